/*
 * Single-method callback delivering an AnswerParam together with the int position it belongs to.
 */
package com.valrevio.kdtk.main.inter;

import com.valrevio.kdtk.main.model.AnswerParam;

/**
 * @description ：交互之问答模块
 *              回答问题
 */

public interface OnQuestionAnswerListener {
    public void onQuestionAnswer(int position, AnswerParam answerParam);
}
