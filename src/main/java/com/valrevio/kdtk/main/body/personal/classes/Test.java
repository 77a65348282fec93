/*
 * Empty public class with no fields or methods.
 */
package com.valrevio.kdtk.main.body.personal.classes;

public class Test {
}
