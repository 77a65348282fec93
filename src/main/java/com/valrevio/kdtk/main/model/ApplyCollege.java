package com.valrevio.kdtk.main.model;

/**
 * @description ：报考信息中的院校
 */

public class ApplyCollege extends ApplyTarget {
}
