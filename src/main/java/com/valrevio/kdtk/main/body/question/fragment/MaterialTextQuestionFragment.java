/*
 * Shows one material-style exam question: a rich-text passage above a ViewPager that holds one
 * ChoiceFragment per sub-question. The item comes from the "examItem" argument. When lazyLoad runs
 * with the view ready and the fragment visible, it either re-applies a cached QuestionsModel or
 * asks the presenter for one, and updateQuestionItem then renders the passage and rebuilds the
 * pages. Page changes go to the host activity through the callback set in onAttach, and answers
 * are kept per page index in subAnswerParam for anwerReturn. A MediaPlayer, driven by audio-click
 * and seek-bar callbacks, reports back through a Handler message loop.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralriro.tool.StringUtil;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.MaterialQuestionAdapter;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.media.ExamItemAudioPlayView;
import com.valrevio.kdtk.main.inter.OnChildViewPagerActivityCallBack;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerFragment;
import com.valrevio.kdtk.main.inter.OnWithChildViewPagerFragment;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.ExamSubtitles;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.richtext.callback.OnImageClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialTextQuestionFragment extends BaseLazyFragment<QuestionItemContract.Presenter>
  implements ExamItemAudioPlayView.OnExamItemAudioClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
  QuestionItemContract.View, OnQuestionAnswerFragment<List<AnswerParam>>,OnWithChildViewPagerFragment {
    private static final String TAG = "QuestionItemFragment1";
    private TextView tv_question;
    /**
     * Set from the loaded question's id by loadCache and loadDataCompleted, and exposed through
     * getItemId_.
     */
    private Integer itemId_;
    private Integer subtitleItemId_;
    private Integer isMaterial;
    private QuestionsModel questionsModel_;
    /**
     * Host activity, assigned in onAttach and cleared in onDetach. The page listener calls it, so
     * page events after detach would have no receiver.
     */
    OnChildViewPagerActivityCallBack mCallback;
    private ViewPager viewPager;
    private String choiceType;
    private TextView tv_question_type;
    /**
     * Message code for the playback progress loop. While any of these messages is queued, the loop
     * keeps reposting itself.
     */
    public static final int UPDATE_PROGRESS = 10001;
    private ExamItem examItem;
    private MediaPlayer mediaPlayer;

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * fragment, so every case below runs on that thread.
     */
    private Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          // Posted by onPrepared once prepareAsync finishes. It marks the player ready, starts
          // playback and kicks off the progress loop.
          case 1001:
            isMediaPrepared = true;
            if (isMediaPrepared) {
              mediaPlayer.start();
              mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            }
            break;
          // Reposts itself every 333 ms. It stops only when UPDATE_PROGRESS messages are removed:
          // on pause, completion, error, seek-bar touch, case 8 or onDestroy.
          case UPDATE_PROGRESS:
            if (mediaPlayer != null) {
            }
            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 333);
            break;
          case 8:
            mHandler.removeMessages(UPDATE_PROGRESS);
            break;
          case 7:
            // Points the player at a fixed file under external storage. MediaPlayer.create returns
            // an already prepared player, or null if creation fails.
            playUrl = Environment.getExternalStorageDirectory() + "/vedio.mp3";
            if (!StringUtils.isEmpty(playUrl)) {
              Uri uri = Uri.parse(playUrl);
              mediaPlayer = MediaPlayer.create(getActivity(), uri);
            }
            break;
          case 10003:
            int progress = msg.arg1;
            break;
          // Casts the host to ExamQuestionActivity. If the fragment sits in any other activity,
          // this throws ClassCastException.
          case 10: {
            ((ExamQuestionActivity) getActivity()).showPageIndex();
          }
        }
      }
    };

    /**
     * Sub-questions that back the ChoiceFragment pages. First filled from the argument, then
     * replaced by the presenter's model in loadDataCompleted.
     */
    private ArrayList<ExamSubtitles> examAnswersLists = new ArrayList<>();
    private List<String> selectIds;
    private String playUrl = "";
    /**
     * One slot per pager page, indexed by page position. It is allocated on the first answer, and
     * a slot stays null until that page is answered.
     */
    private AnswerParam[] subAnswerParam;
    private MaterialQuestionAdapter viewpagerAdapter;
    private String anwserSelect = "";
    private AnswerParam answerParam = null;
    /**
     * True between finishCreateView and the first lazyLoad that gets past its guard, so each
     * created view loads at most once.
     */
    private boolean isPrepared = false;
    /**
     * Set only by handler case 1001. It decides whether a play tap starts at once or prepares the
     * player first.
     */
    private boolean isMediaPrepared = false;
    private int width = 0;
    private int height = 0;
    /**
     * Pages handed to the adapter. loadDataCompleted clears and refills this same list object.
     */
    private List<ChoiceFragment> choiceFragments = new ArrayList<>();

    public ViewPager getViewpager() {
        return viewPager;
    }

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls; onDestroyView detaches it
        // from its old parent so it can be re-added.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fr_exam_layout_text_material, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            examItem = bundle.getParcelable("examItem");
            // Copies the sub-questions only when the list is empty, so a second onCreateView does
            // not add duplicate pages.
            if (examAnswersLists.isEmpty()){
                examAnswersLists.addAll(examItem.getExamSubtitles());
            }
        }
        return rootView;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Binds the views before setting the ready flag, because lazyLoad and loadCache use
        // tv_question_type and the adapter.
        initView(rootView);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // Parsed as !isPrepared || (!isVisible && isLazyLoad()). Since isLazyLoad always returns
        // true, loading goes ahead only when the view is prepared and the fragment is visible.
        if (!isPrepared || !isVisible && isLazyLoad()) {
            return;
        }
        // A model already fetched is re-applied without a new request. Otherwise the examItem id
        // is parsed as an int and sent to the presenter, and the result arrives in
        // updateQuestionItem.
        if (questionsModel_ != null) {
            loadCache(questionsModel_);
        } else {
            isMaterial = 0;
            getPresenter().requestQuestionItem(Integer.parseInt(examItem.getId()));
        }
        isPrepared = false;
    }

    public void updateSubExamAnswer(AnswerParam answerParam) {
        // Assumes pager positions line up with examItem's sub-question order. Page 2 writes to
        // getExamSubtitles().get(2).
        examItem.getExamSubtitles().get(viewPager.getCurrentItem()).setAnswerParam(answerParam);
    }

    public void initView(View view) {
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_question = (TextView) view.findViewById(R.id.tv_question);
        viewPager = (ViewPager) view.findViewById(R.id.vp_answers);
        // Keeps up to two pages on each side of the current one alive, so nearby ChoiceFragments
        // keep their state while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The adapter is built only once per fragment instance, even when initView runs again for
        // a recreated view.
        if (viewpagerAdapter == null) {
            initAdapter();
        }
        // Clears old listeners first, so re-running initView does not report each page change more
        // than once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int childPosition) {
              Log.i(TAG, "viewPager---------childPosition:" + childPosition);
                // Sends this fragment's tag with the page, so the host can tell which question's
                // inner pager moved.
                mCallback.OnChildVPChange(getTag(),childPosition);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Applies the saved font choice at start-up; if nothing is saved, the layout's default
        // size stays.
        TextFountSize textFountSize = TextFontPref.get(getActivity());
        if (textFountSize != null) {
            setTextSize(textFountSize.getTextFont());
        }
    }

    /**
     * Builds one ChoiceFragment per sub-question, each given the parent exam item id. The child
     * fragment manager makes these pages nested fragments of this one.
     */
    private void initAdapter() {
        for (int i = 0; i < examAnswersLists.size(); i++) {
            ChoiceFragment choiceFragment = ChoiceFragment.newInstance(examAnswersLists.get(i),examItem.getId());

            choiceFragments.add(choiceFragment);
        }
        viewpagerAdapter = new MaterialQuestionAdapter(getChildFragmentManager(), examItem, choiceFragments);
        viewPager.setAdapter(viewpagerAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time if the host cannot receive page-change callbacks.
        try {
            mCallback = (OnChildViewPagerActivityCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChildViewPagerActivityCallBack");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public List<AnswerParam> anwerReturn() {
        // Before any answer, this returns an empty list. After answers exist, Arrays.asList gives
        // a fixed-size view over the array, so unanswered slots show as null: with 3 pages and
        // only page 1 answered, the result is [null, p, null].
        if (subAnswerParam == null) {
            return new ArrayList<AnswerParam>();
        }
        List<AnswerParam> answerParams = Arrays.asList(subAnswerParam);
        return answerParams;
    }

    public void updateAnswerParam(String subtitleItemId, String answer) {
        if (subAnswerParam == null) {
            // Sized from the adapter count at the first answer; pages added later are not covered
            // by this array.
            subAnswerParam = new AnswerParam[viewpagerAdapter.getCount()];
        }
        // First answer on a page creates an AnswerParam carrying the question id and "1", so
        // questionsModel_ must already be loaded. Later answers change that object in place.
        if (subAnswerParam[getCurrentPosition()] == null) {
            AnswerParam answerParam = new AnswerParam(questionsModel_.getId(), "1", subtitleItemId, answer);
            subAnswerParam[getCurrentPosition()] = answerParam;
        } else {
            subAnswerParam[getCurrentPosition()].setSubtitleItemId(subtitleItemId);
            subAnswerParam[getCurrentPosition()].setAnswer(answer);
        }
    }

  @Override
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void updateQuestionItem(QuestionsModel questionsModel) {
        // Stores the model even when it is null, which makes lazyLoad request again next time.
        questionsModel_ = questionsModel;
        if (questionsModel != null) {
            loadDataCompleted(questionsModel);
        }
    }

    /**
     * Re-applies only the type label and refreshes the adapter. The passage text and page list are
     * left as they were.
     */
    private void loadCache(QuestionsModel questionsModel_) {
        this.itemId_ = questionsModel_.getId();
        this.choiceType = "" + questionsModel_.getAnswerType();
        tv_question_type.setText(questionsModel_.getAnswerTypeText());
        viewpagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept rootView is still attached to the old container and must be removed before
        // onCreateView can return it again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void loadDataCompleted(QuestionsModel questionsModel) {
        this.itemId_ = questionsModel.getId();
        this.choiceType = "" + questionsModel.getAnswerType();
        tv_question_type.setText(questionsModel.getAnswerTypeText());
        // Renders the passage as HTML, routing image taps to onImageClickListener.
        UiUtils.fillTextViewWithHtml(tv_question, questionsModel.getMaterialText(), 1, onImageClickListener);
        // Replaces the argument's sub-questions with the model's and rebuilds every page. Setting
        // the same adapter again makes the pager drop and recreate its pages.
        examAnswersLists.clear();
        examAnswersLists.addAll(questionsModel.getExamSubtitles());
        choiceFragments.clear();
        for (int i = 0; i < examAnswersLists.size(); i++) {
            ChoiceFragment choiceFragment = ChoiceFragment.newInstance(examAnswersLists.get(i),examItem.getId());
            choiceFragments.add(choiceFragment);
        }
        viewPager.setAdapter(viewpagerAdapter);
    }

    @Override
    public void updateQuestionFail(String msg) {
        showToast(msg);
    }

    OnImageClickListener onImageClickListener = new OnImageClickListener() {

        @Override
        public void imageClicked(List<String> imageUrls, int position) {
            // Opens the tapped image, with a copy of the full URL list passed along so the viewer
            // can show the others.
            UiUtils.openImage(getActivity(), imageUrls.get(position), new ArrayList<String>(imageUrls));
        }
    };


    /**
     * Keeps the selected answers in list order and writes index - 65 for each, joined by a
     * two-character separator. Selected indexes 65 and 67 give "0©©2"; no selection gives "".
     */
    public String getAnswerSelect(List<ExamAnswers> list) {
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList<ExamAnswers> answers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                answers.add(list.get(i));
            }
        }
        for (int m = 0; m < answers.size(); m++) {
            int index = answers.get(m).getIndex();
            stringBuffer.append(index - 65);
            if (m < answers.size() - 1) {
                stringBuffer.append("©©");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void collectEvent(QuestionFontEvent collectEvent) {
        // Font-change events reach this view while the presenter listens (onResume to onStop).
        setTextSize(collectEvent.getSize());
    }

    public void setTextSize(String type) {
        // Codes "1", "2" and "3" set 15, 18 and 20 dip. Any other code leaves the size unchanged.
        switch (type) {
            case "1"://小
                tv_question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_question.requestLayout();
                break;
            case "2"://中
                tv_question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_question.requestLayout();
                break;
            case "3"://大
                tv_question.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_question.requestLayout();
                break;
        }
    }

    public Integer getItemId_() {
        return itemId_;
    }

    public Integer getSubtitleItemId_() {
        return subtitleItemId_;
    }

    public Integer getIsMaterial() {
        return isMaterial;
    }

    @Override
    public boolean isFavorite() {
        // Works on the page now showing and assumes the adapter's items are ChoiceFragment
        // instances.
        ChoiceFragment item = (ChoiceFragment) viewpagerAdapter.getItem(getCurrentPosition());
        return item.isFavorite();
    }

    @Override
    public void setFavorite(boolean favorite) {
        ChoiceFragment item = (ChoiceFragment) viewpagerAdapter.getItem(getCurrentPosition());
        item.setFavorite(favorite);
    }

    public void updateQuestionType(int answerType, QuestionsModel questionsModel_) {
        // Codes 0, 1, 2, 3 and 7 get fixed bracketed labels. Code 4 uses the model's type text
        // when it is not empty. Any other code leaves the label as it is.
        switch (answerType) {
            case 0://单选题
                tv_question_type.setText("[单选题]");
                break;
            case 1://多选题
                tv_question_type.setText("[多选题]");
                break;
            case 2://填空题
                tv_question_type.setText("[填空题]");
                break;
            case 3://判断题
                tv_question_type.setText("[判断题]");
                break;
            case 7://主观题
                tv_question_type.setText("[主观题]");
                break;
            case 4://自测题
                if (StringUtils.isEmpty(questionsModel_.getAnswerTypeText())) {
                    tv_question_type.setText("[自测题]");
                } else {
                    tv_question_type.setText("[" + questionsModel_.getAnswerTypeText() + "]");
                }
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
        // Event listening is paired with onStop, so font events are handled only while the
        // fragment is resumed.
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
        // The progress loop is stopped here only when a player was created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds without clearing isMediaPrepared, so the next play tap starts again from 0 with
        // no new preparation.
        mediaPlayer.seekTo(0);
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mHandler.removeMessages(UPDATE_PROGRESS);
        // Returning false makes MediaPlayer go on to call onCompletion, which rewinds the track.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates while the user drags, so the loop does not fight the thumb.
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar bar) {
        // Hands the event to the VdsAgent instrumentation before doing its own work.
        VdsAgent.onStopTrackingTouch(this, bar);
        // The seek-bar progress is used as a position in milliseconds, and the progress loop
        // restarts afterwards.
        if (mediaPlayer != null && !StringUtil.isBlank(playUrl)) {
            int iseekPos = bar.getProgress();
            mediaPlayer.seekTo(iseekPos);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    @Override
    public void onExamItemAudioClickListener(String state, boolean playState) {
        switch (state) {
            case "play":
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                if (playState) {
                    if (!StringUtil.isBlank(playUrl)) {
                        if (isMediaPrepared) {
                            mediaPlayer.start();
                            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        } else {
                            try {
                                mediaPlayer.setOnCompletionListener(this);
                                mediaPlayer.setOnErrorListener(this);
                                mediaPlayer.setOnBufferingUpdateListener(this);
                                mediaPlayer.setOnPreparedListener(this);
                                // setDataSource is valid only in the Idle state, and reset returns
                                // the player there, even after an earlier attempt.
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(playUrl);
                                // Returns at once; readiness is reported later through onPrepared.
                                mediaPlayer.prepareAsync();
                            } catch (IllegalArgumentException e) {
                                // On a failure the player stays unprepared, so the next play tap
                                // tries preparing again.
                                e.printStackTrace();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A pause tap while playing stops the progress loop and pauses, keeping the
                    // position for the next start.
                    if (!playState && mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mediaPlayer.pause();
                    } else if (!playState && mediaPlayer != null && !isMediaPrepared) {
                        // Cancel a pending preparation; the next play tap prepares again.
                        mHandler.removeMessages(1001);
                        mediaPlayer.reset();
                    }
                }
                break;
            case "replay":
                // Replay only once prepared: rewind to 0, play and restart the progress loop.
                if (isMediaPrepared) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                }
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Posts to the handler so playback starts from the handler's message queue instead of
        // inside the player callback.
        Message message = new Message();
        message.what = 1001;
        mHandler.sendMessage(message);
    }
}
