/*
 * Empty placeholder class with no fields, methods or behaviour.
 */
package com.valrevio.kdtk.main.widget;

public class Test {
}
