/*
 * Shows one material question made of an audio clip and a ViewPager of sub-questions, each page a
 * ChoiceFragment, and it records one answer per page. The view is built in onCreateView and
 * finishCreateView, and then lazyLoad either reuses a cached QuestionsModel or asks the presenter
 * for one. The presenter's answer arrives in updateQuestionItem, which rebuilds the shared
 * choiceFragments list and resets the pager. A worker thread reads the clip's duration, and
 * MediaPlayer callbacks post codes to mHandler, which updates the audio view on the handler's
 * thread. Page changes go to the host activity through mCallback.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralriro.tool.StringUtil;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk.core.util.MediaplayerUtil;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.adapter.fragmentadapter.MaterialQuestionAdapter;
import com.valrevio.kdtk.main.body.question.media.ExamItemAudioPlayView;
import com.valrevio.kdtk.main.inter.OnChildViewPagerActivityCallBack;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerFragment;
import com.valrevio.kdtk.main.inter.OnWithChildViewPagerFragment;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.ExamSubtitles;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialAudioQuestionFragment extends BaseLazyFragment<QuestionItemContract.Presenter> implements QuestionItemContract.View,
        ExamItemAudioPlayView.OnExamItemAudioClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnPreparedListener,
        OnQuestionAnswerFragment<List<AnswerParam>>, OnWithChildViewPagerFragment {
    private static final String TAG = "QuestionItemFragment1";
    /**
     * Set by updateQuestionItem, and when it is non-null lazyLoad reuses it through loadCache
     * instead of asking the presenter again.
     */
    private QuestionsModel questionsModel_;
    private Integer itemId_;
    private Integer subtitleItemId_;
    /**
     * Set to 0 only when lazyLoad issues a request, and otherwise it stays null.
     */
    private Integer isMaterial;
    /**
     * Stays empty until a model with an audio path arrives, and play taps do nothing while it is
     * blank.
     */
    private String playUrl = "";
    private View rootView;
    private ExamItemAudioPlayView examItemAudioPlayView;
    /**
     * Created on the first "play" tap and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private LinearLayout llListening;
    private MaterialQuestionAdapter viewpagerAdapter;
    private ExamItem examItem;
    private String choiceType;
    private ViewPager viewPager;
    private View typeHeader;
    private TextView tv_question_type;
    /**
     * Handles three codes: UPDATE_PROGRESS refreshes the progress view, 10003 sets the clip
     * duration read by a worker thread, and 1001 is posted from onPrepared and starts playback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS: {
                    if (mediaPlayer != null) {
                        examItemAudioPlayView.update(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    }
                    // Each progress message posts the next one after 333 ms, about three refreshes
                    // a second, and the loop ends only when removeMessages(UPDATE_PROGRESS) drops
                    // the pending message on pause, completion, error or destroy.
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 333);
                    break;
                }
                case 10003:
                    // arg1 carries the duration parsed by the worker thread, or 0 when it could
                    // not be read, and the view is reset to position 0 with that total.
                    int times = msg.arg1;
                    examItemAudioPlayView.initPlayStatus(0, times, false, true, 0);
                    break;
                case 1001:
                    // Marks the player as ready so later play and replay taps act on it directly
                    // instead of preparing again.
                    isMediaPrepared = true;
                    if(isMediaPrepared){
                        mediaPlayer.start();
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sub-question data, and initAdapter and loadDataCompleted each build one ChoiceFragment per
     * entry.
     */
    private ArrayList<ExamSubtitles> examAnswersLists = new ArrayList<>();
    /**
     * One slot per pager page, indexed by ViewPager position. It is null until the first answer
     * and then sized to the adapter's page count.
     */
    private AnswerParam[] subAnswerParam;
    private String anwserSelect="";
    private AnswerParam answerParam = null;
    /**
     * True once initView has run, and lazyLoad clears it, so data loads once per view creation.
     */
    private boolean isPrepared = false;
    /**
     * Decides whether a play tap starts at once or first sets up the player and calls
     * prepareAsync.
     */
    private boolean isMediaPrepared = false;
    /** 当前的进度 */
    protected int progress;
    private int width = 0;
    private int height = 0;
    public static final int UPDATE_PROGRESS = 10001;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so page-change reports need the
     * fragment to be attached.
     */
    OnChildViewPagerActivityCallBack mCallback;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private List<String> selectIds;
    /**
     * The adapter holds this same list, so clearing and refilling it changes the pages it serves.
     */
    private List<ChoiceFragment> choiceFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, and onDestroyView detaches it from its
        // old parent so it can be returned here again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fr_exam_layout_audio_material, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            examItem = bundle.getParcelable("examItem");
            // Filled only when empty, so a recreated view does not append the same subtitles a
            // second time.
            if (examAnswersLists.isEmpty()) {
                examAnswersLists.addAll(examItem.getExamSubtitles());
            }
            QuestionItemContract.Presenter presenter = getPresenter();
        }
        return rootView;
    }

    /**
     * 用来视图初始化结束后的数据重载
     *
     * @param savedInstanceState
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initView();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 是否要懒加载，即当所属activity的viewpager滑动到它时数据才加载<br>
     * 如果没有继承viewpager 则都默认加载数据好了
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * 真正数据加载函数
     */
    @Override
    protected void lazyLoad() {
        // Loads only after initView, and only when the fragment is visible, because isLazyLoad
        // always returns true.
        if (!isPrepared || (isLazyLoad() && !isVisible)) {
            return;
        }
        if (questionsModel_ != null) {
            loadCache(questionsModel_);
        } else {
            isMaterial = 0;
            // The exam item id must be a numeric string, since parseInt throws
            // NumberFormatException otherwise.
            getPresenter().requestQuestionItem(Integer.parseInt(examItem.getId()));
        }
        // Cleared so later visibility changes do not load again until finishCreateView runs.
        isPrepared = false;
    }

    /**
     * 更新当前子题的答案到实体
     */
    public void updateSubExamAnswer(AnswerParam answerParam) {
        // Writes into the exam item's subtitle at the current page index, so the pager must
        // already be set up.
        examItem.getExamSubtitles().get(viewPager.getCurrentItem())
                .setAnswerParam(answerParam);
    }

    public void initView() {
        tv_question_type = (TextView) rootView.findViewById(R.id.tv_question_type);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_answers);
        examItemAudioPlayView = (ExamItemAudioPlayView) rootView.findViewById(R.id.audioView);
        llListening = (LinearLayout) rootView.findViewById(R.id.ll_listening);
        llListening.setVisibility(View.VISIBLE);
        examItemAudioPlayView.setOnExamItemAudioClickListener(this);
        // initAdapter builds the fragments and sets its adapter on the pager. The next line then
        // points the field at a new adapter over the same list, and loadDataCompleted later sets
        // that adapter on the pager.
        if (viewpagerAdapter==null) {
            initAdapter();
        }
        viewpagerAdapter = new MaterialQuestionAdapter(getChildFragmentManager(), examItem,choiceFragments);
        viewPager.setOffscreenPageLimit(2);
        // Removes earlier listeners so a repeated initView does not report each page change more
        // than once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int childPosition) {
                Log.i(TAG,"viewPager---------childPosition:" + childPosition);
                // Sends this fragment's tag and the new child index, so the activity can tell
                // which sub-question is shown.
                mCallback.OnChildVPChange(MaterialAudioQuestionFragment.this.getTag(),childPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAdapter() {
        // One page per subtitle, each given the parent exam item id.
        for (int i = 0; i < examAnswersLists.size(); i++) {
            ChoiceFragment choiceFragment = ChoiceFragment.newInstance(examAnswersLists.get(i), examItem.getId());
            choiceFragments.add(choiceFragment);
        }
        viewpagerAdapter = new MaterialQuestionAdapter(getChildFragmentManager(), examItem,choiceFragments);
        viewPager.setAdapter(viewpagerAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (OnChildViewPagerActivityCallBack)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChildViewPagerActivityCallBack");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;  // content activity set this null when detach
    }

    @Override
    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public List<AnswerParam> anwerReturn() {
        // For three pages with only the middle one answered, the result is [null, p, null], a
        // fixed-size list backed by the array.
        List<AnswerParam> answerParams = subAnswerParam == null ? new ArrayList<AnswerParam>() : Arrays.asList(subAnswerParam);
        return answerParams;
    }
    public void updateAnswerParam(String subtitleItemId, String answer) {
        // Created on the first answer and sized by the adapter's count. For example, with 4 pages
        // and the pager on page 2, slot 2 is filled.
        if(subAnswerParam ==null){
            subAnswerParam = new AnswerParam[viewpagerAdapter.getCount()];
        }
        // The first answer on a page creates its AnswerParam, and later answers update that same
        // object in place.
        if (subAnswerParam[getCurrentPosition()] == null) {
            AnswerParam answerParam = new AnswerParam(questionsModel_.getId(), "1",subtitleItemId, answer);
            subAnswerParam[getCurrentPosition()] = answerParam;
        }else{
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
        this.questionsModel_ = questionsModel;
        // Cleared before loadDataCompleted refills it, and when the model is null the list stays
        // empty.
        examAnswersLists.clear();
        if (questionsModel != null) {
            loadDataCompleted(questionsModel);
        }
    }

    private void loadCache(QuestionsModel questionsModel_) {
        itemId_ = questionsModel_.getId();
        // The answer type becomes a string, for example 1 becomes "1".
        choiceType = questionsModel_.getAnswerType() + "";
        if (!StringUtils.isEmpty(questionsModel_.getAudioPath())) {
            examItemAudioPlayView.setVisibility(View.VISIBLE);
            playUrl = questionsModel_.getAudioPath();
            // The duration is read off the handler's thread, and the result goes back as a 10003
            // message so the view is updated there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String time = MediaplayerUtil.getRingDuring(playUrl);
                    Message message = new Message();
                    message.what = 10003;
                    // The duration is null when the clip can't be read, which shows as 0.
                    message.arg1 = time == null ? 0 : Integer.parseInt(time);
                    mHandler.sendMessage(message);
                }
            }).start();
        } else {
            examItemAudioPlayView.setVisibility(View.GONE);
        }
        // Asks the adapter to redraw its pages from the fragment list it already has.
        viewpagerAdapter.notifyDataSetChanged();
    }

    public void loadDataCompleted(QuestionsModel questionsModel) {
        itemId_ = questionsModel.getId();
        choiceType = questionsModel.getAnswerType() + "";
        // Reads the audio path from the field, which updateQuestionItem has set to this same model
        // just before the call.
        if (!StringUtils.isEmpty(questionsModel_.getAudioPath())) {
            examItemAudioPlayView.setVisibility(View.VISIBLE);
            playUrl = questionsModel_.getAudioPath();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String time = MediaplayerUtil.getRingDuring(playUrl);
                    Message message = new Message();
                    message.what = 10003;
                    message.arg1 = time == null ? 0 : Integer.parseInt(time);
                    mHandler.sendMessage(message);
                }
            }).start();
        } else {
            examItemAudioPlayView.setVisibility(View.GONE);
        }
        examAnswersLists.clear();
        examAnswersLists.addAll(questionsModel.getExamSubtitles());
        // The list is rebuilt in place, and setting the adapter on the pager again makes it show
        // the new pages.
        choiceFragments.clear();
        for (int i = 0; i < examAnswersLists.size(); i++) {
            ChoiceFragment choiceFragment = ChoiceFragment.newInstance(examAnswersLists.get(i), examItem.getId());
            choiceFragments.add(choiceFragment);
        }
        viewPager.setAdapter(viewpagerAdapter);
    }

    @Override
    public void updateQuestionFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView is removed from its parent so the next onCreateView can attach it
        // again.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void collectEvent(QuestionFontEvent collectEvent) {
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
        // The favorite state is kept by the ChoiceFragment of the current page, and this method
        // reads it from there.
        ChoiceFragment item = (ChoiceFragment)viewpagerAdapter.getItem(getCurrentPosition());
        return item.isFavorite();
    }

    @Override
    public void setFavorite(boolean favorite) {
        ChoiceFragment item = (ChoiceFragment)viewpagerAdapter.getItem(getCurrentPosition());
        item.setFavorite(favorite);
    }
    public void updateQuestionType(int answerType, QuestionsModel questionsModel_) {
        // Maps the answer type code to a bracketed label. Code 4 uses the model's own type text
        // when there is one, and codes not listed leave the label unchanged.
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
                if(StringUtils.isEmpty(questionsModel_.getAnswerTypeText())){
                    tv_question_type.setText("[自测题]");
                }else{
                    tv_question_type.setText("["+questionsModel_.getAnswerTypeText()+"]");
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
        // The presenter listens for events only between onResume and onStop.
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
        // Releases the player and stops the progress loop, and does nothing if no play tap ever
        // created a player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinds so the next play tap starts from the beginning. isMediaPrepared stays true, so
        // that tap starts at once without preparing again.
        mediaPlayer.seekTo(0);
        mHandler.removeMessages(UPDATE_PROGRESS);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mHandler.removeMessages(UPDATE_PROGRESS);
        // Returning false makes MediaPlayer go on to call onCompletion, which rewinds the clip.
        return false;
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hands the ready signal to mHandler as code 1001, so playback starts on the handler's
        // thread and not in the player's callback.
        Message message = new Message();
        message.what = 1001;
        mHandler.sendMessage(message);
    }
    @Override
    public void onExamItemAudioClickListener(String state, boolean playState) {
        switch (state) {
            case "play":
                if(mediaPlayer==null){
                    mediaPlayer = new MediaPlayer();
                }
                if (playState) {
                    if (!StringUtil.isBlank(playUrl)) {
                        // A prepared player simply resumes. Otherwise listeners are attached, the
                        // player is reset, and the source is prepared asynchronously, and playback
                        // begins once onPrepared posts 1001.
                        if(isMediaPrepared){
                            mediaPlayer.start();
                            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                        }else{
                            try {
                                mediaPlayer.setOnCompletionListener(this);
                                mediaPlayer.setOnErrorListener(this);
                                mediaPlayer.setOnBufferingUpdateListener(this);
                                mediaPlayer.setOnPreparedListener(this);
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(playUrl);
                                mediaPlayer.prepareAsync();
                            } catch (IllegalArgumentException e) {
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
                    // A pause also stops the progress loop, so the view stays on the paused
                    // position.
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
                // Replay acts only on a prepared player. It seeks to 0, starts the clip if it was
                // paused, and shows position 0 at once before the progress loop catches up.
                if(isMediaPrepared){
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(0);
                        examItemAudioPlayView.update(0, mediaPlayer.getDuration());
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    } else {
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        examItemAudioPlayView.update(0, mediaPlayer.getDuration());
                        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    }
                }
                break;
        }
    }
}
