/*
 * Hosts a collection screen with three tab headers above a ViewPager holding the subject and
 * knowledge fragments, and broadcasts edit-mode changes as CollectEditEvent posts on RxBus. The
 * right-hand button alternates isEdit between "1" and "2", posting the value held before the flip
 * along with the current page index. Switching tabs posts a fixed event, resets the button to its
 * 编辑 state, and records the new page. initSelect clears every tab's highlight before each tab
 * handler sets its own.
 */
package com.valrevio.kdtk.main.body.personal.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.personal.fragment.KnowledgeFragment;
import com.valrevio.kdtk.main.body.personal.fragment.SubjectFragment;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

/**
 * 收藏
 */
@Deprecated
public class PersonalCollectActivity extends AppMvpActivity<PersonalCollectContract.Presneter> implements PersonalCollectContract.View, View.OnClickListener {

  private static final String TAG = PersonalCollectActivity.class.getSimpleName();
  private RelativeLayout rlLeftBack;
  private TextView tvTitle;
  private RelativeLayout rlRight;
  private TextView tvEdit;
  private RelativeLayout rlSubject;
  private TextView tvSubject;
  private View viewSubject;
  private RelativeLayout rlKnowledge;
  private TextView tvKnowledge;
  private View viewKnowledge;
  private RelativeLayout rlClasses;
  private TextView tvClasses;
  private View viewClasses;
  private ViewPager viewPager;
  /**
   * Edit state as a string, only ever assigned "1" or "2"; the right button's handler acts on just
   * these two values.
   */
  private String isEdit = "1";
  /**
   * Page index sent with edit events; the tab handlers set it to 0, 1 or 2 to match their tab.
   */
  private int page = 0;

  public static void start(Context context) {
    Intent starter = new Intent(context, PersonalCollectActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_personal_collect);
    initView();
  }

  public void initView() {
    rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    rlRight = (RelativeLayout) findViewById(R.id.rl_right);
    tvEdit = (TextView) findViewById(R.id.tv_edit);
    rlSubject = (RelativeLayout) findViewById(R.id.rl_subject);
    tvSubject = (TextView) findViewById(R.id.tv_subject);
    viewSubject = findViewById(R.id.view_subject);
    rlKnowledge = (RelativeLayout) findViewById(R.id.rl_knowledge);
    tvKnowledge = (TextView) findViewById(R.id.tv_knowledge);
    viewKnowledge = findViewById(R.id.view_knowledge);
    rlClasses = (RelativeLayout) findViewById(R.id.rl_classes);
    tvClasses = (TextView) findViewById(R.id.tv_classes);
    viewClasses = findViewById(R.id.view_classes);
    tvTitle.setText("收藏");
    tvEdit.setVisibility(View.GONE);
    rlLeftBack.setOnClickListener(this);
    rlRight.setOnClickListener(this);
    rlSubject.setOnClickListener(this);
    rlKnowledge.setOnClickListener(this);
    rlClasses.setOnClickListener(this);
    initViewPageAdapter();
  }

  public void initViewPageAdapter() {
    viewPager = (ViewPager) findViewById(R.id.ac_course_detail_vp);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        // Only two pages exist: position 0 builds SubjectFragment, position 1 builds
        // KnowledgeFragment, and any other position throws.
        return 2;
      }

      @Override
      public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
          case 0:
            fragment = SubjectFragment.newInstance();
            break;
          case 1:
            fragment = KnowledgeFragment.newInstance();
            break;
          default:
            throw new IllegalArgumentException("No such fragment");
        }
        return fragment;
      }
    });
    // A limit of 2 keeps both pages alive next to the current one, so neither fragment is torn
    // down when switching between them.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setCurrentItem(0);
  }

  /**
   * Resets all three tab labels to the plain text color and hides their underlines, so one tab
   * looks selected once a handler highlights its own.
   */
  public void initSelect() {
    tvSubject.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
    viewSubject.setVisibility(View.GONE);
    tvKnowledge.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
    viewKnowledge.setVisibility(View.GONE);
    tvClasses.setTextColor(getResources().getColor(R.color.appMainTextBlackThree));
    viewClasses.setVisibility(View.GONE);
  }


  @Override
  @Instrumented
  public void onClick(View v) {
    // Reports the click to the GrowingIO analytics agent before the switch handles it.
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.rl_left_back:
        finish();
        break;
      case R.id.rl_right:

        // The event carries the state held before the flip. From "1" it posts "1" and shows 取消,
        // and from "2" it posts "2" and shows 编辑. On page 1, two taps post ("1", 1) and then ("2",
        // 1).
        if (isEdit.equals("1")) {
          CollectEditEvent collectEditEvent = new CollectEditEvent(isEdit, page);
          RxBus.getDefault().post(collectEditEvent);
          isEdit = "2";
          tvEdit.setText("取消");
        } else if (isEdit.equals("2")) {
          CollectEditEvent collectEditEvent = new CollectEditEvent(isEdit, page);
          RxBus.getDefault().post(collectEditEvent);
          isEdit = "1";
          tvEdit.setText("编辑");
        }
        break;
      case R.id.rl_subject:
        initSelect();

        // Each tab switch first posts mode "2", the value the toggle sends when it returns to 编辑,
        // with page 3 rather than any tab index. It then puts the button back in its "1" state, so
        // the next tap starts edit mode again.
        CollectEditEvent collectEditEventz = new CollectEditEvent("2", 3);
        RxBus.getDefault().post(collectEditEventz);
        tvSubject.setTextColor(getResources().getColor(R.color.colorPrimary));
        viewSubject.setVisibility(View.VISIBLE);
        isEdit = "1";
        tvEdit.setText("编辑");
        page = 0;
        viewPager.setCurrentItem(0);
        break;
      case R.id.rl_knowledge:
        // Same sequence as the subject tab, with page index 1.
        initSelect();
        CollectEditEvent collectEditEventt = new CollectEditEvent("2", 3);
        RxBus.getDefault().post(collectEditEventt);
        tvKnowledge.setTextColor(getResources().getColor(R.color.colorPrimary));
        viewKnowledge.setVisibility(View.VISIBLE);
        isEdit = "1";
        tvEdit.setText("编辑");
        page = 1;
        viewPager.setCurrentItem(1);
        break;
      case R.id.rl_classes:
        // Same sequence again, with page index 2 passed to both the edit events and
        // setCurrentItem.
        initSelect();
        CollectEditEvent collectEditEventq = new CollectEditEvent("2", 3);
        RxBus.getDefault().post(collectEditEventq);
        tvClasses.setTextColor(getResources().getColor(R.color.colorPrimary));
        viewClasses.setVisibility(View.VISIBLE);
        isEdit = "1";
        tvEdit.setText("编辑");
        page = 2;
        viewPager.setCurrentItem(2);
        break;
    }
  }

  @Override
  public PersonalCollectContract.Presneter createPresenter() {
    return null;
  }
}
