/*
 * Declares an empty public class with no members.
 */
package com.valrevio.kdtk.main.body.adapter;

public class Test {
}
