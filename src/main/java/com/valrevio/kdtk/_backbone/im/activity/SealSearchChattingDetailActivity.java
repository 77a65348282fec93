/*
 * Lists the text messages of one conversation that match the keyword in a search box, and searches
 * again on every edit. Each edit clears the list. For a non-empty keyword it then asks the chat
 * client for up to SEARCH_COUNT matching messages, and the answer fills the shared rows list
 * behind a two-line adapter showing content and send time. A sequence number taken at each search
 * lets only the latest answer change the list or the empty-state text.
 */
package com.valrevio.kdtk._backbone.im.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.im.model.SealSearchConversationResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 聊天记录: searches the text messages of one conversation as the user types. Extras:
 * "searchConversationResult" (the conversation) and "filterString" (the starting keyword).
 */
public class SealSearchChattingDetailActivity extends AppCompatActivity {

    /**
     * How many matches one search asks for.
     */
    private static final int SEARCH_COUNT = 100;

    private Conversation conversation;
    private TextView tvNone;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Counts searches; answers to older ones are dropped.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_seal_search_chatting_detail);
        // The extra must be present: without it, result is null and the next line fails.
        SealSearchConversationResult result = getIntent().getParcelableExtra("searchConversationResult");
        conversation = result.getConversation();

        findViewById(R.id.rl_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNone = (TextView) findViewById(R.id.tv_none);
        ListView lvResult = (ListView) findViewById(R.id.lv_search_result);
        // The adapter reads rows directly, so the list is updated by changing rows and then
        // calling notifyDataSetChanged; "content" goes to text1 and "time" to text2.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"content", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvResult.setAdapter(adapter);

        EditText etSearch = (EditText) findViewById(R.id.et_search_question);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, a keyword of only spaces counts as empty and shows the
                // prompt instead of searching.
                search(s.toString().trim());
            }
        });
        String filterString = getIntent().getStringExtra("filterString");
        // setText runs the watcher, so a non-empty starting keyword is searched at once.
        etSearch.setText(filterString == null ? "" : filterString);
        if (etSearch.length() == 0) {
            showNone("输入关键字搜索聊天记录");
        }
    }

    private void search(final String text) {
        // For example, typing "ab" quickly starts searches 1 and 2; if search 1 answers after
        // search 2 began, its seq 1 no longer equals searchSeq 2 and the answer is dropped.
        final int seq = ++searchSeq;
        // The list is emptied before the request, so old matches never stay beside a new keyword
        // while it runs.
        rows.clear();
        adapter.notifyDataSetChanged();
        if (text.isEmpty()) {
            showNone("输入关键字搜索聊天记录");
            return;
        }
        RongIMClient.getInstance().searchMessages(conversation.getConversationType(), conversation.getTargetId(),
                text, SEARCH_COUNT, 0, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (seq != searchSeq) {
                            return;
                        }
                        // The sent time is in epoch milliseconds and is shown to the minute in the
                        // device locale.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        for (Message message : messages) {
                            // Only text messages carry searchable words.
                            if (message.getContent() instanceof TextMessage) {
                                Map<String, String> row = new HashMap<>();
                                row.put("content", ((TextMessage) message.getContent()).getContent());
                                row.put("time", format.format(message.getSentTime()));
                                rows.add(row);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Non-text matches are skipped, so a successful search can still leave
                        // rows empty, which shows the no-results text.
                        if (rows.isEmpty()) {
                            showNone("没有搜索到相关的聊天记录");
                        } else {
                            tvNone.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed search shows the not-connected text only if it is still the
                        // latest one; the list was already emptied when it started.
                        if (seq == searchSeq) {
                            showNone("聊天服务未连接，暂时无法搜索聊天记录");
                        }
                    }
                });
    }

    private void showNone(String msg) {
        tvNone.setText(msg);
        tvNone.setVisibility(View.VISIBLE);
    }
}
