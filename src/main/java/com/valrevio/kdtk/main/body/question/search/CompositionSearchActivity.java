/*
 * Searches questions by typed text and lists the results page by page. The keyboard search action
 * or the search button asks the presenter for page one, and scrolling to the end asks for the next
 * page. The presenter answers through updateCompostionSearchData or
 * updateCompostionSearchDataFaild. The list it passes back is its own growing list, which the
 * adapter keeps as the same object, so a later page needs only an item-range insert. Tapping a row
 * opens CompositionSearchDetailActivity with that question's id, and an empty result shows a
 * layout whose button opens the feedback page.
 */
package com.valrevio.kdtk.main.body.question.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.personal.yjfk.OpinionBackActivity;
import com.valrevio.kdtk.main.body.question.search.detial.CompositionSearchDetailActivity;
import com.valrevio.kdtk.main.model.QuestionsModel;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

/**
 * 主观题搜索页面
 */
public class CompositionSearchActivity extends AppMvpActivity<CompostionSearchContract.Presenter> implements CompostionSearchContract.View, View.OnClickListener {
    private static final String TAG = CompositionSearchActivity.class.getSimpleName();
    private LinearLayout ll_visibilty, ll_none;                 //搜索结果显示布局, 搜索结果为空显示布局(找不到您需要的题目，用户提交反馈),
    private Button btn_commit;                                   //提交用户的反馈意见按钮
    private RecyclerView recyclerViewCompostion;            //主观题搜索界面
    private RelativeLayout rl_left_back, rl_search;         //返回，搜索事件
    private EditText et_search;                             //在输入框中输入搜索内容
    private ImageView img_search_del;                       //删除搜索内容
    private CompositionSearchResultAdapter compositionSearchResultAdapter;

    /**
     * Holds the latest list reported by the presenter. Row clicks index into it by adapter
     * position, which works because it is the same object the adapter binds from.
     */
    private List<QuestionsModel> questionsModelListsOnes;

    public static void start(Context context) {
        Intent intent = new Intent(context, CompositionSearchActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_search);
        initView();
    }

    /**
     * 初始化控件
     */

    public void initView() {
        rl_left_back = (RelativeLayout) findViewById(R.id.rl_left_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_left_search);
        img_search_del = (ImageView) findViewById(R.id.img_delete);
        et_search = (EditText) findViewById(R.id.et_search_question);   //搜索内容输入框
        ll_none = (LinearLayout) findViewById(R.id.ll_none);            //显示搜索结果为空布局（找不到您需要的题目，用户提交反馈）
        btn_commit = (Button) findViewById(R.id.btn_commit);            //提交用户意见反馈按钮
        ll_visibilty = (LinearLayout) findViewById(R.id.ll_visiable);   //显示搜索结果布局

        recyclerViewCompostion = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);

        rl_left_back.setOnClickListener(this);
        img_search_del.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        rl_search.setOnClickListener(this);

        // Hooks the keyboard search action; see serachData.
        serachData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCompostion.setLayoutManager(linearLayoutManager);
        compositionSearchResultAdapter = new CompositionSearchResultAdapter();
        // This must be set before setAdapter: each ViewHolder receives the listener in its
        // constructor, so a listener set later would not reach holders already built.
        compositionSearchResultAdapter.setRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Bundle data = new Bundle();
                // The question id is sent to the detail page as a string under "id".
                data.putString("id", questionsModelListsOnes.get(position).getId() + "");
                CompositionSearchDetailActivity.start(CompositionSearchActivity.this, data);
            }
        });
        // Asks for the next page with the current text and course 0. The presenter returns early
        // while its previous request still reports as subscribing.
        compositionSearchResultAdapter.enableLoadMore(recyclerViewCompostion, () -> {
            //刷新加载更多
            getPresenter().requestCompostion(0, et_search.getText().toString(), false);
        });
        recyclerViewCompostion.setAdapter(compositionSearchResultAdapter);

    }

    /**
     * 搜索数据
     */
    public void serachData() {
        // Both branches return true so the editor action counts as handled. The keyboard is hidden
        // first, only when the input manager is active, using the focused view's window token.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Empty text only shows a toast; nothing is sent.
            if (StringUtils.isEmpty(et_search.getText().toString())) {
                showToast("请输入搜索内容");
                return true;
            } else {
                getPresenter().requestCompostion(0, et_search.getText().toString(), true);
                return true;
            }

        });
    }

    @Override
    public CompostionSearchContract.Presenter createPresenter() {
        return new CompositionSearchPresenter();
    }

    @Override
    public void updateCompostionSearchData(boolean isFirstPage, List<QuestionsModel> questionsModelLists, int newItemNum) {
        // This is the list object the presenter appends to and the adapter holds after a first
        // page.
        this.questionsModelListsOnes = questionsModelLists;
        // A first page hides both layouts, then shows either the results or the empty layout, and
        // swaps the adapter's list with a full refresh.
        if (isFirstPage) {
            if (questionsModelLists.size() > 0) {
                showOrGone();
                ll_visibilty.setVisibility(View.VISIBLE);
            } else {
                showOrGone();
                ll_none.setVisibility(View.VISIBLE);

            }
            compositionSearchResultAdapter.setQuestionsModelLists(questionsModelLists);
            compositionSearchResultAdapter.notifyDataSetChanged();
        } else {
            // A later page is already appended to the shared list, so only the new tail is
            // announced. For example, 20 rows before and 20 new give size 40 and an insert of 20
            // rows at position 20.
            compositionSearchResultAdapter.notifyItemRangeInserted(questionsModelLists.size() - newItemNum, newItemNum);
        }
        // Compares this page's count (the whole list on a first page) with the page size of 20. A first
        // page of 20 keeps load more on; a first page of 7 turns it off.
        compositionSearchResultAdapter.loadMoreComplete((isFirstPage ? questionsModelLists.size() : newItemNum) >= 20);
    }


    @Override
    public void updateCompostionSearchDataFaild(boolean isFirstPage, String msg) {
        // Only a failed later page ends load more. In either case both layouts are hidden, the
        // empty layout is shown and the message is toasted.
        if (!isFirstPage) {
            compositionSearchResultAdapter.loadMoreComplete(false);
        }
        showOrGone();
        ll_none.setVisibility(View.VISIBLE);
        showToast(msg);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the feedback button uses this Bundle; it passes type "3" to OpinionBackActivity.
        Bundle data = new Bundle();
        switch (v.getId()) {

            case R.id.rl_left_back:
                finish();
                break;
            case R.id.btn_commit:
                data.putString("type", "3");
                OpinionBackActivity.start(CompositionSearchActivity.this, data);
                break;
            // Runs the same empty check and first-page request as the keyboard action, but does
            // not hide the keyboard.
            case R.id.rl_left_search:
                if (StringUtils.isEmpty(et_search.getText().toString())) {
                    showToast("请输入搜索内容");
                } else {
                    getPresenter().requestCompostion(0, et_search.getText().toString(), true);
                }
                break;
            case R.id.img_delete:
                // Clears the input only; the current results and paging stay as they are.
                et_search.setText("");
                break;

        }
    }

    //布局的显示和隐藏
    public void showOrGone() {
        // Hides both result layouts; each caller then shows the one it needs.
        ll_none.setVisibility(View.GONE);
        ll_visibilty.setVisibility(View.GONE);
    }

}
