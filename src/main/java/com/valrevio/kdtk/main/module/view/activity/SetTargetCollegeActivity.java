/*
 * Shows a picker list of targets (colleges, academies/majors, or professional-info colleges) and
 * returns the user's choice to the caller as a result Intent. createSetTargetHelper reads the
 * launch extras, adjusts the top bar and picks one IApplyTargetInterface helper. That helper then
 * supplies the adapter, loads data and builds the SetTargetCollegeFragment. The update callbacks
 * rebuild the fragment and refresh the adapter. Taps on the list sync the adapter and fragment and
 * scroll the tapped row toward the middle. The fragment's onCheckTargetItem callback, or a result
 * forwarded from the search screen, sets RESULT_OK and finishes.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SortAdapter;
import com.valrevio.kdtk.main.body.helper.IApplyTargetInterface;
import com.valrevio.kdtk.main.body.helper.helperimpl.ApplyCollegeTargetHelper;
import com.valrevio.kdtk.main.body.helper.helperimpl.ApplyMajorTargetHelper;
import com.valrevio.kdtk.main.body.helper.helperimpl.ProfesionalInfoCollegeTargetHelper;
import com.valrevio.kdtk.main.body.question.set.search.OptionSearch;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.ApplyAcademy;
import com.valrevio.kdtk.main.model.ApplyAllProvince;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.ApplyTarget;
import com.valrevio.kdtk.main.module.contract.SetTargetCollegeContract;
import com.valrevio.kdtk.main.module.presenter.SetTargetCollegePresenter;
import com.valrevio.kdtk.main.module.view.fragment.SetTargetCollegeFragment;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.widget.itemdecoration.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * <设置目标院校>
 */
public class SetTargetCollegeActivity extends AppMvpActivity<SetTargetCollegeContract.Presenter> implements SetTargetCollegeContract.View, View
        .OnClickListener,OptionSearch.IFinishListener,SetTargetCollegeFragment.OnCheckTargetItemListener
{

    private ImageView ivLeftBack;
    private RecyclerView rvProvince;
    private LinearLayout llSearch;
    private SortAdapter mSortAdapter;
    private static final String TAG = SetTargetCollegeActivity.class.getSimpleName();
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * These extra keys are used both to read launch extras and to build result Intents, so the
     * caller must read results with the same constants. COLLEGE_REQUEST_CODE tags the search
     * screen's result in onActivityResult.
     */
    public static final String COLLEGENAME ="collegeName";
    public static final String COLLEGECODE  ="collegeCode";
    public static final int COLLEGE_REQUEST_CODE =1001;
    public static final String ACADEMYNAME="academyName";
    public static final String ACADEMYCODE="academyCode";
    public static final String MAJORNAME="majorName";
    public static final String MAIORDRECTION="majorDirection";
    public static  final  String MAJORCODE="majorCode";
    public static final int MAJOR_REQUEST_CODE =1002;
    /**
     * Stays null until an update callback builds it, and taps on the list are ignored until then.
     */
    private SetTargetCollegeFragment mSetTargetCollegeFragment;
    private IApplyTargetInterface setTargetHelper;

    private String collegeCode;

    /**
     * A nonzero "type" extra puts the screen in professional-info mode, which takes priority over
     * any college code.
     */
    public static void start(Context context ,int type){
        Intent starter = new Intent(context, SetTargetCollegeActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }
    /**
     * The bundle is copied into the extras; a non-empty COLLEGECODE without a nonzero "type"
     * selects the major mode.
     */
    public static void startForResult(Activity activity ,Bundle bundle,int requsetcode){
        Intent starter = new Intent(activity, SetTargetCollegeActivity.class);
        starter.putExtras(bundle);
        activity.startActivityForResult(starter,requsetcode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_target_college);
        View topBar=findViewById(R.id.search_toolbar);
        // Must run before initView, because it assigns llSearch, which initView registers as a
        // click target, and the helper it returns supplies the adapter that initRecycleView uses.
        setTargetHelper=createSetTargetHelper();
        setImmersionBar(topBar).statusBarDarkFont(true,0.2f).init();
        initView();
        initData();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    private IApplyTargetInterface createSetTargetHelper() {
        IApplyTargetInterface helper=null;
        // getString returns null when the caller passed no college code, for example through
        // start(), which only sets "type"; that null selects the college mode below.
        collegeCode = getIntent().getExtras().getString(SetTargetCollegeActivity.COLLEGECODE);
         TextView tvSearchView=(TextView) findViewById(R.id.topbar_et_search);
         llSearch=(LinearLayout)findViewById(R.id.ll_search);
         // Mode selection order: nonzero "type" gives professional info, then a non-empty college
         // code gives major selection, and otherwise college selection.
         if (getIntent().getIntExtra("type",0)!=0){
             TextView tvTitle=(TextView)findViewById(R.id.tv_title);
             RelativeLayout rlRight=(RelativeLayout)findViewById(R.id.rl_right);
             TextView tv_01=(TextView)findViewById(R.id.tv_01);
             tv_01.setText("购买须知");
             tv_01.setTextColor(getResources().getColor(R.color.colorPrimary));
             rlRight.setVisibility(View.VISIBLE);
             llSearch.setVisibility(View.GONE);
             tvTitle.setText("专业资料");
             rlRight.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Opens the purchase-notice page in the in-app web view.
                     WebViewActivity.start(SetTargetCollegeActivity.this, "购买须知", Constants.ACTIVIT_URL + "/activity/purchaseNotice/", "3");
                 }
             });
             helper = new ProfesionalInfoCollegeTargetHelper(this);
         }else if (collegeCode != null && !TextUtils.isEmpty(collegeCode)) {
             llSearch.setVisibility(View.VISIBLE);
             TextView tvTitle=(TextView)findViewById(R.id.tv_title);
             tvTitle.setText("报考专业");
            // In major mode the search top bar is hidden and the plain toolbar's back icon closes
            // the screen.
            findViewById(R.id.include_topbar_ac_class_search).setVisibility(View.GONE);
            findViewById(R.id.img_left_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetTargetCollegeActivity.this.finish();
                }
            });
            helper=new ApplyMajorTargetHelper(this);
        }
        else {
            // In college mode the plain toolbar is hidden and the search bar is kept, with a
            // college search hint.
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            tvSearchView.setHint("搜院校");
            helper=new ApplyCollegeTargetHelper(this);
        }
        return helper;
    }

    private void initData() {
        // collegeCode may be null here (college or professional-info mode); the helper receives it
        // as is.
        setTargetHelper.requestData(collegeCode);
    }

    public void initView() {
        ivLeftBack = (ImageView) findViewById(R.id.topbar_iv_left);
        rvProvince = (RecyclerView) findViewById(R.id.rv_sort);
        llSearch.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
        initRecycleView();
    }

    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvProvince.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvProvince.addItemDecoration(divider);
        // Spacing is converted from dp so it scales with screen density, for example 7dp becomes
        // 21px on a 3x screen.
        int leftRightSpace = UiUtils.dp2px(this, 7.0f);
        int topBottomSpace = UiUtils.dp2px(this, 15.0f);
        final SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(leftRightSpace, topBottomSpace);
        rvProvince.addItemDecoration(mSpacesItemDecoration);
        mSortAdapter = setTargetHelper.getSortAdapter();
        // A tap only takes effect once an update callback has created the fragment; earlier taps
        // are dropped.
        mSortAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (mSetTargetCollegeFragment != null) {
                    setChecked(position, true);
                }
            }
        });
        rvProvince.setAdapter(mSortAdapter);
    }

    @Override
    public SetTargetCollegeContract.Presenter createPresenter() {
        return new SetTargetCollegePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_iv_left:
                onBackPressed();
                break;
            case R.id.ll_search:
                boolean  isCollege=setTargetHelper instanceof ApplyCollegeTargetHelper;
                // The search screen is always opened with COLLEGE_REQUEST_CODE and the current
                // collegeCode, whatever mode is active.
                SetCollegeSearchActivity.startForResult(SetTargetCollegeActivity.this,COLLEGE_REQUEST_CODE,collegeCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result is handled: its name and code are copied into a new
        // Intent, and this screen finishes so the caller receives them as if picked here.
        if (requestCode==COLLEGE_REQUEST_CODE&&resultCode==RESULT_OK){
           String collegeName= data.getStringExtra(COLLEGENAME);
           String collegeCode= data.getStringExtra(COLLEGECODE);
            Intent i=new Intent();
            i.putExtra(COLLEGENAME,collegeName);
            i.putExtra(COLLEGECODE,collegeCode);
            setResult(RESULT_OK,i);
            finish();
        }
}

    /**
     * The keyword from the search listener is ignored.
     */
    @Override
    public void getKeyword(String keyword) {

    }

    /**
     * Each delivery replaces the fragment reference before the helper refreshes the adapter's
     * data, so later taps go to the newest fragment.
     */
    @Override
    public void updateApplyAllProvince(ArrayList<ApplyAllProvince> provinces) {
        mSetTargetCollegeFragment = setTargetHelper.createFragment(provinces);
        setTargetHelper.updateApplyTargets(provinces);
        mSortAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateApplyAcademy(ArrayList<ApplyAcademy> applyAcademys){
        mSetTargetCollegeFragment = setTargetHelper.createFragment(applyAcademys);
        setTargetHelper.updateApplyTargets(applyAcademys);
        mSortAdapter.notifyDataSetChanged();
    }

    /**
     * The only caller passes true; with false, the row would just be scrolled, without changing
     * the selection.
     */
    private void setChecked(int position, boolean checked) {
        Log.d("p-------->", String.valueOf(position));
        if (checked) {
            mSortAdapter.setCheckedPosition(position);
            mSetTargetCollegeFragment.setCurrentProvincePosition(position);
        }
        moveToCenter(position);
    }

    /**
     * getChildAt takes an index among attached views, so the adapter position is made relative to
     * the first visible row. Example: position 12 with first visible 9 gives child 3. An
     * off-screen row gives null and no scroll. Scrolling by top minus half the height puts the
     * row's top at the vertical middle, e.g. top 800 in a 1200px list scrolls by 200.
     */
    private void moveToCenter(int position) {
        View childAt = rvProvince.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            int y = (childAt.getTop() - (rvProvince.getHeight() / 2));
            rvProvince.smoothScrollBy(0, y);
        }
    }

    /**
     * A college item returns its name and code. A major item returns the academy from the left
     * item plus the major's name, code and direction. Any other type still returns RESULT_OK with
     * an empty Intent.
     */
    @Override
    public void onCheckTargetItem(int currentLeftPosition, int rightPosistion, ApplyTarget leftItem,ApplyTarget rightItem) {
        Intent intent=new Intent();
        if (rightItem instanceof ApplyCollege){
            intent.putExtra(SetTargetCollegeActivity.COLLEGENAME,rightItem.getName());
            intent.putExtra(SetTargetCollegeActivity.COLLEGECODE,rightItem.getCode());
        }else  if (rightItem instanceof ApplyMajor){
            ApplyMajor applyMajor=(ApplyMajor)rightItem;
            intent.putExtra(SetTargetCollegeActivity.ACADEMYNAME,leftItem.getName());
            intent.putExtra(SetTargetCollegeActivity.ACADEMYCODE,leftItem.getCode());
            intent.putExtra(SetTargetCollegeActivity.MAJORNAME,applyMajor.getName());
            intent.putExtra(SetTargetCollegeActivity.MAJORCODE,applyMajor.getCode());
            intent.putExtra(SetTargetCollegeActivity.MAIORDRECTION,applyMajor.getDirection());
        }
        setResult(RESULT_OK,intent);
        finish();
    }
}
