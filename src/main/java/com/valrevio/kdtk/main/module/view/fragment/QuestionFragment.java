/*
 * Shows the question-and-answer panel of a live session. It inflates the layout, builds a list
 * backed by LiveQaAdapter, and passes questions, answers, replay data and reset requests from
 * callers straight into that adapter. A click on the send button passes the trimmed input to the
 * DWLive instance held by GSYVideoManager. A click on the filter icon switches between all answers
 * and only the user's own, and shows a tip that a main-thread Handler hides three seconds later.
 * Touching the list hides the soft keyboard.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.LiveQaAdapter;
import com.valrevio.kdtk.main.module.contract.QuestionContract;
import com.valrevio.kdtk.main.module.model.QaInfo;
import com.valrevio.kdtk.main.module.presenter.QustionPresenter;

import java.util.LinkedHashMap;

import org.json.JSONException;

public class QuestionFragment extends BaseFragment<QuestionContract.Presenter> implements QuestionContract.View, View.OnClickListener {

    ImageView qaVisibleStatus;
    TextView qaTips;
    EditText qaInput;
    Button qaSend;
    RecyclerView mQaList;
    InputMethodManager mImm;
    ViewGroup mBottom;
    /**
     * Bound to the main looper, so tipsRunnable changes qaTips on the UI thread whatever thread
     * posted it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held apart from mBottom because mBottom exists only after onCreateView, which is the one
     * place this value is applied; it defaults to VISIBLE.
     */
    private int bottomVisibility = View.VISIBLE;
    LiveQaAdapter mQaAdapter;

    public static QuestionFragment newInstance() {
        Bundle args = new Bundle();
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public QuestionContract.Presenter createPresenter() {
        return new QustionPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_portrait_qa_layout, container, false);

        mBottom = rootView.findViewById(R.id.rl_qa_input_layout);
        mBottom.setVisibility(bottomVisibility);
        mQaList = rootView.findViewById(R.id.rv_qa_container);
        qaInput = rootView.findViewById(R.id.id_qa_input);
        qaVisibleStatus = rootView.findViewById(R.id.self_qa_invisible);
        qaTips = rootView.findViewById(R.id.qa_show_tips);
        qaSend = rootView.findViewById(R.id.id_qa_send);
        initQaLayout();
        qaInput.setOnClickListener(this);
        qaVisibleStatus.setOnClickListener(this);
        qaSend.setOnClickListener(this);
        // Assigned after the listeners are set, which works because the list's touch listener and
        // sendQaMsg read mImm only when events arrive, after this method has returned.
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        return rootView;
    }

    public void initQaLayout() {
        mQaList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQaAdapter = new LiveQaAdapter(getActivity());
        mQaList.setAdapter(mQaAdapter);
        mQaList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mQaList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 隐藏虚拟键盘
                mImm.hideSoftInputFromWindow(qaInput.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
                // and handles item touches after the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * mQaAdapter is created in initQaLayout from onCreateView, so this and the delegating methods
     * below throw NullPointerException if called before the view exists.
     */
    public void clearQaInfo() {
        mQaAdapter.resetQaInfos();
    }

    public void addQuestion(Question question) {
        mQaAdapter.addQuestion(question);
    }

    public void showQuestion(String questionId) {
        mQaAdapter.showQuestion(questionId);
    }

    public void addAnswer(Answer answer) {
        mQaAdapter.addAnswer(answer);
    }

    public void addReplayQAInfos(LinkedHashMap<String, QaInfo> replayQaInfos) {
        mQaAdapter.addReplayQuestoinAnswer(replayQaInfos);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_qa_send:
                sendQaMsg();
                break;
            case R.id.self_qa_invisible:
                changeShowQaStatus();
                break;
        }
    }

    /**
     * The icon's selected state records the filter: selected means only the user's own answers are
     * shown, and each click flips it and updates the adapter and tip text to match.
     */
    void changeShowQaStatus() {
        if (qaVisibleStatus.isSelected()) {
            qaVisibleStatus.setSelected(false);
            qaTips.setText("显示所有回答");
            mQaAdapter.setOnlyShowSelf(false);
        } else {
            qaVisibleStatus.setSelected(true);
            qaTips.setText("只看我的回答");
            mQaAdapter.setOnlyShowSelf(true);
        }
        // A hide callback still pending from an earlier toggle is removed first, so that toggling
        // twice within three seconds restarts the timer rather than letting the old callback hide
        // the new tip early.
        removeTipsHideCallBack();
        qaTips.setVisibility(View.VISIBLE);
        handler.postDelayed(tipsRunnable, 3000);
    }

    void sendQaMsg() {
        // Sending is refused while the play status is PREPARING; after that, input that is empty
        // once trimmed is rejected before any send.
        if (DWLive.getInstance().getPlayStatus() == DWLive.PlayStatus.PREPARING) {
            ToastUtil.ShortToast("直播未开始，无法提问", false);
        } else {
            String questionMsg = qaInput.getText().toString().trim();
            if (TextUtils.isEmpty(questionMsg)) {
                ToastUtil.ShortToast("输入信息不能为空", false);
            } else {
                try {
                    DWLive dwLive = GSYVideoManager.instance().getDwLive();
                    // Returning here leaves the typed text in place and shows no success toast.
                    if (dwLive == null) {
                        ToastUtil.ShortToast("播放器对象未实例化", false);
                        return;
                    }
                    dwLive.sendQuestionMsg(questionMsg);
                    // The input is cleared only after sendQuestionMsg returns without a
                    // JSONException, so the text of a failed send stays in the field for a retry.
                    qaInput.setText("");
                    //隐藏虚拟键盘
                    mImm.hideSoftInputFromWindow(qaInput.getWindowToken(), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.ShortToast("发送失败" + e.getMessage(), true);
                    // This return skips the success toast below, so only one of the two toasts
                    // appears.
                    return;
                }
                ToastUtil.ShortToast("发送成功", true);
            }
        }
    }

    Runnable tipsRunnable = new Runnable() {
        @Override
        public void run() {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so the views around
            // it do not move when it hides.
            qaTips.setVisibility(View.INVISIBLE);
        }
    };

    public void removeTipsHideCallBack() {
        handler.removeCallbacks(tipsRunnable);
    }

    /**
     * Only the stored value changes, and onCreateView applies it, so a call made after the view
     * was created has no visible effect.
     */
    public void setBottomVisibility(int bottomVisibility) {
        this.bottomVisibility = bottomVisibility;
    }
}
