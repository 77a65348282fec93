/*
 * Subject search screen that keeps a history of up to ten keywords and collects subjects chosen by
 * the user. Callers may pass already selected subjects as a parcelable list, which the presenter
 * can read through getSelSubjects. onCreate asks the presenter for stored history keywords, then
 * adds the history fragment once. The presenter fills historyKeywords through
 * historyKeywordsReceived, and addLocalHistory updates that list and saves it with
 * SearchSubjectHistoryPref. Subjects added through updateSelSubjects are returned to the caller as
 * the activity result when the user presses back.
 */
package com.valrevio.kdtk.main.module.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.CollectionUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.core.util.ValueUtils;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.SearchSubjectAdapter;
import com.valrevio.kdtk.main.body.question.set.search.OptionSearch;
import com.valrevio.kdtk.main.inter.OnSubjectSearchListener;
import com.valrevio.kdtk.main.model.Keyword;
import com.valrevio.kdtk.main.model.Subject;
import com.valrevio.kdtk.main.module.contract.SearchSubjectContract;
import com.valrevio.kdtk.main.module.presenter.SearchSubjectPresenter;
import com.valrevio.kdtk.main.module.view.fragment.SearchSubjectHistoryFragment;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.SearchSubjectHistoryPref;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class SearchSubjectActivity extends AppMvpActivity<SearchSubjectContract.Presenter> implements SearchSubjectContract.View, OnSubjectSearchListener, View.OnClickListener {
    private static final String TAG = SearchSubjectActivity.class.getSimpleName();
    private static final String SEARCH_TYPE = "searchType"; // 搜索类型-搜学科
    /**
     * Result extra key under which onBackPressed returns the newly selected subjects.
     */
    public static final String SUBJECT_RESULT = "searchSubject"; //搜学科-选中学科
    /**
     * Extra key for the subjects selected before this screen opened.
     */
    public static final String SELECTED_ARRAY = "isSelected"; // 搜学科-传选中的学科
    private ImageView rlLeftBack;
    private TextView rlLeftSearch;
    private EditText etSearch;
    private ImageView imgSearchIcon;
    private LinearLayout llNoneData;
    private LinearLayout llShowData;
    private RecyclerView mRecycleview;
    private SearchSubjectAdapter searchSubjectAdapter;
    private ArrayList<Subject> searchSubjects = new ArrayList<>(); // 搜索学科接口返回数据
    private OptionSearch optionSearch;
    private ArrayList<Subject> selData; // 已经选中的学科
    private ArrayList<Subject> updateSelSubjects = new ArrayList<>(); // 更新选中的学科
    /**
     * The raw list goes into the bundle as a parcelable list, so every element must be Parcelable.
     */
    public static void start(Context context, ArrayList isSelected) {
        Intent starter = new Intent(context, SearchSubjectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SELECTED_ARRAY , isSelected);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Launches without a selected list, so selData ends up null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchSubjectActivity.class);
        context.startActivity(starter);
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList instance; options are
     * forwarded only when non-null.
     */
    public static void startForResult(Activity activity, int requestCode, List<Subject> isSelected, Bundle options) {
        Intent starter = new Intent(activity, SearchSubjectActivity.class);
        starter.putParcelableArrayListExtra(SELECTED_ARRAY, (ArrayList) isSelected);
        if (options != null) {
            activity.startActivityForResult(starter, requestCode, options);
        } else {
            activity.startActivityForResult(starter, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_subject);
        // Null when the activity was started without SELECTED_ARRAY, for example through
        // start(Context).
        selData = getIntent().getParcelableArrayListExtra(SELECTED_ARRAY);
        // The history request goes out before the fragment is added; the answer arrives later in
        // historyKeywordsReceived.
        refresh();
        initFragment();
    }
    private List<Keyword> historyKeywords = new ArrayList<>();

    public void clear() {

    }

    public void refresh() {
        getPresenter().requestHistoryKeywords();
    }

    private void initFragment() {
        // Looks up the fragment by its class-name tag, so a fragment already restored by the
        // FragmentManager is reused rather than added a second time.
        Fragment subjectHistoryFragment = getSupportFragmentManager().findFragmentByTag(SearchSubjectHistoryFragment.class.getName());
        if (subjectHistoryFragment == null) {
            subjectHistoryFragment = SearchSubjectHistoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.activity_search_subject_content,subjectHistoryFragment,SearchSubjectHistoryFragment.class.getName()).commit();
        }
    }


    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * Hides both the empty and the data layouts; callers then make the one they need visible.
     */
    public void show0rGone() {
        llNoneData.setVisibility(View.GONE);
        llShowData.setVisibility(View.GONE);
    }

    @Override
    public SearchSubjectPresenter createPresenter() {
        return new SearchSubjectPresenter();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Back finishes the screen; the right-hand view only validates, toasting for empty text or
        // text under two characters.
        switch (v.getId()) {
            case R.id.topbar_iv_left:
               finish();
                break;
            case R.id.topbar_tv_right:
                String searchText = etSearch.getText().toString();
                if (StringUtils.isEmpty(searchText)) {
                    showToast("请输入搜索内容");
                } else if (searchText.length() < 2) {
                    showToast("最少输入两个字符");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no new selections this is a plain back, which leaves the result at the default
        // RESULT_CANCELED; otherwise the selections are returned with RESULT_OK and the screen
        // finishes.
        if( updateSelSubjects == null || updateSelSubjects.isEmpty()) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(SUBJECT_RESULT, updateSelSubjects);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void historyKeywordsReceived(List<Keyword> keywords) {
        // Replaces the whole history instead of merging, so keywords added locally before this
        // call are dropped.
        historyKeywords.clear();
        historyKeywords.addAll(keywords);
    }

    @Override
    public void addLocalHistory(final String keyword) {
        Keyword newKeyword = new Keyword(keyword);
        if(historyKeywords.size() < 10) { //没满10条
            Keyword oldKeyword = CollectionUtils.findInCollection(historyKeywords, new Func1<Keyword, Boolean>() {
                @Override
                public Boolean call(Keyword o) {
                    return ValueUtils.strEqual(o.getName(), keyword);
                }
            });
            if(oldKeyword == null){
                historyKeywords.add(0,newKeyword);
            }
            SearchSubjectHistoryPref.set(this,historyKeywords);
        } else { //满了10条
            historyKeywords.remove(historyKeywords.size()-1);
            Keyword oldKeyword = CollectionUtils.findInCollection(historyKeywords, new Func1<Keyword, Boolean>() {
                @Override
                public Boolean call(Keyword o) {
                    return ValueUtils.strEqual(o.getName(), keyword);
                }
            });
            if(oldKeyword == null){
                historyKeywords.add(0,newKeyword);
            }
            SearchSubjectHistoryPref.set(this,historyKeywords);
        }
    }

    @Override
    public List<Keyword> getHistoryList() {
        // Returns the same list instance this activity changes, so callers see later updates.
        return historyKeywords;
    }

    @Override
    public List<Subject> getSelSubjects(){
        // May be null; see onCreate.
        return selData;
    }

    @Override
    public void updateSelSubjects(Subject subject){
        // No duplicate check is made, so selecting a subject twice returns it twice.
        updateSelSubjects.add(subject);
    }

    @Override
    public void clearSelSubjects(){
        updateSelSubjects.clear();
    }

}
