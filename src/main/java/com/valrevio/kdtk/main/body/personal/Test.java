/*
 * Empty class with no fields or methods.
 */
package com.valrevio.kdtk.main.body.personal;

public class Test {
}
