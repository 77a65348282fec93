/*
 * Declares an empty class with no fields or methods.
 */
package com.valrevio.kdtk.main.model;

public class RongYunUserInfo {
}
