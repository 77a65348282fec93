/*
 * Shows a series of exam questions in a ViewPager, one per page, with a running mm:ss timer, a
 * "current/total" position label and a popup menu of actions. onCreate builds the views and starts
 * the timer, fills the static examAnswerLists with three hard-coded questions, then creates one
 * ZongHeItemFragment per question and hands them to an inner FragmentPagerAdapter. A
 * java.util.Timer ticks every second on a background thread and posts each update to the time
 * label's UI thread. Back navigation and onDestroy stop the timer, while onResume and onDestroy
 * start and stop the presenter's event listening.
 */
package com.valrevio.kdtk.main.body.question.exam.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.question.exam.view.DragLayoutView;
import com.valrevio.kdtk.main.body.question.fragment.ZongHeItemFragment;
import com.valrevio.kdtk.main.body.question.view.PopupMenu;
import com.valrevio.kdtk.main.model.ExamAnswer;
import com.valrevio.kdtk.main.model.OptionsAnswer;
import com.valrevio.kdtk.main.model.event.PageIndexEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener for the title bar and answer button, and as the popup menu's
 * item listener.
 */
public class ReadArticleActivity extends AppMvpActivity<ReadArticleContract.Presenter> implements ReadArticleContract.View, View.OnClickListener, PopupMenu.OnItemClickListener {

    /**  TAG. */
    private static final String TAG = ReadArticleActivity.class.getSimpleName();

    private DragLayoutView dragLayoutView;
    private RecyclerView rv_exam;
    private TextView tv_time, tv_title, tv_postion_desc;
    private ImageView img_answer;
    private ViewPager view_page;
    private ZongHeItemFragment zongHeItemFragment;
    private FragmentManager fm;
    private List<ZongHeItemFragment> zongHeItemFragmentLists;
    /**
     * The list is static, so every instance shares it; each onCreate replaces it through testData,
     * and the position label reads its size.
     */
    public static List<ExamAnswer> examAnswerLists;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Elapsed time in milliseconds, raised by 1000 on each timer tick.
     */
    private int time = 0;


    private PopupWindow popupWindow;
    private PopupMenu popupMenu;
    private RelativeLayout rl_left_back;
    private RelativeLayout rl_right;

    public static void start(Context context) {
        Intent starter = new Intent(context, ReadArticleActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_article);
        initView();
        // fm and the fragment list must exist before initViewPage runs, because initViewPage fills
        // the list and builds the adapter from fm.
        fm = getSupportFragmentManager();
        zongHeItemFragmentLists = new ArrayList<>();

        // testData must run before the label and pager setup below, since both read
        // examAnswerLists; with three questions the label starts as "1/3".
        testData();
        tv_postion_desc.setText("1/" + examAnswerLists.size());
        initViewPage();
    }


    public void initView() {
        popupMenu = new PopupMenu(this,false);
        rl_left_back = (RelativeLayout) findViewById(R.id.rl_left_back);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_answer = (ImageView) findViewById(R.id.img_answer);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_postion_desc = (TextView) findViewById(R.id.tv_postion_desc);
        dragLayoutView = (DragLayoutView) findViewById(R.id.drawLayout);

        view_page = (ViewPager) findViewById(R.id.contentView);

        rl_right.setVisibility(View.VISIBLE);
        // The timer starts as soon as the views are found, before the questions are loaded.
        startTimer();

        rl_left_back.setOnClickListener(this);
        img_answer.setOnClickListener(this);
        rl_right.setOnClickListener(this);


    }

    public void initViewPage() {
        // Each fragment receives its question as a Serializable under "examAnswer" and its
        // zero-based index as a string under "index", for example "0", "1" or "2".
        for (int i = 0; i < examAnswerLists.size(); i++) {
            zongHeItemFragment = new ZongHeItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("examAnswer", examAnswerLists.get(i));
            bundle.putString("index", "" + i);
            zongHeItemFragment.setArguments(bundle);
            zongHeItemFragmentLists.add(zongHeItemFragment);

        }

        MyAdapter adapter = new MyAdapter(fm);
        view_page.setAdapter(adapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting the last of three pages shows "3/3".
                tv_postion_desc.setText((position + 1) + "/" + examAnswerLists.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    public void testData() {
        examAnswerLists = new ArrayList<>();
        List<OptionsAnswer> optionsAnswersList1 = new ArrayList<>();
        OptionsAnswer optionsAnswer = new OptionsAnswer("1", "A", "What does Professor H say is a top priority in combating climate change?", "1");
        OptionsAnswer optionsAnswer2 = new OptionsAnswer("1", "B", "The cooperation among world major powers.", "1");
        OptionsAnswer optionsAnswer3 = new OptionsAnswer("1", "C", "The cooperation among world major powers.", "1");
        OptionsAnswer optionsAnswer4 = new OptionsAnswer("1", "D", "Adopt other technology.", "1");
        optionsAnswersList1.add(optionsAnswer);
        optionsAnswersList1.add(optionsAnswer2);
        optionsAnswersList1.add(optionsAnswer3);
        optionsAnswersList1.add(optionsAnswer4);
        ExamAnswer examAnswer = new ExamAnswer("1", "1", "What does Professor H say is a top priority in combating climate change?", optionsAnswersList1);

        List<OptionsAnswer> optionsAnswersList2 = new ArrayList<>();
        OptionsAnswer optionsAnswer1 = new OptionsAnswer("1", "A", "Adopt other technology.", "1");
        OptionsAnswer optionsAnswer12 = new OptionsAnswer("1", "B", "Adopt other technology.", "1");
        OptionsAnswer optionsAnswer13 = new OptionsAnswer("1", "C", "Adopt other technology.", "1");
        OptionsAnswer optionsAnswer14 = new OptionsAnswer("1", "D", "Adopt other technology.", "1");
        optionsAnswersList2.add(optionsAnswer1);
        optionsAnswersList2.add(optionsAnswer12);
        optionsAnswersList2.add(optionsAnswer13);
        optionsAnswersList2.add(optionsAnswer14);
        ExamAnswer examAnswer1 = new ExamAnswer("1", "3", "This is preety gilr_____?", optionsAnswersList2);

        List<OptionsAnswer> optionsAnswersList3 = new ArrayList<>();
        OptionsAnswer optionsAnswer21 = new OptionsAnswer("2", "A", "anserce", "2");
        OptionsAnswer optionsAnswer22 = new OptionsAnswer("2", "B", "anserce", "2");
        OptionsAnswer optionsAnswer23 = new OptionsAnswer("2", "C", "anserce", "2");
        OptionsAnswer optionsAnswer24 = new OptionsAnswer("2", "D", "anserce", "2");
        optionsAnswersList3.add(optionsAnswer21);
        optionsAnswersList3.add(optionsAnswer22);
        optionsAnswersList3.add(optionsAnswer23);
        optionsAnswersList3.add(optionsAnswer24);
        ExamAnswer examAnswer2 = new ExamAnswer("2", "2", "This is preety gilr_____?", optionsAnswersList3);
        examAnswerLists.add(examAnswer);
        examAnswerLists.add(examAnswer1);
        examAnswerLists.add(examAnswer2);


    }


    @Override
    public void showPageIndex(PageIndexEvent showPageIndexEvent) {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_left_back:
                // Stopping the timer before finish keeps it from posting further ticks to a
                // closing screen.
                cancelTimer();
                finish();
                break;


            case R.id.rl_right:
                // The item listener is set after the menu is shown, on every open; the chosen item
                // arrives in onClick(MENUITEM, String).
                popupMenu.showLocation(R.id.rl_right);
                popupMenu.setOnItemClickListener(this);
                break;

            case R.id.img_answer:
                showToast("答题卡");
                break;
        }

    }

    //开始计时
    public void startTimer() {
        // The Timer and task are created lazily, so after cancelTimer nulls them, fresh ones are
        // built; a cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so the counter update and setText
                    // are posted to the label's UI thread.
                    tv_time.post(new Runnable() {
                        //在timerTask中如果执行了TextView等控件的重绘特别是需要翻转的invalidate()这些都需要放到Handler线程中进行
                        @Override
                        public void run() {
                            time = time + 1000;
                            // Minutes and seconds are printed with at least two digits each: a
                            // time of 75000 gives "01:15". Minutes do not wrap, so 6000000 gives
                            // "100:00".
                            String usedTimeStr = String.format("%02d:%02d", time / 1000 / 60, (time / 1000) % 60);
                            tv_time.setText(usedTimeStr);
                        }
                    });
                }
            };
        }
        // The first tick has zero delay and later ticks come every 1000 ms. java.util.Timer throws
        // IllegalStateException if the same task is scheduled twice, so startTimer must not run
        // again until cancelTimer has reset the fields.
        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0000, 1000);
    }

    //结束计时
    public void cancelTimer() {
        // Both the Timer and its task are cancelled and cleared, so a repeated call, as from the
        // back button and then onDestroy, finds nulls and does nothing more.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onClick(PopupMenu.MENUITEM menuitem, String index) {
         // The menu item argument is ignored. The index string is parsed as a number, so a
         // non-numeric value throws NumberFormatException, and values outside 1 to 6 do nothing.
         switch (Integer.parseInt(index))
         {
             case 1:
                 showToast("收藏");
                 break;
             case 2:
                 showToast("分享");
                 break;
             case 3:
                 showToast("我要纠错");
                 break;
             case 4:
                 showToast("1 号 字体");
                 break;
             case 5:
                 showToast("2 号 字体");
                 break;
             case 6:
                 showToast("3 号 字体");
                 break;
         }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Event listening is requested again on every resume; ReadArticlePresenter's listenEvent
        // has an empty body, so nothing is received.
        getPresenter().listenEvent();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so that no tick posts to the label while the activity tears
        // down.
        cancelTimer();
        super.onDestroy();
        getPresenter().stopListenEvent();
    }


    /**
     * Blocks the calling thread for the given number of milliseconds; an interrupt prints the
     * stack trace and returns early.
     */
    private void delay(int time) {
        try {
            Thread.currentThread().sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ReadArticleContract.Presenter createPresenter() {
        return new ReadArticlePresenter();
    }

    /**
     * Each page is backed by a prebuilt fragment, so getItem returns the same instance for a given
     * position, and the page count follows the list's size.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return zongHeItemFragmentLists.get(position);
        }

        @Override
        public int getCount() {
            return zongHeItemFragmentLists.size();
        }
    }
}
