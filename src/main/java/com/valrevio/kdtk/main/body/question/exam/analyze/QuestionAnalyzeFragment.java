/*
 * Shows the analysis of one answered question. onCreateView builds the views, applies the saved
 * font size, reads the two arguments and asks the presenter for the question by its item id. The
 * presenter answers through updateView, which picks either the material's sub-question or the
 * question itself, fills the texts and option rows, then may request a chapter video that
 * updateVideo shows. Font changes arrive as events between onResume and onStop. The favourite flag
 * is set from the loaded question and may then be changed by the host.
 */
package com.valrevio.kdtk.main.body.question.exam.analyze;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.question.adapter.QuestionAnalyzeAdapter;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ChoiceAnswer;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.ExamSubtitles;
import com.valrevio.kdtk.main.model.QuestionCourseVideo;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.AnalyzeFontEvent;
import com.valrevio.kdtk.main.pref.TextFontPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 题目解析的一页: 题干、选项 (正确答案打勾, 选错的打叉)、正确答案与你的答案、解析和视频解析。
 * Arguments: the AnswerParam of the question under "answerParam" and its ChoiceAnswer (state "1"
 * right, "2" wrong, "4" unanswered) under "choiceAnswer". A material question shows the sub-question
 * subtitleItemId under its material. The host activity keeps the favourite flag through
 * isFavorite/setFavorite.
 */
public class QuestionAnalyzeFragment extends BaseFragment<QuestionAnalyzeContract.Presenter> implements QuestionAnalyzeContract.View {

    /**
     * All are bound in onCreateView; updateView and updateVideo only fill them.
     */
    private TextView tvQuestionType, tvMaterial, tvQuestion, tvAnswerResult, tvSolveGuide, tvVideo;
    private QuestionAnalyzeAdapter analyzeAdapter;
    private AnswerParam answerParam;
    private ChoiceAnswer choiceAnswer;
    private boolean isFavorite;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_question_analyze, container, false);
        tvQuestionType = (TextView) rootView.findViewById(R.id.tv_question_type);
        tvMaterial = (TextView) rootView.findViewById(R.id.tv_material);
        tvQuestion = (TextView) rootView.findViewById(R.id.tv_question);
        tvAnswerResult = (TextView) rootView.findViewById(R.id.tv_answer_result);
        tvSolveGuide = (TextView) rootView.findViewById(R.id.tv_solve_guide);
        tvVideo = (TextView) rootView.findViewById(R.id.tv_video);
        RecyclerView rvOptions = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rvOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        analyzeAdapter = new QuestionAnalyzeAdapter();
        rvOptions.setAdapter(analyzeAdapter);

        // Applied before any data arrives; no saved setting keeps the layout's sizes.
        TextFountSize textFountSize = TextFontPref.get(getActivity());
        if (textFountSize != null) {
            setTextSize(textFountSize.getTextFont(), tvQuestion, tvSolveGuide);
        }

        // Both arguments are read here; the item id of answerParam drives the request just below.
        answerParam = (AnswerParam) getArguments().getSerializable("answerParam");
        choiceAnswer = (ChoiceAnswer) getArguments().getSerializable("choiceAnswer");
        getPresenter().requestQuestionInfo(answerParam.getItemId());
        return rootView;
    }

    @Override
    public QuestionAnalyzeContract.Presenter createPresenter() {
        return new QuestionAnalyzePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is started on each resume and stopped in onStop, so font events reach only a
        // page that was resumed.
        getPresenter().listenEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().stopListenEvent();
    }

    @Override
    public void updateView(QuestionsModel questionsModel) {
        String answerType;
        String description;
        String solveGuide;
        String chapterId;
        List<ExamAnswers> options;
        // Whether this is a material question comes from the arguments again, not from the loaded
        // model.
        if (getIsMaterial_() == 1) {
            ExamSubtitles subtitle = null;
            // The loop does not stop at a match, so with duplicate ids the last one wins.
            for (ExamSubtitles examSubtitles : questionsModel.getExamSubtitles()) {
                if (examSubtitles.getId().equals(answerParam.getSubtitleItemId())) {
                    subtitle = examSubtitles;
                }
            }
            // The material text is shown even when no sub-question matches; the return then leaves
            // the question, options and answer lines unfilled and requests no video.
            tvMaterial.setVisibility(View.VISIBLE);
            UiUtils.fillTextViewWithHtml(tvMaterial, questionsModel.getMaterialText());
            if (subtitle == null) {
                return;
            }
            isFavorite = subtitle.isFavorite();
            answerType = subtitle.getAnswerType();
            description = subtitle.getDescription();
            solveGuide = subtitle.getSolveGuide();
            chapterId = subtitle.getChapterId();
            options = subtitle.getExamSubtitleAnswers();
        } else {
            isFavorite = questionsModel.isFavorite();
            // The model's type is turned into a string so typeName and the option rows use the
            // same codes as a sub-question.
            answerType = String.valueOf(questionsModel.getAnswerType());
            description = questionsModel.getDescription();
            solveGuide = questionsModel.getSolveGuide();
            chapterId = questionsModel.getChapterId();
            options = questionsModel.getExamAnswers();
        }
        tvQuestionType.setText(typeName(answerType, questionsModel.getAnswerTypeText()));
        UiUtils.fillTextViewWithHtml(tvQuestion, description);
        // A null or empty solveGuide shows 暂无解析 instead.
        UiUtils.fillTextViewWithHtml(tvSolveGuide, TextUtils.isEmpty(solveGuide) ? "暂无解析" : solveGuide);

        // The answer holds the chosen option positions joined by "©©", e.g. "0©©2".
        String answer = answerParam.getAnswer() == null ? "" : answerParam.getAnswer();
        // An answer without the separator gives one element, and an empty answer gives one empty
        // string that matches no index, so no option counts as chosen.
        List<String> chosen = Arrays.asList(answer.split("\u00a9\u00a9"));
        List<ExamAnswers> items = new ArrayList<>();
        StringBuilder rightLetters = new StringBuilder();
        StringBuilder chosenLetters = new StringBuilder();
        for (int i = 0; i < options.size(); i++) {
            ExamAnswers option = options.get(i);
            // Chosen is matched by index text: answer "0©©2" marks options 0 and 2.
            boolean isChosen = chosen.contains(String.valueOf(i));
            // Each row is rebuilt with its index, the answer type, the whole answer and its chosen
            // flag, so the adapter can mark it right or wrong.
            items.add(new ExamAnswers(option.getItemId(), option.getTrueOption(), option.getDescription(), i, answerType,
                    answer, isChosen));
            if (option.getTrueOption() == 1) {
                // Letters come from the index: index 0 is A and 2 is C, so true options 0 and 2
                // give "AC".
                rightLetters.append((char) ('A' + i));
            }
            if (isChosen) {
                chosenLetters.append((char) ('A' + i));
            }
        }
        analyzeAdapter.setNewData(items);
        // A question without options keeps the answer line as laid out.
        if (!options.isEmpty()) {
            // State "4" or no chosen letter shows 未作答; otherwise the chosen letters, e.g. "AC".
            String mine = "4".equals(choiceAnswer.getType()) || chosenLetters.length() == 0 ? "未作答" : chosenLetters.toString();
            tvAnswerResult.setText("正确答案：" + rightLetters + "　　你的答案：" + mine);
        }
        // Only an all-digit chapter id requests a video: "12" asks for chapter 12, while an empty
        // id or "a1" asks for none.
        if (!TextUtils.isEmpty(chapterId) && TextUtils.isDigitsOnly(chapterId)) {
            getPresenter().requestVideo(Integer.parseInt(chapterId));
        }
    }

    /**
     * The bracketed type label of answerType "0" to "7", as on the answering page.
     */
    public static String typeName(String answerType, String answerTypeText) {
        // Codes "5" and "6" and any other code give an empty label; "4" uses the server's text
        // when it has one.
        switch (answerType) {
            case "0":
                return "[单选题]";
            case "1":
                return "[多选题]";
            case "2":
                return "[填空题]";
            case "3":
                return "[判断题]";
            case "4":
                return TextUtils.isEmpty(answerTypeText) ? "[自测题]" : "[" + answerTypeText + "]";
            case "7":
                return "[主观题]";
            default:
                return "";
        }
    }

    @Override
    public void updateVideo(QuestionCourseVideo questionCourseVideo) {
        tvVideo.setVisibility(View.VISIBLE);
        tvVideo.setText("视频解析：" + questionCourseVideo.getName());
    }

    @Override
    public void changeFontSize(AnalyzeFontEvent analyzeFontEvent) {
        // The event's number is turned into the same "1" to "3" text the saved setting uses.
        setTextSize(String.valueOf(analyzeFontEvent.getFontSize()), tvQuestion, tvSolveGuide);
        // Option rows are rebound so they are drawn again after the size change.
        analyzeAdapter.notifyDataSetChanged();
    }

    /**
     * Font setting "1", "2" and "3" give question and solveGuide 15, 18 and 20 dp; other values
     * keep the size. The question detail screen sizes its texts the same way.
     */
    public static void setTextSize(String fontSize, TextView question, TextView solveGuide) {
        float size;
        // Any other value returns before either view is touched, so both keep their current size.
        switch (fontSize) {
            case "1":
                size = 15;
                break;
            case "2":
                size = 18;
                break;
            case "3":
                size = 20;
                break;
            default:
                return;
        }
        // Sizes are in dp, so the system font scale does not change them.
        question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        solveGuide.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * The favourite toggles are the activity's; this page only keeps the flag.
     */
    @Override
    public void addCollectScuu() {
    }

    @Override
    public void cancleCollectScuu() {
    }

    /**
     * Read by the host to show the favourite state of the visible page.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * The host writes the flag back after it toggles the favourite, so updateView's value is then
     * replaced.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * 1 for a sub-question of a material question, else 0. Read from the arguments, so it is
     * known before the page is created.
     */
    public Integer getIsMaterial_() {
        AnswerParam param = (AnswerParam) getArguments().getSerializable("answerParam");
        // Only isMaterial "1" counts; any other value, null included, gives 0.
        return "1".equals(param.getIsMaterial()) ? 1 : 0;
    }

    /**
     * The sub-question id of a material question, else null.
     */
    public Integer getSubtitleItemId_() {
        AnswerParam param = (AnswerParam) getArguments().getSerializable("answerParam");
        return TextUtils.isEmpty(param.getSubtitleItemId()) ? null : Integer.valueOf(param.getSubtitleItemId());
    }
}
