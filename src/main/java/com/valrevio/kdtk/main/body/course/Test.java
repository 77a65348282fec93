/*
 * Declares an empty class with no fields or methods.
 */
package com.valrevio.kdtk.main.body.course;

public class Test {}
