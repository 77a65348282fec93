/*
 * Lets the user search colleges or majors and returns the choice through RxBus before closing. The
 * "type" extra selects the mode: "1" searches colleges, and "2" searches majors within the
 * "collegeCode" extra and hides the hot list. Typed text goes to OptionSearch, which is built with
 * this activity as its listener, and getKeyword forwards non-empty keywords to the presenter. The
 * presenter answers through updateApplyCollege or updateApplyMajor, which fill the list and
 * install a static adapter listener that posts ApplyCollegeEvent or ApplyMajorEvent and finishes.
 * Hot-college tags post ApplyCollegeEvent the same way, and SetQuestionPresenter.listenEvent
 * subscribes to both event types.
 */
package com.valrevio.kdtk.main.body.question.set.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk.core.util.FunctionUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.question.adapter.ApplyCollegeAdapter;
import com.valrevio.kdtk.main.body.question.adapter.ApplyMajorAdapter;
import com.valrevio.kdtk.main.model.ApplyCollege;
import com.valrevio.kdtk.main.model.ApplyMajor;
import com.valrevio.kdtk.main.model.event.ApplyCollegeEvent;
import com.valrevio.kdtk.main.model.event.ApplyMajorEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

@Deprecated
public class SetQuesationSearchActivity extends AppMvpActivity<SetQuestionSearchContract.Presenter> implements SetQuestionSearchContract.View, View.OnClickListener,OptionSearch.IFinishListener{
    private static final String TAG = SetQuesationSearchActivity.class.getSimpleName();
    private RelativeLayout rlLeftBack;
    private RelativeLayout rlLeftSearch;
    private EditText etSearch;
    private ImageView imgDeleteSearch,imgSearchIcon;
    private LinearLayout llHotMajor,llNoneData,llShowData;
    private ListView lvData;
    private TextView tv_phone_num;
    private FlowLayout flowLayout;
    private HotCollegeAdapter hotAdapter;
    private OptionSearch optionSearch;
    /**
     * Both fields default to "-1", which matches neither mode, so without extras startSearch and
     * the search button send no request.
     */
    private String type = "-1",collegeCode = "-1";

    public static void start(Context context,Bundle bundle) {
        Intent starter = new Intent(context, SetQuesationSearchActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);

    }

    private ApplyCollegeAdapter applyCollegeAdapter;
    private ApplyMajorAdapter applyMajorAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_question_search);
        initView();

        // initView has already run at this point, so the hot-college request is sent before the
        // mode is read. In major mode the hot section is hidden afterwards.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // If the extras lack "type", getString returns null, which falls into the else branch
            // and shows the hot list.
            type = extras.getString("type");
            if ("2".equals(type)){
                llHotMajor.setVisibility(View.GONE);
                show0rGone();
                collegeCode = extras.getString("collegeCode");
            }else {
                llHotMajor.setVisibility(View.VISIBLE);
                show0rGone();
            }
        }

    }

    public void initView(){
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        etSearch = (EditText) findViewById(R.id.et_search_question);
        imgDeleteSearch = (ImageView) findViewById(R.id.img_delete);
        imgSearchIcon = (ImageView) findViewById(R.id.img_search);
        rlLeftSearch = (RelativeLayout) findViewById(R.id.rl_left_search);
        llNoneData = (LinearLayout) findViewById(R.id.ll_none_content);
        llShowData = (LinearLayout) findViewById(R.id.ll_data);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        lvData = (ListView) findViewById(R.id.lv_list);
        llHotMajor = (LinearLayout) findViewById(R.id.ll_hot_major);
        flowLayout = (FlowLayout) findViewById(R.id.ac_course_search_fl_hot_keywords);

        rlLeftBack.setOnClickListener(this);
        imgDeleteSearch.setOnClickListener(this);
        rlLeftSearch.setOnClickListener(this);
        tv_phone_num.setOnClickListener(this);
        // OptionSearch gets the main looper and this activity as its listener, and serachData
        // feeds it every edit of the search box.
        optionSearch = new OptionSearch(getMainLooper());
        optionSearch.setListener(this);
        hotAdapter = new HotCollegeAdapter(flowLayout);
        hotAdapter.setOnItemClickAction(new HotCollegeAdapter.OnItemClickedHandler() {
            @Override
            public void onClick(int position) {
                // setText also fires the text watcher before the college is posted and the screen
                // finishes.
                etSearch.setText(hotAdapter.getItem(position).getName());
                ApplyCollege applyCollege = hotAdapter.getItem(position);
                ApplyCollegeEvent applyCollegeEvent = new ApplyCollegeEvent(applyCollege);
                RxBus.getDefault().post(applyCollegeEvent);
                finish();
            }
        });

        //搜索监听
        serachData();
        // The hot list is requested in every mode, including major mode where it is then hidden.
        getPresenter().requestHotMajor();
    }
    /**
     * Hides both result panels so that callers can reveal just the one they need.
     */
    public void show0rGone (){
        llNoneData.setVisibility(View.GONE);
        llShowData.setVisibility(View.GONE);
    }
    //监听搜索框输入
    public void serachData(){
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text goes to OptionSearch on every edit, even when it is empty, and
                // getKeyword then drops the empty keywords.
                String searchword = s.toString().trim();
                optionSearch.optionSearch(searchword);
            }
        });
    }

    /**
     * A type other than "1" or "2" sends nothing.
     */
    private void startSearch(String keyword){
        if ("1".equals(type)){
            getPresenter().requestApllyCollege(keyword);
        }else if ("2".equals(type)){
            getPresenter().requestApplyMajor(collegeCode,keyword);
        }
    }

    @Override
    public void getKeyword(String keyword) {
       // Empty keywords are ignored, and so is any keyword while the presenter is null.
       if(!TextUtils.isEmpty(keyword)&&getPresenter()!=null){
           startSearch(keyword);
       }
    }

    @Override
    public SetQuestionSearchContract.Presenter createPresenter() {
        return new SetQuestionSearchPresenter();
    }

    @Override
    protected void onDestroy() {
        // The adapters hold their click listeners statically, and those listeners capture this
        // activity. Clearing them stops a closed activity from staying reachable.
        ApplyCollegeAdapter.setOnClickApplyCollegeListener(null);
        ApplyMajorAdapter.setOnClickApplyMajorListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_left_search:
                // The search button needs at least two characters, so "a" shows the minimum-length
                // toast and empty text shows the enter-something toast. Typed input that reaches
                // getKeyword has no such length check.
                String searchText = etSearch.getText().toString();
                if (StringUtils.isEmpty(searchText)){
                    showToast("请输入搜索内容");
                }else if (searchText.length() < 2) {
                    showToast("最少输入两个字符");
                } else{
                        if ("1".equals(type)){
                            getPresenter().requestApllyCollege(searchText);
                        }else if ("2".equals(type)){
                            getPresenter().requestApplyMajor(collegeCode,searchText);
                        }
                }

                break;
            case R.id.img_delete:
                // Clearing the box fires the watcher with an empty keyword, which getKeyword
                // ignores.
                etSearch.setText("");
                break;
            case R.id.tv_phone_num:
                FunctionUtils.jump2PhoneView(this, "13000000000");
                break;
        }

    }

    @Override
    public void updateApplyCollege(List<ApplyCollege> collegeLists) {
        // Any result hides the hot list. An empty list shows the no-data panel, yet the empty
        // adapter is still set on the list view.
        llHotMajor.setVisibility(View.GONE);
        if (collegeLists.size()>0){
            show0rGone();
            llShowData.setVisibility(View.VISIBLE);
        }else {
            show0rGone();
            llNoneData.setVisibility(View.VISIBLE);
        }

        applyCollegeAdapter = new ApplyCollegeAdapter(this, collegeLists);
        lvData.setAdapter(applyCollegeAdapter);
        // The listener is static on the adapter class, so each update replaces the previous one.
        ApplyCollegeAdapter.setOnClickApplyCollegeListener(new ApplyCollegeAdapter.OnClickApplyCollegeListener() {
            @Override
            public void onClickApplyCollegeListener(ApplyCollege applyCollege) {
                ApplyCollegeEvent applyCollegeEvent = new ApplyCollegeEvent(applyCollege);
                RxBus.getDefault().post(applyCollegeEvent);
                finish();
            }
        });
    }

    @Override
    public void updateApplyMajor(List<ApplyMajor> applyMajorLists) {
        llHotMajor.setVisibility(View.GONE);
        if (applyMajorLists.size()>0){
            show0rGone();
            llShowData.setVisibility(View.VISIBLE);
        }else {
            show0rGone();
            llNoneData.setVisibility(View.VISIBLE);
        }
        // The same panel logic as colleges applies here. Picking a major posts ApplyMajorEvent and
        // closes the screen.
        applyMajorAdapter = new ApplyMajorAdapter(this, applyMajorLists);
        lvData.setAdapter(applyMajorAdapter);
        ApplyMajorAdapter.setOnClickApplyMajorListener(new ApplyMajorAdapter.OnClickApplyMajorListener() {
            @Override
            public void onClickApplyMajorListener(ApplyMajor applyMajor) {
                ApplyMajorEvent applyMajorEvent = new ApplyMajorEvent(applyMajor);
                RxBus.getDefault().post(applyMajorEvent);
                finish();
            }
        });
    }

    @Override
    public void updateHotMajor(List<ApplyCollege> hotKeys) {
        // A null or empty answer hides the hot section. Otherwise the stored list is cleared,
        // replaced with hotKeys, and the tags are rebuilt.
        if (hotKeys == null || hotKeys.size() == 0) {
            llHotMajor.setVisibility(View.GONE);
        } else {
            hotAdapter.getItems().clear();
            hotAdapter.setItems(hotKeys);
            hotAdapter.notifyDataSetChanged();
        }
    }
}
