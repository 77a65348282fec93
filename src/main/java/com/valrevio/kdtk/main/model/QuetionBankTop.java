/*
 * Plain holder of five public fields with no methods; callers read and write the fields directly.
 */
package com.valrevio.kdtk.main.model;

public class QuetionBankTop {

    public int process;
    public String tips;
    public int unReadCounts;
    public int nextDays;
    public int nextYear;
}
