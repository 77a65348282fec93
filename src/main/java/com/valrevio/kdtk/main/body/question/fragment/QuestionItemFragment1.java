/*
 * Shows one exam question with its answer options and reports the user's choice to the host
 * activity. onCreateView reads the "index" and "examItem" arguments, finishCreateView binds the
 * views and runs lazyLoad once, and the presenter's result arrives in updateQuestionItem, which
 * turns each option into an ExamAnswers row for the adapter. Tapping a row pauses any audio,
 * updates the selection as a toggle (choiceType "1") or as a single choice, encodes the chosen
 * positions into an AnswerParam, stores it on examItem and passes it to the activity. Between
 * onResume and onStop, font events resize the question text, and a lazily created MediaPlayer
 * serves the audio view's play, pause and replay taps.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralriro.tool.StringUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.question.adapter.HeaderAndFooterAdapter;
import com.valrevio.kdtk.main.body.question.media.ExamItemAudioPlayView;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerFragment;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerListener;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.richtext.callback.OnImageClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement OnQuestionAnswerListener; onAttach enforces this and throws
 * otherwise.
 */
public class QuestionItemFragment1
        extends BaseLazyFragment<QuestionItemContract.Presenter>
        implements QuestionItemContract.View,
        ExamItemAudioPlayView.OnExamItemAudioClickListener,
        SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener,
        OnQuestionAnswerFragment<AnswerParam> {

    private static final String TAG = "QuestionItemFragment1";

    private View rootView;
    private ExamItem examItem;
    private View typeHeader;
    private TextView tv_question_type;
    private TextView tv_question;
    private RecyclerView mRecyclerView;

    private OnQuestionAnswerListener mCallback;
    private String choiceType;

    //回调传递参数
    private Integer isMaterial;
    //题目id
    private Integer itemId_;
    //文稿id
    private Integer subtitleItemId_;
    private boolean isFavorite;

    private HeaderAndFooterAdapter headerAndFooterAdapter;

    /**
     * What-code for progress messages; the pause, error, completion, seek-drag and destroy paths
     * all remove pending ones so none outlive playback.
     */
    public static final int UPDATE_PROGRESS = 10001;
    private MediaPlayer mediaPlayer;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
        }
    };


    /**
     * Rows handed to the adapter. Selection state lives on these objects, and the click handlers
     * look rows up by adapter position, so the list must stay in the same order as the adapter's
     * data.
     */
    private ArrayList<ExamAnswers> examAnswersLists = new ArrayList<>();
    private List<String> selectIds;
    private String playUrl = "";
    /**
     * Replaced in onCreateView by the "index" argument, which can be null when the bundle lacks
     * that key.
     */
    private String index = "-1";
    private String anwserSelect = "";
    /**
     * Stays null until the first option tap, so anwerReturn returns null for an unanswered
     * question.
     */
    private AnswerParam answerParam = null;
    /**
     * Set in finishCreateView and cleared at the end of lazyLoad, so the question loads once per
     * view creation.
     */
    private boolean isPrepared = false;
    /**
     * Set only in onPrepared and never cleared here, so after completion a play tap resumes with
     * start() instead of preparing the source again.
     */
    private boolean isMediaPrepared = false;
    private int width = 0;
    private int height = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_exam_layout2, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getString("index");
            examItem = bundle.getParcelable("examItem");
            QuestionItemContract.Presenter presenter = getPresenter();
        }
        return rootView;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // initView must run before lazyLoad, because both load paths write to tv_question and the
        // adapter that initView sets up.
        initView(rootView);

        isPrepared = true;
        lazyLoad();
        selectIds = new ArrayList<String>();
    }

    private QuestionsModel questionsModel_;

    @Override
    protected boolean isLazyLoad() {
        // 是否懒加载
        return false;
    }

    @Override
    protected void lazyLoad() {
        // && binds tighter than ||, so this returns when the view isn't ready, or when the base
        // class reports the page as not visible and lazy loading is on. isLazyLoad returns false,
        // so only isPrepared matters.
        if (!isPrepared || !isVisible && isLazyLoad()) {
            return;
        }
        // A model kept from an earlier response is redrawn from memory with no network request.
        if (questionsModel_ != null) {
            loadCache(questionsModel_);
        } else {
            isMaterial = 0;
            // Integer.parseInt throws NumberFormatException if the item id isn't numeric.
            // isMaterial is fixed at 0 for answers sent from this fragment.
            getPresenter().requestQuestionItem(Integer.parseInt(examItem.getId()));
        }
        isPrepared = false;
    }

    public void initView(View view) {
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_question = (TextView) view.findViewById(R.id.tv_question);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        initAdapter();

        // If no stored font choice comes back, the text keeps its layout size.
        TextFountSize textFountSize = TextFontPref.get(getActivity());
        if (textFountSize != null) {
            setTextSize(textFountSize.getTextFont());
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerAndFooterAdapter = new HeaderAndFooterAdapter(onImageClickListener);
        headerAndFooterAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(headerAndFooterAdapter);
    }

    @Override
    public AnswerParam anwerReturn() {
        return this.answerParam;
    }

    @Override
    public void updateQuestionItem(QuestionsModel questionsModel) {
        questionsModel_ = questionsModel;
        // Clearing first keeps a repeated response from appending a second copy of every option.
        examAnswersLists.clear();
        if (questionsModel != null) {
            loadDataCompleted(questionsModel);
        }
    }

    /**
     * Rebuilds the header from the stored model but reuses examAnswersLists as it is, so earlier
     * selections stay visible.
     */
    private void loadCache(QuestionsModel questionsModel_) {
        itemId_ = questionsModel_.getId();
        choiceType = questionsModel_.getAnswerType() + "";
        isFavorite = questionsModel_.isFavorite();

        UiUtils.fillTextViewWithHtml(tv_question, questionsModel_.getDescription(), 1, onImageClickListener);
        updateQuestionType(questionsModel_.getAnswerType(), questionsModel_);

        if (!examAnswersLists.isEmpty()) {
            headerAndFooterAdapter.setNewData(examAnswersLists);
        }
        selectChoiceListener();
    }

    OnImageClickListener onImageClickListener = new OnImageClickListener() {
        @Override
        public void imageClicked(List<String> imageUrls, int position) {
            // Opens the viewer at the tapped image and passes a copy of all image URLs.
            UiUtils.openImage(getActivity(), imageUrls.get(position), new ArrayList<>(imageUrls));
        }
    };

    /**
     * The description and favorite flag are read from the questionsModel_ field, so
     * updateQuestionItem must store the model before calling this.
     */
    public void loadDataCompleted(QuestionsModel questionsModel) {
        itemId_ = questionsModel.getId();
        choiceType = questionsModel.getAnswerType() + "";
        isFavorite = questionsModel_.isFavorite();

        //取出TextView的padding
        int width = tv_question.getMeasuredWidth();
        int paddingLeft = tv_question.getPaddingStart();
        int paddingRight = tv_question.getPaddingRight();
        int pixValue = width - paddingLeft - paddingRight;

        UiUtils.fillTextViewWithHtml(tv_question, questionsModel_.getDescription(), 1, onImageClickListener);
        updateQuestionType(questionsModel.getAnswerType(), questionsModel);

        if (questionsModel.getExamAnswers() != null && questionsModel.getExamAnswers().size() > 0) {
            List<ExamAnswers> examAnswersData = questionsModel.getExamAnswers();

            ExamAnswers examAnswers;
            for (int i = 0; i < examAnswersData.size(); i++) {
                // Each row stores i + 65, and the answer is later rebuilt as index - 65. For
                // example, the third row stores 67 and reports "2".
                int index = i + 65;
                int itemId = examAnswersData.get(i).getItemId();
                int trueOption = examAnswersData.get(i).getTrueOption();
                String description = examAnswersData.get(i).getDescription();

                examAnswers = new ExamAnswers(itemId, trueOption, description, index, choiceType, "");
                examAnswersLists.add(examAnswers);
            }

            headerAndFooterAdapter.setNewData(examAnswersLists);
        }

        selectChoiceListener();
    }

    @Override
    public void updateQuestionFail(String msg) {
        showToast(msg);
    }

    public void selectChoiceListener() {
        // choiceType is answerType as text, so answerType 1 gives toggle (multi-select) behaviour
        // and every other type gives single selection.
        if (choiceType.equals("1")) {
            headerAndFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                    // Pauses audio and drops progress updates before handling the choice.
                    if (mediaPlayer != null && mHandler != null) {
                        //stop audio play
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mediaPlayer.pause();
                    }

                    ExamAnswers examAnswers = examAnswersLists.get(position);
                    examAnswers.setSelected(!examAnswers.isSelected());
                    // Only this row's selection changes, so only this row is rebound.
                    headerAndFooterAdapter.notifyItemChanged(position, "sdfsadf");

                    // The answer is rebuilt from every selected row, not only the tapped one, so
                    // deselecting removes that position from the string.
                    String answer = getAnswerSelect(examAnswersLists);
                    // isMaterial becomes text such as "0", and the answer is the position list
                    // from getAnswerSelect.
                    answerParam = new AnswerParam(itemId_, "" + String.valueOf(isMaterial), answer);
                    examItem.setAnswerParam(answerParam);
                    mCallback.onQuestionAnswer(-1, answerParam);
                }
            });
        } else {
            headerAndFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mediaPlayer != null && mHandler != null) {
                        //stop audio play
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mediaPlayer.pause();
                    }

                    // Clears every row first so at most one stays selected.
                    for (ExamAnswers item : examAnswersLists) {
                        item.setSelected(false);
                    }
                    ExamAnswers examAnswers = examAnswersLists.get(position);
                    examAnswers.setSelected(true);
                    // The previous selection can be any row, so the whole range is rebound.
                    headerAndFooterAdapter.notifyItemRangeChanged(0, examAnswersLists.size(), "sdfsadf");

                    int index = examAnswers.getIndex();
                    // The answer is the row position, for example "0" for the first row.
                    String anwser = (index - 65) + "";

                    answerParam = new AnswerParam(itemId_, "" + String.valueOf(isMaterial), anwser);
                    examItem.setAnswerParam(answerParam);
                    mCallback.onQuestionAnswer(-1, answerParam);
                }
            });

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnQuestionAnswerListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity, so a host that lacks the interface
            // fails as soon as the fragment attaches.
            throw new ClassCastException(activity.toString() + " must implement OnQuestionAnswerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity. The callback is valid
        // only between onAttach and onDetach.
        mCallback = null;
    }

    /**
     * Two passes: the first collects the selected rows in list order, the second writes each
     * position (index - 65), putting the two-character separator only between entries. With rows 0
     * and 2 selected the result is "0", the separator, then "2". With nothing selected it is "".
     */
    public String getAnswerSelect(List<ExamAnswers> list) {
        StringBuffer sb = new StringBuffer();

        ArrayList<ExamAnswers> strings = new ArrayList<ExamAnswers>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                strings.add(list.get(i));
            }
        }

        for (int i = 0; i < strings.size(); i++) {
            int index = strings.get(i).getIndex();
            sb.append(index - 65);
            if (i < strings.size() - 1) {
                sb.append("\u00a9\u00a9");
            }
        }
        return sb.toString();
    }

    @Override
    public void collectEvent(QuestionFontEvent collectEvent) {
        // Resizes the question text, then rebinds every row so the options are redrawn too.
        setTextSize(collectEvent.getSize());
        headerAndFooterAdapter.notifyDataSetChanged();
    }


    public void setTextSize(String type) {
        // Maps "1", "2" and "3" to 15, 18 and 20 dip. Any other value leaves the size unchanged,
        // and a null type throws NullPointerException because Java cannot switch on a null String.
        switch (type) {
            case "1":
                tv_question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_question.requestLayout();
                break;
            case "2":
                tv_question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_question.requestLayout();
                break;
            case "3":
                tv_question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_question.requestLayout();
                break;
        }
    }

    /**
     * @return 题目id
     */
    public Integer getItemId_() {
        return itemId_;
    }

    public Integer getSubtitleItemId_() {
        return subtitleItemId_;
    }


    public Integer getIsMaterial() {
        return isMaterial;
    }


    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void updateQuestionType(int answerType, QuestionsModel questionsModel_) {
        // Sets a bracketed label for types 0, 1, 2, 3, 4 and 7. Any other type keeps the previous
        // text. Type 4 shows the model's own type text when it isn't empty, so "X" becomes "[X]".
        switch (answerType) {
            case 0:
                tv_question_type.setText("[单选题]");
                break;
            case 1:
                tv_question_type.setText("[多选题]");
                break;
            case 2:
                tv_question_type.setText("[填空题]");
                break;
            case 3:
                tv_question_type.setText("[判断题]");
                break;
            case 4:
                if (StringUtils.isEmpty(questionsModel_.getAnswerTypeText())) {
                    tv_question_type.setText("[自测题]");
                } else {
                    tv_question_type.setText("[" + questionsModel_.getAnswerTypeText() + "]");
                }
                break;
            case 7:
                tv_question_type.setText("[主观题]");
                break;
        }
    }

    @Override
    public QuestionItemContract.Presenter createPresenter() {
        return new QuestionItemPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume opens a new font-event subscription, and the onStop below closes it, so
        // events reach the view only while it is started.
        getPresenter().listenEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().stopListenEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, then removes queued progress messages so none run against it
        // afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds to 0 and keeps isMediaPrepared true, so the next play tap starts again from the
        // beginning with start().
        mediaPlayer.seekTo(0);
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mHandler.removeMessages(UPDATE_PROGRESS);
        // Returning false means MediaPlayer also calls onCompletion after the error.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Preparation only starts from a play tap, so playback begins as soon as it finishes.
        isMediaPrepared = true;
        mp.start();
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        Message message = new Message();
        message.what = 1001;
        mHandler.sendMessage(message);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates while the user drags the seek bar.
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only reports the drag end to VdsAgent; the player position is not changed here.
        VdsAgent.onStopTrackingTouch(this, seekBar);
    }

    @Override
    public void onExamItemAudioClickListener(String state, boolean playState) {
        switch (state) {
            case "play":
                // The player is created on the first play tap and reused until onDestroy.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                if (playState) {
                    if (!StringUtil.isBlank(this.playUrl)) {
                        // A prepared player resumes where it paused. Otherwise the listeners are
                        // wired and the source is loaded asynchronously, and onPrepared starts
                        // playback.
                        if (isMediaPrepared) {
                            mediaPlayer.start();
                            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        } else {
                            try {
                                mediaPlayer.setOnCompletionListener(QuestionItemFragment1.this);
                                mediaPlayer.setOnErrorListener(QuestionItemFragment1.this);
                                mediaPlayer.setOnBufferingUpdateListener(QuestionItemFragment1.this);
                                mediaPlayer.setOnPreparedListener(QuestionItemFragment1.this);
                                // reset returns the player to the idle state that setDataSource
                                // requires, including after an earlier cancelled or failed
                                // attempt.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(this.playUrl);
                                mediaPlayer.prepareAsync();
                            } catch (IllegalArgumentException e) {
                                // Failures are only logged. isMediaPrepared stays false, so the
                                // next play tap tries to prepare again.
                                ThrowableExtension.printStackTrace(e);
                            } catch (SecurityException e) {
                                ThrowableExtension.printStackTrace(e);
                            } catch (IllegalStateException e) {
                                ThrowableExtension.printStackTrace(e);
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                } else {
                    if (!playState && mediaPlayer != null) {
                        // Pauses only while audio is playing, and stops the progress updates along
                        // with it.
                        if (mediaPlayer.isPlaying()) {
                            mHandler.removeMessages(UPDATE_PROGRESS);
                            mediaPlayer.pause();
                        } else if (!isMediaPrepared) {
                            // Cancel a pending preparation; the next play tap prepares again.
                            mediaPlayer.reset();
                        }
                    }
                }
                break;
            case "replay":
                // Replay is ignored until the player is prepared; it rewinds to 0 and plays.
                if (isMediaPrepared) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                }
                break;

        }
    }
}
