package com.valrevio.kdtk.main.body.question.set.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 输入联想的延时搜索: 每次输入重新计时, 停止输入 500 ms 后把最后的关键词交给监听者
 * (on the looper's thread).
 */
public class OptionSearch extends Handler {

    private static final int MSG_SEARCH = 1;
    private static final long DELAY_MILLIS = 500;

    private IFinishListener listener;

    public OptionSearch(Looper looper) {
        super(looper);
    }

    public void setListener(IFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the keyword still waiting, if any, and waits again for this one.
     */
    public void optionSearch(String keyword) {
        removeMessages(MSG_SEARCH);
        sendMessageDelayed(obtainMessage(MSG_SEARCH, keyword), DELAY_MILLIS);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SEARCH && listener != null) {
            listener.getKeyword((String) msg.obj);
        }
    }

    public interface IFinishListener {
        void getKeyword(String keyword);
    }
}
