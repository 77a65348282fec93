/*
 * Search result screen for courses. The keyword from the start intent goes to the presenter, which
 * writes it back into the search field. Each search reads that field and asks the presenter for a
 * new list. Results come back through updateCourseList, which switches between the list container
 * and the empty-state layout and refills the adapter. Tapping a row opens a course detail page
 * chosen by the row's course type.
 */
package com.valrevio.kdtk.main.body.course.searchresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration;
import com.dgreenhalgh.android.simpleitemdecoration.linear.StartOffsetItemDecoration;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.course.CourseRecyclerAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.model.Course;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

@Deprecated
public final class CourseSearchResultActivity extends AppMvpActivity<CourseSearchResultContract.Presenter>
        implements CourseSearchResultContract.View {


    /**
     * Intent extra key under which start stores the keyword; initView reads it back to seed the
     * presenter.
     */
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";

    private EditText etKeyword;
    private RelativeLayout rlNone;
    private LinearLayout llVisaable;
    private Button btnCommit;
    private CourseRecyclerAdapter adapter;


    public static void start(Context context, String searchKeyword) {
        Intent starter = new Intent(context, CourseSearchResultActivity.class);
        starter.putExtra(KEY_SEARCH_KEYWORD, searchKeyword);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_course_search_result);
        // initView must run before refresh. It binds etKeyword and, through the presenter's init,
        // fills it with the intent keyword that refresh then reads and searches for.
        initView();
        refresh();
        serachData();
    }

    public void serachData() {
        // Any editor action, whatever its actionId, hides the soft keyboard if the input method is
        // active and reruns the search with the field's current text. Returning true marks the
        // action as handled.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                refresh();
                return true;
            }
        });
    }
    public void initView() {
        etKeyword = (EditText) findViewById(R.id.topbar_et_search);
        rlNone = (RelativeLayout) findViewById(R.id.rl_none);
        llVisaable = (LinearLayout) findViewById(R.id.ll_visiable);
        btnCommit = (Button) findViewById(R.id.btn_login);
        View vBack = findViewById(R.id.topbar_iv_left);
        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The right-hand top bar view reruns the search instead of closing the screen.
        View vCancel = findViewById(R.id.topbar_tv_right);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The feedback screen receives a Bundle whose "type" entry is "2".
                bundle.putString("type","2");
                OpinionBackActivity.start(CourseSearchResultActivity.this, bundle);
            }
        });

        final RecyclerView rv = (RecyclerView) findViewById(R.id.ac_course_search_result_rv);
        DividerItemDecoration coursesDeco = new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.shape_recyclerview_divider_1x));
        StartOffsetItemDecoration coursesStart = new StartOffsetItemDecoration(getResources().getDimensionPixelOffset(R.dimen.item_margin_1x));
        rv.addItemDecoration(coursesDeco);
        rv.addItemDecoration(coursesStart);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        this.adapter = new CourseRecyclerAdapter();
        this.adapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Course type "1" opens CourseDetailActivity; any other value opens
                // LiveCourseDetailActivity. The row is read straight from the adapter's current
                // items, so it matches what is on screen.
                if (adapter.getItems().get(position).getCourseType().equals("1")) {
                    CourseDetailActivity.start(CourseSearchResultActivity.this, adapter.getItems().get(position).getId(), 0, 0);
                } else {
                    LiveCourseDetailActivity.start(CourseSearchResultActivity.this, adapter.getItems().get(position).getId(), 0, 0);
                }
            }
        });
        rv.setAdapter(this.adapter);

        // Seeds the presenter with the keyword from the start intent, which is null if the extra
        // is absent. The presenter pushes it back through updateKeyword.
        getPresenter().init(getIntent().getStringExtra(KEY_SEARCH_KEYWORD));
    }

    @Override
    public CourseSearchResultContract.Presenter createPresenter() {
        return new CourseSearchResultPresenter();
    }

    public void refresh() {
        // An empty field sends an empty string as the keyword; nothing is checked before the
        // request.
        String keywords = etKeyword.getText().toString();
        getPresenter().requestCourseList(keywords);
    }


    @Override
    public void updateCourseFail(String msg) {
        showErrorMessage(msg);
    }

    @Override
    public void updateKeyword(String keyword) {
        etKeyword.setText(keyword);

    }

    @Override
    public void updateCourseList(List<Course> allItems) {
        // An empty result hides the list container and shows the empty-state layout. For example,
        // 0 courses gives rlNone VISIBLE and llVisaable GONE, and 3 courses gives the reverse.
        if (allItems.size() == 0 ){
            llVisaable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }else{
            llVisaable.setVisibility(View.VISIBLE);
            rlNone.setVisibility(View.GONE);
        }
        // The adapter's old list is cleared before the new one is set, then the whole list is
        // redrawn with notifyDataSetChanged.
        adapter.getItems().clear();
        adapter.setItems(allItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void gotoCourseDetail(String courseType, long courseId) {
        // Here only type "2" opens the live page. Every other value, null included since
        // TextUtils.equals accepts null, opens CourseDetailActivity.
        if (TextUtils.equals(courseType, "2")) {
            LiveCourseDetailActivity.start(CourseSearchResultActivity.this, courseId, 0, 0);
        } else {
            CourseDetailActivity.start(CourseSearchResultActivity.this, courseId, 0, 0);
        }
    }


}
