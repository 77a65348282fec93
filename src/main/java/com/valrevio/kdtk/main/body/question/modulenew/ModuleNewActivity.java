/*
 * Shows one subject's study tabs as pages in a ViewPager and lets the user switch subject from a
 * drop-down menu. start() packs the launch subject's title, code, id, type and tab id into extras,
 * and initView reads them back. initData then asks the presenter for the subject list and the tab
 * list, and the presenter answers through updateSubjectListView and updateView. Those callbacks
 * refill the same list objects the menu and pager adapters hold, so the lists are changed in place
 * and never replaced. currentTopMenuPosition marks whether a menu subject replaced the launch
 * subject, and getSubjectId, getSubjectName and onActivityResult all read it.
 */
package com.valrevio.kdtk.main.body.question.modulenew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.question.adapter.ModuleTopMenuAdapter;
import com.valrevio.kdtk.main.body.question.fragment.ModuleNewCustomFragment;
import com.valrevio.kdtk.main.body.question.fragment.ModuleNewFragment;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.inter.OnTabClickListener;
import com.valrevio.kdtk.main.model.AppContent;
import com.valrevio.kdtk.main.model.QuestionStudyTab;
import com.valrevio.kdtk.main.model.SelectedSubjectModel;
import com.valrevio.kdtk.main.model.StudyTab;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.recycletab.adapter.NormalTabViewAdapter;
import com.valrevio.kdtk.main.widget.recycletab.adapter.TabPagerAdapter;
import com.valrevio.kdtk.main.widget.recycletab.core.NormalRecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新知识点模块查询 - 知识点模块查询
 */
public class ModuleNewActivity extends AppMvpActivity<ModuleNewContract.Presenter> implements ModuleNewContract.View, View.OnClickListener, ModuleTopMenuAdapter.OnModuleTopMenuClickListener, OnTabClickListener {

    /**
     * 购买套餐的请求码
     */
    public static final int REQUEST_BUY_MODULE = 10022;
    /**
     * 购买标签的请求码
     */
    public static final int REQUEST_BUY_TAB = 10032;

    private RelativeLayout rlBack;
    //标题
    private RelativeLayout rlCenterTitle;
    private TextView tvTitle;
    private ImageView imgUpDown;

    private TextView tvModuleProgerss;

    private LinearLayout llMenu;
    private ListView listViewMenu;
    private Button btn_commit;

    private LinearLayout rlTab;//标签
    private LinearLayout rlTabNone;//标签为空
    private LinearLayout rlUnderTabNone;//标签下为空
    private NormalRecyclerTabLayout recyclerTabLayout;

    private FragmentManager fm;
    private ViewPager viewPager;
    private NormalTabViewAdapter tabViewAdapter;

    /**
     * Index of the subject picked in the top menu; -1 means none was picked, so the launch subject
     * from the intent extras still applies.
     */
    private int currentTopMenuPosition = -1;
    private ModuleTopMenuAdapter moduleTopMenuAdapter;

    private TabPagerAdapter pagerAdapter;
    /**
     * The same list instance is handed to TabPagerAdapter in initView, so updateView clears and
     * refills it rather than assigning a new list.
     */
    private List<StudyTab> studyTabNewLists;
    /**
     * The same list instance is handed to ModuleTopMenuAdapter, so updateSubjectListView refills
     * it in place; the top-menu index points into it.
     */
    private List<Subject> moduleTopMenuLists;
    /**
     * One slot per study tab, given to the pager adapter; updateView removes the old fragments
     * from the FragmentManager before making a new array.
     */
    private ModuleNewFragment[] moduleNewFragmentLists;

    private int judgeType = 1;
    private int judgeSubjectid = -1;

    /**
     * The extras keys written here ("title", "code", "id", "StudytabId", "type") are the ones
     * initView, initData, getSubjectId and onNewIntent read back, so renaming one means changing
     * both sides.
     */
    public static void start(Context context, String title, String sutject_code, int subjectId, int type, int StudyTabId) {
        Intent starter = new Intent(context, ModuleNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("code", sutject_code);
        bundle.putInt("id", subjectId);
        bundle.putInt("StudytabId", StudyTabId);
        bundle.putInt("type", type); //type point to the jump that where comes
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_module_new);
        setImmersionBar(findViewById(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init();

        // Both lists must exist before initView, because the adapters built there keep references
        // to them.
        studyTabNewLists = new ArrayList<>();
        moduleTopMenuLists = new ArrayList<>();
        initView();
        initData();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        rlCenterTitle = (RelativeLayout) findViewById(R.id.rl_center_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgUpDown = (ImageView) findViewById(R.id.img_upordown);
        viewPager = (ViewPager) findViewById(R.id.view_page);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        listViewMenu = (ListView) findViewById(R.id.lv_list);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        recyclerTabLayout = (NormalRecyclerTabLayout) findViewById(R.id.fr_rv_second_subject);
        rlTabNone = (LinearLayout) findViewById(R.id.rl_tab_none);
        rlTab = (LinearLayout) findViewById(R.id.ll_tab);
        rlUnderTabNone = (LinearLayout) findViewById(R.id.rl_under_tab_none);
        tvModuleProgerss = (TextView) findViewById(R.id.tv_learn_progress);

        // The subject menu starts hidden and is opened by a click on the centre title.
        llMenu.setVisibility(View.GONE);
        imgUpDown.setVisibility(View.GONE);
        btn_commit.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        rlCenterTitle.setOnClickListener(this);
        llMenu.setOnClickListener(this);
        //recycleview tab
        fm = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(fm, studyTabNewLists);
        viewPager.setAdapter(pagerAdapter);
        tabViewAdapter = new NormalTabViewAdapter(viewPager, this);
        recyclerTabLayout.setUpWithAdapter(tabViewAdapter);

        // bundle 传值
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");

            judgeType = bundle.getInt("type");
            judgeSubjectid = bundle.getInt("StudytabId");
            // The subject shown, in the form a subject switch stores (OrderSuccessActivity reads it).
            Constants.SubjectNameAndCode = title + "&@" + bundle.getString("code") + "&@" + bundle.getInt("id");

            // Titles longer than 10 characters are cut: a 14-character title shows its first 11
            // characters plus "...", while a 10-character title is shown whole.
            if (title.length() > 10) {
                tvTitle.setText(title.substring(0, 11) + "...");
            } else {
                tvTitle.setText(title);
            }
        }

        // The menu adapter gets the launch subject's code from the intent, since no subject has
        // been picked from the menu yet.
        moduleTopMenuAdapter = new ModuleTopMenuAdapter(this, moduleTopMenuLists, getIntent().getStringExtra("code"));
        moduleTopMenuAdapter.setOnModuleTopMenuClickListener(this);
        listViewMenu.setAdapter(moduleTopMenuAdapter);

    }


    private void initData() {
        getPresenter().requestSubjectList();
        // Tabs are first requested by the launch subject's id, sent as a string; a missing "id"
        // extra sends "0".
        requestStudyTab(getIntent().getIntExtra("id", 0) + "");
    }

    private void requestStudyTab(String subjectName) {
        getPresenter().requestStudyTab(subjectName);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared through the class, so it is static state shared by every adapter
        // instance; clearing it stops menu clicks from calling back into this finished activity.
        ModuleTopMenuAdapter.setOnModuleTopMenuClickListener(null);
    }

    @Override
    public ModuleNewContract.Presenter createPresenter() {
        return new ModuleNewPresenter();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.btn_commit: {
                // Asks the presenter for app content of type 14; the reply arrives in
                // updateAppContent, which opens it in a web view.
                getPresenter().updateAppContent(14);
                break;
            }
            case R.id.rl_center_title:
                llMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_menu:
                llMenu.setVisibility(View.GONE);
                imgUpDown.setBackgroundResource(R.drawable.icon_question_potions_down);
                break;
            default:
                break;
        }
    }


    /**
     * 切换科目
     *
     * @param position 新科目的index
     */
    @Override
    public void mduleTopMenuClickListener(int position, Subject moduleTopMenu) {

        // The position is stored first because getSubjectId, getSubjectName and onActivityResult
        // use it from now on instead of the intent extras.
        currentTopMenuPosition = position;
        tvTitle.setText(moduleTopMenu.getName());
        moduleTopMenuAdapter.setInitialCode(null, currentTopMenuPosition);

        moduleTopMenuAdapter.notifyDataSetChanged();

        llMenu.setVisibility(View.GONE);
        imgUpDown.setBackgroundResource(R.drawable.icon_question_potions_down);

        // Rebuilds the shared subject string in the same name&@code&@id form that initView writes,
        // now for the picked subject.
        Constants.SubjectNameAndCode = moduleTopMenu.getName() + "&@" + moduleTopMenuLists.get(currentTopMenuPosition).getCode() + "&@" + moduleTopMenuLists.get(currentTopMenuPosition).getId();

        //切换科目之后对应刷新科目
        requestStudyTab(moduleTopMenuLists.get(position).getCode());
    }

    /**
     * 根据科目的知识点
     */
    @Override
    public void updateView(QuestionStudyTab data) {

        int padding = UiUtils.dp2px(this, 10);
        recyclerTabLayout.setPadding(0, padding, 0, padding);

        // With no tabs, the empty layout is shown and the method returns before the fragments or
        // the tab list are touched, so the previous subject's pages stay behind the hidden tab
        // layout.
        if (data.getSubjects().get(0).getStudyTabs() == null || data.getSubjects().get(0).getStudyTabs().isEmpty()) {
            //标签为空
            rlTabNone.setVisibility(View.VISIBLE);
            rlTab.setVisibility(View.GONE);
            return;
        }

        rlTab.setVisibility(View.VISIBLE);
        rlTabNone.setVisibility(View.GONE);
        //切换科目，清空fragment
        if (moduleNewFragmentLists != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            for (ModuleNewFragment item : moduleNewFragmentLists) {
                if (item != null) {
                    fragmentTransaction.remove(item);
                }
            }
            fragmentTransaction.commit();
            // Runs the removal at once, so the old fragments are gone before the adapters are told
            // the data changed.
            fm.executePendingTransactions();
        }

        studyTabNewLists.clear();
        studyTabNewLists.addAll(data.getSubjects().get(0).getStudyTabs());

        // A fresh array of empty slots, one per new tab, replaces the old fragments; e.g. three
        // tabs give an array of length 3.
        moduleNewFragmentLists = new ModuleNewFragment[studyTabNewLists.size()];//切换科目，清空fragment
        pagerAdapter.setFragmentLists(moduleNewFragmentLists);
        pagerAdapter.notifyDataSetChanged();
        tabViewAdapter.notifyDataSetChanged();

        //默认第一个tab 上传统计数据
        if (!studyTabNewLists.isEmpty()) {
            getPresenter().uploadStatisticTab(studyTabNewLists.get(0).getId() + "");
        }
    }

    /**
     * 获取moduleId
     */
    public int getSubjectId() {
        // Example: if the menu was never used, this returns the intent's "id" (or -1 if absent);
        // after picking menu entry 2, it returns moduleTopMenuLists.get(2).getId().
        int moduleId = -1;
        if (currentTopMenuPosition < 0) {
            moduleId = getIntent().getIntExtra("id", -1);
        } else {
            if (moduleTopMenuLists != null && moduleTopMenuLists.get(currentTopMenuPosition) != null) {
                moduleId = moduleTopMenuLists.get(currentTopMenuPosition).getId();
            }
        }
        return moduleId;
    }

    /**
     * 获取moduleName
     */
    public String getSubjectName() {
        // Follows the same rule as getSubjectId: the intent "title" until a menu subject is
        // picked, then that subject's name.
        String moduleName = "";
        if (currentTopMenuPosition < 0) {
            moduleName = getIntent().getStringExtra("title");
        } else {
            if (moduleTopMenuLists != null && moduleTopMenuLists.get(currentTopMenuPosition) != null) {
                moduleName = moduleTopMenuLists.get(currentTopMenuPosition).getName();
            }
        }
        return moduleName;
    }

    @Override
    public void refreshFailed(String msg) {
        showErrorMessage(msg);
    }

    @Override
    public void updateSubjectListView(SelectedSubjectModel data) {
        moduleTopMenuLists.clear();
        moduleTopMenuLists.addAll(data.getApplies());
        moduleTopMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAppContent(AppContent appContent) {
        if (appContent != null) {
            WebViewActivity.start(this, "联系客服", appContent.getContent() + "", "2");
        }
    }

    /**
     * 购买成功后，更新对应fragment /adapter
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The refresh always targets the page now on screen, so the result is assumed to belong to
        // it.
        int currentItem = viewPager.getCurrentItem();
        if (requestCode == REQUEST_BUY_MODULE) { //去购买
            // After a package purchase, the current page is treated as a ModuleNewCustomFragment
            // and redrawn only if the result carries isSuccess=true.
            ModuleNewCustomFragment fragment = (ModuleNewCustomFragment) pagerAdapter.getItem(currentItem);

            boolean isRefresh = false;
            if (data != null) {
                isRefresh = data.getBooleanExtra("isSuccess", false);
            }
            if (isRefresh) {
                //刷新当前的fragment
                fragment.notifyItemChanged();
            }

        } else if (requestCode == REQUEST_BUY_TAB) {
            // After a tab purchase, the current page's cover is hidden only when isSuccess=true
            // comes back.
            ModuleNewFragment fragment = (ModuleNewFragment) pagerAdapter.getItem(currentItem);

            boolean isRefresh = false;
            if (data != null) {
                isRefresh = data.getBooleanExtra("isSuccess", false);
            }
            if (isRefresh) {
                //刷新当前的fragment
                fragment.hideCover();
            }
        } else if (requestCode == 12023) {
            // Both remaining request codes reload the tabs for the current subject id, using the
            // intent id when no menu subject was picked.
            String moduleId = "";
            if (currentTopMenuPosition == -1) {
                moduleId = getIntent().getIntExtra("id", -1) + "";
            } else {
                moduleId = moduleTopMenuLists.get(currentTopMenuPosition).getId() + "";
            }
            requestStudyTab(moduleId);
        } else if (requestCode == 12032) {
            String moduleId = "";
            if (currentTopMenuPosition == -1) {
                moduleId = getIntent().getIntExtra("id", -1) + "";
            } else {
                moduleId = moduleTopMenuLists.get(currentTopMenuPosition).getId() + "";
            }
            requestStudyTab(moduleId);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        Log.i("onNewIntent", "onNewIntent: ");

        //定位到, study_tab_id
        int studyTabId = intent.getIntExtra("StudytabId", 0);
        if (studyTabId != 0) {
            //1.找到位置
            int position = -1;
            // Searches the loaded tabs by id; e.g. with tab ids [5, 8, 12] and StudytabId 8,
            // position becomes 1 and the pager moves there.
            for (int i = 0; i < studyTabNewLists.size(); i++) {
                if (studyTabId == studyTabNewLists.get(i).getId()) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                viewPager.setCurrentItem(position);
            } else {
                ToastUtil.ShortToast("未找到相关知识点", true);
            }
        }
    }

    @Override
    public void onTabClick(int position) {
        // The position indexes studyTabNewLists, which holds the pager's tabs in order.
        StudyTab studyTab = studyTabNewLists.get(position);
        getPresenter().uploadStatisticTab(studyTab.getId() + "");
    }


}
