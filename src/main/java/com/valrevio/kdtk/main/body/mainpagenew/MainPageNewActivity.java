/*
 * Main screen with four bottom tabs, whose bar of text indicators is built in code; a tap on any
 * of them calls showTab. Each page is a fragment tagged with its index. It is added the first time
 * its tab is shown and later only hidden or shown, so a page keeps its state while another tab is
 * open. Every incoming intent, from onCreate on a fresh start or from onNewIntent, goes through
 * handleIntent. After a restart, the tab saved in onSaveInstanceState is shown again instead.
 */
package com.valrevio.kdtk.main.body.mainpagenew;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.course.newcorpack.CourseMainFragment;
import com.valrevio.kdtk.main.body.group.newgpk.GroupFragment;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.module.view.activity.PersonalDetailActivity;
import com.valrevio.kdtk.main.module.view.fragment.BankFragment;
import com.valrevio.kdtk.main.module.view.fragment.PersonalFragment;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * 首页: bottom tabs 题库 / 课堂 / 班组 / 我的. The String extra "index" ("0".."3") picks the tab,
 * also when the page is brought back by start() (onNewIntent). The boolean extra
 * PersonalDetailActivity.ISLOGOUT (after logout) closes the main page and opens login, where a
 * launch without a stored user starts too.
 */
public class MainPageNewActivity extends AppMvpActivity<BaseContract.Presenter> {

    /**
     * The array order is the tab index used by the "index" extra, the indicator order in the bar
     * and the cases of createTab.
     */
    private static final String[] TAB_NAMES = {"题库", "课堂", "班组", "我的"};
    /**
     * Page tags are this prefix plus the index, e.g. "main_page_tab_2" for 班组, so a page can be
     * found again in the fragment manager.
     */
    private static final String TAG_PREFIX = "main_page_tab_";
    private static final String KEY_TAB = "main_page_tab";

    private LinearLayout tabBar;
    /**
     * Starts at 0, so without an "index" extra the first shown tab is 题库.
     */
    private int currentTab;

    /**
     * Reuses a main page already in the task (the screens above it are closed).
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, MainPageNewActivity.class);
        // The caller's bundle is copied onto the intent, so it carries "index" or the logout flag.
        starter.putExtras(bundle);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main_page_new);
        tabBar = (LinearLayout) findViewById(R.id.ac_main_page_new_tabs);
        // Indicator i is child i of the bar, which showTab relies on when it marks the selected
        // one.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView indicator = createIndicator(TAB_NAMES[i]);
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // The click is reported to the instrumentation agent before the tab is
                    // switched.
                    VdsAgent.onClick(this, v);
                    showTab(index);
                }
            });
            // Zero width with weight 1 gives the four indicators equal shares of the bar.
            tabBar.addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // After a restart the fragment manager restores the pages; the bar shows the saved tab.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            showTab(savedInstanceState.getInt(KEY_TAB));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index needs saving, because the page fragments themselves are restored by the
        // fragment manager.
        outState.putInt(KEY_TAB, currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return these newest extras instead of the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public BaseContract.Presenter createPresenter() {
        return null;
    }

    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(PersonalDetailActivity.ISLOGOUT, false)) {
            // Logged out: the app goes on at login, as a launch without a stored user does.
            LoginActivity.start(this, new Bundle());
            finish();
            return;
        }
        String index = intent.getStringExtra("index");
        // Without an "index" extra the current tab is shown again. A string that is not a number
        // makes parseInt throw. An index outside 0..3, e.g. 5, selects no indicator, adds no page
        // and hides all pages.
        showTab(index != null ? Integer.parseInt(index) : currentTab);
    }

    /**
     * Marks the tab in the bar and shows its page, made on first use, hiding the others.
     */
    private void showTab(int index) {
        currentTab = index;
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // The selected state drives the indicator's text color set in createIndicator.
            tabBar.getChildAt(i).setSelected(i == index);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_NAMES.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAG_PREFIX + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.ac_main_page_new_content, createTab(i), TAG_PREFIX + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // commitNow applies the transaction at once, so a second quick tap finds the page just
        // added by its tag instead of adding a duplicate.
        ft.commitNow();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new BankFragment();
            case 1:
                return new CourseMainFragment();
            case 2:
                return new GroupFragment();
            // Index 3 falls through to here, and so would any other value, though showTab only
            // asks for 0..3.
            default:
                return new PersonalFragment();
        }
    }

    private TextView createIndicator(String name) {
        TextView indicator = new TextView(this);
        indicator.setText(name);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The selected state is listed first, because the empty state set matches every view and
        // would otherwise always win.
        indicator.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(this, R.color.colorPrimary),
                        ContextCompat.getColor(this, R.color.appTextSecondGrayNine)}));
        return indicator;
    }
}
