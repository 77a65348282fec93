/*
 * Shows a two-page ViewPager that switches between TestChallengeYetFragment and
 * TestChallengeAlreadyFragment, with two header tabs and a back control. Both fragments are
 * created once in onCreate, and the pager adapter returns those same instances. Three places keep
 * the header backgrounds in step with the shown page: the initial setup, the page change listener
 * for swipes, and the tab click handler. Other screens open this one through start.
 */
package com.valrevio.kdtk.main.body.testchanllenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.testchanllenge.fargment.TestChallengeAlreadyFragment;
import com.valrevio.kdtk.main.body.testchanllenge.fargment.TestChallengeYetFragment;

public class TestChallengeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built once in onCreate and returned by the pager adapter for position 0. Its sibling below
     * is returned for position 1.
     */
    private TestChallengeYetFragment testChallengeYetFragment;
    private TestChallengeAlreadyFragment testChallengeAlreadyFragment;
    private RelativeLayout rlBack;
    private TextView tvCompleteYet;
    private TextView tvCompleteAlready;
    private ViewPager viewPager;
    /**
     * Opens this screen with an intent that carries no extras, so the screen needs no input to
     * build its pages.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TestChallengeActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_challenge);
        // Both pages are built before the adapter is attached, so getItem has an instance to
        // return for each position.
        testChallengeYetFragment=TestChallengeYetFragment.newInstnce();
        testChallengeAlreadyFragment=TestChallengeAlreadyFragment.newInstnce();
        rlBack=(RelativeLayout)findViewById(R.id.rl_left_back);
        tvCompleteYet=(TextView)findViewById(R.id.tv_complete_yet);
        tvCompleteAlready=(TextView)findViewById(R.id.tv_complete_compete);
        viewPager=(ViewPager)findViewById(R.id.ac_main_page_vp);

        rlBack.setOnClickListener(this);
        tvCompleteYet.setOnClickListener(this);
        tvCompleteAlready.setOnClickListener(this);

        // getItem maps position 0 to the Yet page and position 1 to the Already page. Any other
        // position throws, which cannot be reached while getCount returns 2.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                switch (position){
                    case 0:
                        fragment=testChallengeYetFragment;
                        break;
                    case 1:
                        fragment=testChallengeAlreadyFragment;
                        break;
                    default:
                        throw new IllegalArgumentException("No such fragment");
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // With only two pages, a limit of 2 keeps both page views attached whichever one is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes land here too, so the headers follow the page without a tap. Position 0
                // gives the left tab the selected shape, and position 1 gives it to the right tab.
                tvCompleteYet.setBackgroundResource(position == 0 ? R.drawable.shape_test_challenge_select_left : R.drawable.shape_test_challenge_none_left);
                tvCompleteAlready.setBackgroundResource(position == 1 ? R.drawable.shape_test_challenge_select_right : R.drawable.shape_test_challenge_none_right);
            }
        });
        // The pager already starts on page 0, so this call does not fire onPageSelected. The next
        // two lines therefore set the starting header state by hand.
        viewPager.setCurrentItem(0);
        tvCompleteYet.setBackgroundResource(R.drawable.shape_test_challenge_select_left);
        tvCompleteAlready.setBackgroundResource(R.drawable.shape_test_challenge_none_right);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before this method handles it.
        VdsAgent.onClick(this, v);
        // Header backgrounds are set here, in onCreate and by the page change listener. Each case sets both headers, so
        // exactly one shows a selected shape.
        switch (v.getId()){
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.tv_complete_yet:
                // If the pager is already on page 0, setCurrentItem does not fire onPageSelected,
                // so the backgrounds are also set directly here.
                viewPager.setCurrentItem(0);
                tvCompleteYet.setBackgroundResource(R.drawable.shape_test_challenge_select_left);
                tvCompleteAlready.setBackgroundResource(R.drawable.shape_test_challenge_none_right);
                break;
            case R.id.tv_complete_compete:
                viewPager.setCurrentItem(1);
                tvCompleteYet.setBackgroundResource(R.drawable.shape_test_challenge_none_left);
                tvCompleteAlready.setBackgroundResource(R.drawable.shape_test_challenge_select_right);

                break;

        }
    }
}
