/*
 * Empty public class with no fields, methods or behavior.
 */
package com.valrevio.kdtk.main.body.course.mainfragment;

public class Test {
}
