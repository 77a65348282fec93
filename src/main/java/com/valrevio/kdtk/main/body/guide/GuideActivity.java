/*
 * Shows a three-page text-only welcome pager built from PAGES, with an enter button that appears
 * only on the last page. Pressing it chooses the next screen by whether UserInfoPref holds a user,
 * then finishes, so back does not return to the guide. The screen has no presenter and turns the
 * immersion bar off.
 */
package com.valrevio.kdtk.main.body.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.login.LoginActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.UserInfoPref;

/**
 * 引导页, shown once on the first launch (SplashActivity clears IS_FIRST_LAUNCH). The enter button
 * on the last page routes like the splash does: a stored user to the main page, else to login.
 */
public class GuideActivity extends AppMvpActivity<BaseContract.Presenter> {

    /**
     * One page each: title and the line under it.
     */
    private static final String[][] PAGES = {
            {"题库", "海量真题，随时随地刷题练习"},
            {"课堂", "名师课程，直播录播随心学"},
            {"班组", "加入班组，和同伴一起备考"},
    };

    /**
     * Kept as a field because the page listener toggles it. onPageSelected does not fire for the
     * first page, so its first visibility comes from the layout.
     */
    private Button btnEnter;

    public static void start(Context context) {
        Intent starter = new Intent(context, GuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.ac_guide_vp);
        btnEnter = (Button) findViewById(R.id.ac_guide_btn_enter);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last index is PAGES.length - 1, which is 2 here, so only the third page
                // shows the button, and swiping back hides it again.
                btnEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent is told of the click before the app's own handling runs.
                VdsAgent.onClick(this, v);
                enter();
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public BaseContract.Presenter createPresenter() {
        // No presenter; the screen only shows pages and routes.
        return null;
    }

    private void enter() {
        // A null result means no user is stored, which leads to login.
        if (UserInfoPref.get(this) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("index", "0");
            MainPageNewActivity.start(this, bundle);
        } else {
            LoginActivity.start(this, new Bundle());
        }
        // The guide finishes right after starting the next screen, so it leaves the back stack.
        finish();
    }

    /**
     * Plain text pages built in code.
     */
    private final class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count comes from PAGES, so adding a row adds a page and moves the enter button
            // to the new last page.
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, the object instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh TextView is built each time; the pager keeps only nearby pages, and
            // destroyItem removes the rest.
            TextView page = new TextView(GuideActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            page.setTextColor(ContextCompat.getColor(GuideActivity.this, R.color.appMainTextBlackThree));
            // Adds no extra spacing, only a 1.6 line-height multiplier between title and subtitle.
            page.setLineSpacing(0, 1.6f);
            // Title and subtitle are joined by a newline, e.g. page 0 shows PAGES[0][0] above
            // PAGES[0][1].
            page.setText(PAGES[position][0] + "\n" + PAGES[position][1]);
            // The pager needs the page added to the container inside instantiateItem, filling it
            // in both directions.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
