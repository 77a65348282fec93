package com.valrevio.kdtk.main.model;

/**
 * 我的收藏  习题
 */
public class CollectSubjectPoint extends CollectItem<SubjectReference> {
}
