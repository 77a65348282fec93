/*
 * Tests the feedback screen reached from 设置 on tab 3. A complete submission is stored on the
 * server with the member's id, and empty or malformed input is refused with a toast and never
 * sent. feedback() opens the screen through settings, and send() fills both fields and taps
 * R.id.rl_right, so every submission takes the same path.
 */
package com.valrevio.kdtk.main.module.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.module.view.activity.SettingActivity;

import java.util.List;

import appserver.State;
import org.junit.Test;

/** Feedback, from 我的 → 设置 → 意见反馈. */
public class OpinionBackTest extends AppCase {

    private OpinionBackActivity feedback() throws Exception {
        SettingActivity settings = open(mainPage(3), R.id.ll_setting, SettingActivity.class);
        return open(settings, R.id.rl_advice, OpinionBackActivity.class);
    }

    /**
     * Text is set straight on the EditTexts before the tap, so validation sees exactly these
     * strings; an empty string stands for a missing field.
     */
    private void send(OpinionBackActivity page, String content, String contact) {
        page.<EditText>findViewById(R.id.et_content).setText(content);
        page.<EditText>findViewById(R.id.et_contact).setText(contact);
        tap(page, R.id.rl_right);
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        long me = member("13800000001");
        OpinionBackActivity page = feedback();
        // The shown text doubles as the failure message, so a wrong screen prints what it
        // displayed.
        assertTrue(shown(page), shown(page).contains("意见反馈"));
        send(page, "错题本希望能按章节筛选", "13800000001");
        assertToast("提交成功");
        assertTrue(page.isFinishing());
        List<State.Feedback> sent = server.state().feedback();
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0).type);
        assertEquals("错题本希望能按章节筛选", sent.get(0).content);
        assertEquals("13800000001", sent.get(0).phoneNum);
        // The stored userId must equal the id member() returned, tying the feedback to the member
        // who sent it.
        assertEquals(me, sent.get(0).userId);
    }

    @Test
    public void incompleteFeedbackIsNotSent() throws Exception {
        member("13800000001");
        OpinionBackActivity page = feedback();
        send(page, "", "13800000001");
        assertEquals("请输入反馈内容", toast());
        send(page, "内容", "");
        assertEquals("请输入联系方式", toast());
        // A four-digit contact is refused as malformed, while the eleven-digit number used above
        // is accepted.
        send(page, "内容", "1234");
        assertEquals("请输入正确的联系方式", toast());
        // Checked once after all three attempts: none of them may have reached the server.
        assertTrue(server.state().feedback().isEmpty());
    }
}
