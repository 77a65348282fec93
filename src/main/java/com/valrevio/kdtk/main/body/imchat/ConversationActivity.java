/*
 * Hosts a group chat screen whose header shows the group title and member count, and which opens
 * pop-up dialogs for a monthly sign-in calendar and for a test challenge. The presenter subscribes
 * to events in onResume and unsubscribes in onDestroy, and it calls back into the update methods.
 * A sign-board event leads to a board request, and its result builds the sign dialog. A
 * test-challenge event stores the paper id and requests details, which build the challenge dialog.
 * Today's date, the cached group and the paper id are fields shared by these callbacks and the
 * dialog click handlers.
 */
package com.valrevio.kdtk.main.body.imchat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.CalendarUtils;
import com.valrevio.kdtk.main.body.datepicker.DPCManager;
import com.valrevio.kdtk.main.body.datepicker.DPDecor;
import com.valrevio.kdtk.main.body.datepicker.DatePicker2;
import com.valrevio.kdtk.main.body.group.MoreServiceActivity;
import com.valrevio.kdtk.main.body.guide.PreferenceHelper;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.rank.RankListActivity;
import com.valrevio.kdtk.main.body.sign.SignRankListActivity;
import com.valrevio.kdtk.main.body.testchanllenge.fargment.QuestionRankAdapter;
import com.valrevio.kdtk.main.constant.SPConstants;
import com.valrevio.kdtk.main.model.BestExerciseModel;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.SignBoardModel;
import com.valrevio.kdtk.main.model.SignsModel;
import com.valrevio.kdtk.main.model.TestChallengeDetial;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.model.event.SignBoardEvent;
import com.valrevio.kdtk.main.model.event.TestChallengeEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.GroupInfoPref;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊天、对话页面
 */
public class ConversationActivity extends AppMvpActivity<ConversationContract.Presenter> implements ConversationContract.View {
    private TextView tvTitle, tvNum;
    private RelativeLayout rlMember, rlBack, rl_guider_coversion;
    private String title;
    private GroupChat groupChat;
    private Dialog dialog, dialogTestChallenge, dialogRankList;
    private DatePicker2 datePicker2;
    private TextView tvMonth, tvSignYet, tvTime, tv_title;
    /**
     * Stays -1 unless the cached group is found in onCreate; every sign-data and signing request
     * passes it as is.
     */
    private int groupId = -1;
    /**
     * Today's date from CalendarUtils, set only when the launch intent carries a data URI;
     * monthCurrent is both the month requested for the board and the month the calendar shows.
     */
    private int monthCurrent = -1, yearCurrent = -1, dayCurrent = -1;
    private SignBoardModel signBoardModelOne;
    /**
     * Also today's month, compared with the board's month to decide whether signing is offered.
     */
    private int currentMonthOne = -1;
    /**
     * Set from the last test-challenge event and read later by the start and full-rank handlers,
     * so those act on the most recent challenge.
     */
    private int paperId = 0;
    /**
     * Turned on by the first sign-board event and not cleared anywhere here, so after that every
     * board result opens the sign dialog.
     */
    private boolean isSignClick = false;
    private boolean isSignToday = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        rlBack = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_member_num);
        rlMember = findViewById(R.id.rl_member);
        rl_guider_coversion = findViewById(R.id.rl_guider_coversion);
        final Intent intent = getIntent();
        // All setup, including the date fields and click listeners, happens only when the launch
        // intent has a data URI; without one the title is not set and the buttons have no
        // listeners.
        if (intent != null && intent.getData() != null) {
            title = intent.getData().getQueryParameter("title");
            monthCurrent = CalendarUtils.getMonth();
            currentMonthOne = CalendarUtils.getMonth();
            yearCurrent = CalendarUtils.getYear();
            dayCurrent = CalendarUtils.getDayOfMonth();
            // The group comes from stored preferences, not from the intent; when it is absent,
            // groupId stays -1 and the member count is not written.
            groupChat = GroupInfoPref.get(this);
            if (groupChat != null) {
                groupId = (int) groupChat.getId();
                tvNum.setText("(" + groupChat.getMemberCount() + ")");
            }
            tvTitle.setText(title);

            // The guide overlay keeps appearing until the user taps it once, which writes the flag
            // as true.
            Boolean isGuideGroup = PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.GUIDE_GROUP_INFO, false);
            if (!isGuideGroup) {
                rl_guider_coversion.setVisibility(View.VISIBLE);
            }

            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts MyGroupEvent before finishing so subscribers on the bus can react to
                    // leaving the chat.
                    RxBus.getDefault().post(new MyGroupEvent());
                    ConversationActivity.this.finish();
                }
            });
            rlMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    MoreServiceActivity.start(ConversationActivity.this, bundle);
                }
            });
            //取消帮助导航
            rl_guider_coversion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_guider_coversion.setVisibility(View.GONE);
                    PreferenceHelper.write(ConversationActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.GUIDE_GROUP_INFO, true);
                }
            });
        }
    }

    @Override
    public ConversationContract.Presenter createPresenter() {
        return new ConversationPresenter();
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void updataSignSucc(String msg) {
        // A fixed success text is shown instead of msg, and then the sign dialog is closed.
        showToast("签到成功");
        dialog.dismiss();
    }

    @Override
    public void updateSignFail(String msg) {
        showToast(msg);
    }


    @Override
    public void updateSignBoradData(SignBoardModel signBoardModel) {
        // Stored on every delivery, but the dialog only opens once a sign-board event has set
        // isSignClick.
        signBoardModelOne = signBoardModel;
        if (isSignClick) {
            // Only the reference is released; openSignDialog always builds a new Dialog.
            if (dialog != null) {
                dialog = null;
            }
            openSignDialog(signBoardModelOne);
            // The rank-list guide appears on top of the sign dialog until its tap writes
            // GUIDE_GROUP_SIGN.
            Boolean isGuideSign = PreferenceHelper.readBoolean(this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.GUIDE_GROUP_SIGN, false);
            if (!isGuideSign) {
                if (dialogRankList != null) {
                    dialogRankList = null;
                }
                showRankListGuide();
            }
        }
    }

    @Override
    public void updateEvent(SignBoardEvent signBoardEvent) {
        //打开签到框
        isSignClick = true;
        // Requests the board for the current month; the result arrives in updateSignBoradData.
        getPresenter().signBoardData(groupId, monthCurrent);

    }

    @Override
    public void updateTestChallenge(TestChallengeEvent testChallengeEvent) {
        // The paper id is kept before the detail request so that the dialog's buttons use the
        // paper of this challenge.
        paperId = testChallengeEvent.getTestChallenge().getPaperId();
        getPresenter().requestTestChallengeDetial(testChallengeEvent.getTestChallenge().getId());
    }

    @Override
    public void updateExamInfo(PaperModel paperModel) {
        // These keys and their mixed types are passed to ExamQuestionActivity: type is a String,
        // excerType is an int, and paperId is turned into a String.
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putString("questionType", "8");
        bundle.putInt("excerType", 10);

        bundle.putString("title", paperModel.getTitle());
        // The cast requires the list returned by getExamItems to be serializable at runtime, or a
        // ClassCastException is thrown.
        bundle.putSerializable("examItemIds", (Serializable) paperModel.getExamItems());
        bundle.putString("paperId", paperModel.getId() + "");


        ExamQuestionActivity.start(this, bundle);
    }

    @Override
    public void updateTestChallengeDetial(TestChallengeDetial testChallengeDetial) {
        showTestChallenge(testChallengeDetial);

    }

    /**
     * Builds and shows the sign calendar dialog from one board result. It decides whether the sign
     * button or a status label shows, marks every signed day on the calendar, and writes the month
     * and the rank line.
     */
    public void openSignDialog(SignBoardModel signBoardModel) {
        dialog = new Dialog(this, R.style.TransMydialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_date, null);
        RelativeLayout rlRankList = mView.findViewById(R.id.ll_sign_data);
        RelativeLayout layout = mView.findViewById(R.id.rl_left);
        RelativeLayout layout1 = mView.findViewById(R.id.rl_right);
        datePicker2 = mView.findViewById(R.id.main_dp);
        tv_title = mView.findViewById(R.id.tv_info);
        tvMonth = mView.findViewById(R.id.tv_month);
        tvSignYet = mView.findViewById(R.id.tv_sign_already);
        tvTime = mView.findViewById(R.id.tv_sign_time);
        RelativeLayout rlClose = mView.findViewById(R.id.rl_close);
        RelativeLayout rlSignYet = mView.findViewById(R.id.rl_qiandao_already);
        RelativeLayout rlSign = mView.findViewById(R.id.rl_sign);
        List<SignsModel> signsModelLists = signBoardModel.getSignins();
        isSignToday = false;
        // With no sign-ins the sign button shows; otherwise the loop sets isSignToday when any
        // entry's day equals today, comparing only the day, not the month or year.
        if (signsModelLists.size() == 0) {
            rlSign.setVisibility(View.VISIBLE);
            rlSignYet.setVisibility(View.GONE);
        } else {
            for (SignsModel signsModel : signsModelLists) {
                if (dayCurrent == signsModel.getDay()) {
                    isSignToday = true;
                    break;
                }
            }
        }
        // Signing is offered only when the board is for this month; for example, a board for month
        // 4 while today is in month 5 shows "不在签到范围内". When groupChat is null in the current
        // month, only the empty-list branch above has set visibility.
        if (signBoardModel.getMonth() == currentMonthOne) {
            if (groupChat != null) {
                if (isSignToday) {
                    rlSign.setVisibility(View.GONE);
                    rlSignYet.setVisibility(View.VISIBLE);
                    tvSignYet.setText("已签到");
                } else {
                    rlSign.setVisibility(View.VISIBLE);
                    rlSignYet.setVisibility(View.GONE);

                    // The hint shows the group's allowed sign-in window from its start and end
                    // values.
                    tvTime.setText("(" + groupChat.getStartSignin() + "-" + groupChat.getEndSignin() + "可进行签到)");
                }
            }
        } else {
            rlSign.setVisibility(View.GONE);
            rlSignYet.setVisibility(View.VISIBLE);
            tvSignYet.setText("不在签到范围内");
        }
        List<String> stringList = getTimesBySignsModel(signsModelLists);
        // Clearing the shared DPCManager cache first stops marks from an earlier board from
        // appearing on this calendar.
        DPCManager.getInstance().clearnDATE_CACHE();// 清除之前的记录
        DPCManager.getInstance().setDecorBG(stringList);
        // The calendar always opens on today's year and month, whatever month the board holds.
        datePicker2.setDate(yearCurrent, monthCurrent);
        datePicker2.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                // Draws a filled right triangle in the lower-right part of each marked cell. For a
                // 90-pixel cell centered at (45, 45), the corners are (45, 75), (75, 75) and (75,
                // 45).
                Path path = new Path();
                path.moveTo(rect.centerX(), rect.centerY() + rect.width() / 3f);
                path.lineTo(rect.centerX() + rect.width() / 3f, rect.centerY() + rect.width() / 3f);
                path.lineTo(rect.centerX() + rect.width() / 3f, rect.centerY());
                path.close();
                paint.setColor(getResources().getColor(R.color.colorPrimary));
                canvas.drawPath(path, paint);
            }
        });
        tvMonth.setText(signBoardModel.getMonth() + "月");
        // Rank 0 is shown as a dash; otherwise, for example, rank 3 with 12 days gives "第3名
        // (累计签到12天)".
        if (signBoardModel.getRank() == 0) {
            tv_title.setText("第 -" + " 名 (累计签到" + signBoardModel.getTotalCount() + "天)");
        } else {
            tv_title.setText("第" + signBoardModel.getRank() + "名 (累计签到" + signBoardModel.getTotalCount() + "天)");

        }
        rlRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", groupId);
                SignRankListActivity.start(ConversationActivity.this, bundle);
            }
        });

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        rlSignYet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("已签到");
            }
        });

        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().signGroup(groupId);
            }
        });
        // Taps outside the dialog do not close it; the close button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * Shows a full-screen guide over the sign dialog; tapping it writes GUIDE_GROUP_SIGN so the
     * guide is not shown again.
     */
    public void showRankListGuide() {
        dialogRankList = new Dialog(this, R.style.TransMydialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_signlist_guide, null);
        RelativeLayout rl_guider_rank_list = viewDialog.findViewById(R.id.rl_guider_rank_list);
        rl_guider_rank_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.write(ConversationActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.GUIDE_GROUP_SIGN, true);
                dialogRankList.dismiss();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        //为获取屏幕宽、高
        int width = display.getWidth();
        int height = display.getHeight();
        // The content is sized to the whole display so the guide covers the screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        dialogRankList.setContentView(viewDialog, layoutParams);
        dialogRankList.show();
    }


    /**
     * Builds and shows the test-challenge dialog from its detail: the title, the item count, the
     * user's best attempt if there is one, and the top-three ranking. It also offers buttons to
     * start the paper or open the full rank list.
     */
    public void showTestChallenge(TestChallengeDetial testChallengeDetial) {
        dialogTestChallenge = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_test_challenge, null);
        TextView tvStart = view.findViewById(R.id.tv_start);
        TextView tvSeek = view.findViewById(R.id.seek_all_rank);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_rate = view.findViewById(R.id.tv_rate);
        TextView tv_complete_time = view.findViewById(R.id.tv_complete_time);
        TextView tv_score = view.findViewById(R.id.tv_score);
        TextView tv_rank_num = view.findViewById(R.id.tv_rank_num);
        LinearLayout ll_visiable = view.findViewById(R.id.ll_visiable);
        RecyclerView ac_all_course_rv = view.findViewById(R.id.ac_all_course_rv);
        RelativeLayout rl_none = view.findViewById(R.id.rl_none);

        tvTitle.setText(testChallengeDetial.getTitle());
        int itemConut_ = testChallengeDetial.getItemCount();
        BestExerciseModel bestExerciseModel = testChallengeDetial.getBestExercises();
        if (bestExerciseModel != null) {
            int times_ = bestExerciseModel.getTimes();
            tv_num.setText("共 " + itemConut_ + " 题  已刷 " + times_ + " 次");
            tv_score.setText("" + bestExerciseModel.getScore());
            // Ranks above 100 are shown as not yet ranked.
            if (bestExerciseModel.getRank() <= 100) {
                tv_rank_num.setText("排行榜 ( 我的当前排名: " + bestExerciseModel.getRank() + "名" + " )");
            } else {
                tv_rank_num.setText("排行榜 ( 我的当前排名: 暂未入榜)");
            }

            // The rate is held in tenths of a percent: 875 splits into 87 and 5 and is shown as
            // "87.5%".
            int rateInteger = bestExerciseModel.getRightRate() / 10;//计算正确率整数部分
            int rateDecimal = bestExerciseModel.getRightRate() % 10;//计算正确率小数部分
            tv_rate.setText(rateInteger + "." + rateDecimal + "%");
            // Times under a minute show as seconds alone; 125 seconds becomes 2 minutes and 5
            // seconds.
            if (bestExerciseModel.getCostTime() < 60) {
                tv_complete_time.setText(bestExerciseModel.getCostTime() + "秒");
            } else {
                int minutes = bestExerciseModel.getCostTime() / 60;
                int seconds = bestExerciseModel.getCostTime() % 60;
                tv_complete_time.setText(minutes + "分钟" + seconds + "秒");
            }
        } else {
            // With no best attempt, each stat shows a dash and the count shows 0 attempts.
            tv_num.setText("共 " + itemConut_ + " 题 " + " 已刷" + " 0 次");
            tv_rank_num.setText("排行榜 ( 我的当前排名: 暂未入榜)");
            tv_rate.setText("-");
            tv_complete_time.setText("-");
            tv_score.setText("-");
        }

        // getTop3 must not be null; an empty list hides the ranking block and the full-rank link
        // and shows the empty placeholder.
        if (testChallengeDetial.getTop3().size() == 0) {
            rl_none.setVisibility(View.VISIBLE);
            ll_visiable.setVisibility(View.GONE);
            tvSeek.setVisibility(View.INVISIBLE);
        } else {
            ll_visiable.setVisibility(View.VISIBLE);
            rl_none.setVisibility(View.GONE);
            tvSeek.setVisibility(View.VISIBLE);
        }
        QuestionRankAdapter questionRankAdapter = new QuestionRankAdapter();
        ac_all_course_rv.setAdapter(questionRankAdapter);
        questionRankAdapter.setStudySubjects(testChallengeDetial.getTop3());
        questionRankAdapter.notifyDataSetChanged();

        tvSeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putInt("type", 2);
                bundle.putInt("paperId", paperId);
                RankListActivity.start(ConversationActivity.this, bundle);
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the paper with the stored id; the answer arrives in updateExamInfo,
                // which starts the exam.
                getPresenter().requestionPaperInfo(paperId);
                dialogTestChallenge.dismiss();
            }
        });
        dialogTestChallenge.setContentView(view);
        dialogTestChallenge.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on every resume, while unsubscribing happens only in onDestroy.
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().stopListenEvent();
    }

    /**
     * Formats each sign-in as year-month-day without zero padding for DPCManager.setDecorBG; month
     * 3 and day 5 give a string ending in "-3-5".
     */
    public List<String> getTimesBySignsModel(List<SignsModel> signsModels) {
        List<String> stmp = new ArrayList<>();
        for (SignsModel signsModel : signsModels) {
            String trs_ = signsModel.getYear() + "-" + signsModel.getMonth() + "-" + signsModel.getDay();
            stmp.add(trs_);
        }

        return stmp;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open sign dialog and is then still passed on to the default handling.
        if (keyCode == event.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

}
