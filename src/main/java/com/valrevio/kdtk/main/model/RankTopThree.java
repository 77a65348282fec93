package com.valrevio.kdtk.main.model;

/**
 * 排行前三名（top3 列表项）。字段与读取方法都来自 QuestionsListRank。
 */
public class RankTopThree extends QuestionsListRank {
}
