package com.valrevio.kdtk.main.model;

/**
 * @description ：报考信息中的学院
 */

public class ApplyAcademy extends ApplyTarget {

}
