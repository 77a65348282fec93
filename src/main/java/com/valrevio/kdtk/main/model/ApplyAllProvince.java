package com.valrevio.kdtk.main.model;

/**
 * 给工程建立索引用的model
 */
public class ApplyAllProvince extends ApplyTarget {

}
