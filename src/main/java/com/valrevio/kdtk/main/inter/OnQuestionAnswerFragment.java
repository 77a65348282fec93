/*
 * Generic single-method contract whose implementer returns a value of type T; it takes no input.
 */
package com.valrevio.kdtk.main.inter;

/**
 * @description ：答题卡中的单个试题返回答案
 */

public interface OnQuestionAnswerFragment<T> {

    public T anwerReturn();
}
