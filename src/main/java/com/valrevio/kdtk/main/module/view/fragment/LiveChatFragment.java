/*
 * Runs the public chat panel of a live session: a RecyclerView of ChatEntity messages fed by the
 * host through addChatEntity and addChatEntities, an input capped at maxInput characters, an emoji
 * grid, and a send button that posts through DWLive. The keyboard and the emoji grid take turns.
 * SoftKeyBoardState reports keyboard changes to the listener set in onSoftInputChange, and the
 * flags isSoftInput, isEmoji and isEmojiShow carry state between that listener, showEmoji,
 * hideEmoji and emoji. The host should call setBottomVisibility before the view is created and
 * pass back presses to onBackPressed.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.adapter.EmojiAdapter;
import com.valrevio.kdtk.main.body.adapter.LivePublicChatAdapter;
import com.valrevio.kdtk.main.module.contract.LiveChatContract;
import com.valrevio.kdtk.main.module.model.ChatEntity;
import com.valrevio.kdtk.main.module.presenter.LiveChatPresenter;
import com.valrevio.kdtk.main.util.EmojiUtil;
import com.valrevio.kdtk.main.util.SoftKeyBoardState;

import java.util.ArrayList;

public class LiveChatFragment extends BaseFragment<LiveChatContract.Presenter> implements LiveChatContract.View, View.OnClickListener {
    RecyclerView mChatList;
    RelativeLayout mChatLayout;
    EditText mInput;
    ImageView mEmoji;
    GridView mEmojiGrid;
    Button mSendMsgBtn;
    private LivePublicChatAdapter mChatAdapter;
    private InputMethodManager mImm;
    private SoftKeyBoardState mSoftKeyBoardState;
    /**
     * Applied to the bottom bar only when onCreateView runs.
     */
    private int visibility = View.VISIBLE;
    /**
     * Input limit in characters, also used as the cursor position after trimming.
     */
    private short maxInput = 300;
    /**
     * Last keyboard state reported by SoftKeyBoardState.
     */
    private boolean isSoftInput = false;
    /**
     * Set when the grid is requested while the keyboard is up, so the grid opens once the keyboard
     * reports hidden.
     */
    private boolean isEmoji = false;
    /**
     * True while the emoji grid is visible.
     */
    private boolean isEmojiShow = false;
    private boolean isChat = false;
    private View mBottom;

    public static LiveChatFragment newInstance() {
        Bundle args = new Bundle();
        LiveChatFragment fragment = new LiveChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LiveChatContract.Presenter createPresenter() {
        return new LiveChatPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_portrait_chat_layout, container, false);
        mBottom = rootView.findViewById(R.id.id_push_bottom);
        // Uses the value stored by setBottomVisibility, VISIBLE by default.
        mBottom.setVisibility(visibility);
        mChatList = (RecyclerView) rootView.findViewById(R.id.chat_container);
        mChatLayout = (RelativeLayout) rootView.findViewById(R.id.id_push_chat_layout);
        mInput = (EditText) rootView.findViewById(R.id.id_push_chat_input);
        mEmoji = (ImageView) rootView.findViewById(R.id.id_push_chat_emoji);
        mEmojiGrid = (GridView) rootView.findViewById(R.id.id_push_emoji_grid);
        mSendMsgBtn = (Button) rootView.findViewById(R.id.id_push_chat_send);
        initChat();
        mSendMsgBtn.setOnClickListener(this);
        mEmoji.setOnClickListener(this);
        return rootView;
    }

    public void initChat() {
        mChatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatAdapter = new LivePublicChatAdapter(getActivity());
        mChatList.setAdapter(mChatAdapter);
        // Touching the message list dismisses the keyboard; returning false leaves the touch for
        // scrolling.
        mChatList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                return false;
            }
        });
        initChatView();
    }

    /**
     * 隱藏鍵盤
     */
    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 初始化聊天控件
     */
    public void initChatView() {
        // Touching the input closes the emoji grid; returning false lets the EditText still take
        // focus and raise the keyboard.
        mInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideEmoji();
                return false;
            }
        });

        mInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = mInput.getText().toString();
                // Example: text reaching 305 characters shows a toast, keeps the first 300 and
                // puts the cursor at 300. The setText call fires this watcher again, but the
                // length is then 300, so it stops.
                if (inputText.length() > maxInput) {
                    ToastUtil.ShortToast("字数超过300字", false);
                    mInput.setText(inputText.substring(0, maxInput));
                    mInput.setSelection(maxInput);
                }
            }
        });
        EmojiAdapter ea = new EmojiAdapter(getActivity());
        ea.bindData(EmojiUtil.imgs);
        mEmojiGrid.setAdapter(ea);
        mEmojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The last grid cell acts as delete and removes one entry from the input; every
                // other position inserts the emoji at that index.
                if (position == EmojiUtil.imgs.length - 1) {
                    EmojiUtil.deleteInputOne(mInput);
                } else {
                    EmojiUtil.addEmoji(getActivity(), mInput, position);
                }
            }
        });
        onSoftInputChange();
    }

    /**
     * 控制软键盘显示与隐藏
     */
    private void onSoftInputChange() {
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View mRoot = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // Watches the activity's content root to detect the keyboard opening and closing.
        mSoftKeyBoardState = new SoftKeyBoardState(mRoot, false);
        mSoftKeyBoardState.setOnSoftKeyBoardStateChangeListener(new SoftKeyBoardState.OnSoftKeyBoardStateChangeListener() {
            @Override
            public void onChange(boolean isShow) {
                isSoftInput = isShow;
                // On close, a pending emoji request opens the grid and is cleared; otherwise
                // hideChatLayout runs. On open, the grid is hidden so the two don't stack.
                if (!isSoftInput) {
                    if (isEmoji) {
                        mEmojiGrid.setVisibility(View.VISIBLE);
                        isEmojiShow = true;
                        isEmoji = false;
                    } else {
                        hideChatLayout();
                    }
                } else {
                    hideEmoji();
                }
            }
        });
    }

    /**
     * 退出聊天输入状态
     */
    public void hideChatLayout() {
        if (isChat) {
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(300);
            mInput.setFocusableInTouchMode(false);
            mInput.clearFocus();
            mChatLayout.setVisibility(View.VISIBLE);
            isChat = false;
        }
    }

    /**
     * 显示表情包
     */
    public void showEmoji() {
        // With the keyboard up, the grid is deferred: isEmoji is set and the keyboard hidden, and
        // the keyboard listener opens the grid once the keyboard closes.
        if (isSoftInput) {
            isEmoji = true;
            mInput.clearFocus();
            mImm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        } else {
            mEmojiGrid.setVisibility(View.VISIBLE);
            isEmojiShow = true;
        }
        mEmoji.setImageResource(R.drawable.push_chat_emoji_normal);
    }

    /**
     * 隐藏表情包
     */
    public void hideEmoji() {
        if (isEmojiShow) {
            mEmojiGrid.setVisibility(View.GONE);
            isEmojiShow = false;
            mEmoji.setImageResource(R.drawable.push_chat_emoji_normal);
            // The chat list is made visible again only when the keyboard is not up.
            if (!isSoftInput) {
                mChatList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 清空当前聊天内容
     */
    public void clearChatInput() {
        mInput.setText("");
        hideKeyboard();
    }

    /**
     * Returns true when the press was used to close the emoji grid, false so the host handles it
     * otherwise.
     */
    public boolean onBackPressed() {
        boolean flag = false;
        if (isEmojiShow) {
            hideEmoji();
            hideChatLayout();
            flag = true;
        }
        return flag;
    }

    public void addChatEntity(ChatEntity entity) {
        mChatAdapter.add(entity);
        // Scrolls to the newest message at the last adapter position.
        mChatList.smoothScrollToPosition(mChatAdapter.getItemCount() - 1);
    }

    public void addChatEntities(ArrayList<ChatEntity> entities) {
        mChatAdapter.add(entities);
        // An empty adapter scrolls to 0 instead of -1.
        mChatList.smoothScrollToPosition(mChatAdapter.getItemCount() == 0 ? 0 : mChatAdapter.getItemCount() - 1);
    }

    /**
     * 发送消息
     */
    void sendMsg() {
        // Whitespace-only input counts as empty and gets a toast; otherwise the text is sent, the
        // input cleared and the keyboard hidden.
        String msg = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.ShortToast("聊天内容不能为空", false);
        } else {
            DWLive.getInstance().sendPublicChatMsg(msg);
            clearChatInput();
        }
    }

    /**
     * 表情包
     */
    void emoji() {
        // Toggles between the two inputs: an open grid is closed, the input focused with the
        // cursor at its end, and the soft keyboard toggled; otherwise showEmoji takes over.
        if (isEmojiShow) {
            hideEmoji();
            mInput.requestFocus();
            mInput.setSelection(mInput.getEditableText().length());
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            showEmoji();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Routes by the clicked view's id to sending or to the emoji toggle; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.id_push_chat_send:
                sendMsg();
                break;
            case R.id.id_push_chat_emoji:
                emoji();
                break;
            default:
                break;
        }
    }

    public void setBottomVisibility(int visibility) {
        // Only stored; it reaches the bottom bar at the next onCreateView.
        this.visibility = visibility;
    }
}
