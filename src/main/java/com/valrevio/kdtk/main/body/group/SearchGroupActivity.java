/*
 * Shows a search screen for study groups and lets the user join one. A query submitted from the
 * keyboard or the search button asks the presenter for a first page, and scrolling to the end of
 * the list asks for the next page with the last submitted query, kept in searchStr. The presenter
 * answers through uodateGroupData or updateFail, which switch between the result list and the
 * empty view. Tapping a group not yet joined opens a dialog that joins free groups through the
 * presenter or opens order confirmation for paid ones, and a successful join comes back through
 * updateJionGroup.
 */
package com.valrevio.kdtk.main.body.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.group.fragment.ConcentrateGroupAdapter;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.util.List;

import rx.functions.Action0;

/**
 * 描述：搜索学习小组
 */
public class SearchGroupActivity extends AppMvpActivity<SearchGroupContract.Presenter> implements SearchGroupContract.View, View.OnClickListener {

    private RecyclerView recyclerViewCompostion;
    private ConcentrateGroupAdapter concentrateGroupAdapter;
    /**
     * Position of the row last tapped in the list. -1 means none, and updateJionGroup checks for
     * that before marking a group joined.
     */
    private int groupPostion = -1;
    /**
     * Group last tapped, kept so a successful join can set its joined flag in place without
     * reloading the list.
     */
    private GroupChat groupChatUpdate;
    private List<GroupChat> groupChatListsOne;
    private LinearLayout ll_none;
    private LinearLayout ll_visibilty;
    private ImageView img_search_del;
    private RelativeLayout rl_left_back;
    private RelativeLayout rl_search;
    private EditText et_search;
    private Dialog dialogJionGroup;
    /**
     * Last query actually submitted. Load-more reuses it, so paging continues the same search even
     * if the box text has been edited since. It starts empty and is cleared by the delete icon.
     */
    private String searchStr = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchGroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_group);
        initView();
    }

    /**
     * Must run after setContentView because every view here is looked up from that layout.
     */
    public void initView() {
        rl_left_back = (RelativeLayout) findViewById(R.id.rl_left_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_left_search);
        img_search_del = (ImageView) findViewById(R.id.img_delete);
        et_search = (EditText) findViewById(R.id.et_search_question);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        ll_visibilty = (LinearLayout) findViewById(R.id.ll_visiable);
        recyclerViewCompostion = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        rl_left_back.setOnClickListener(this);
        img_search_del.setOnClickListener(this);
        rl_search.setOnClickListener(this);

        serachData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewCompostion.setLayoutManager(linearLayoutManager);
        concentrateGroupAdapter = new ConcentrateGroupAdapter();
        // Load-more always passes false, so the presenter appends the next page for searchStr
        // instead of starting over.
        concentrateGroupAdapter.enableLoadMore(recyclerViewCompostion, new Action0() {
            @Override
            public void call() {
                getPresenter().requestSearchGroup(false, searchStr);
            }
        });
        // Position and group are stored before either branch, so updateJionGroup can find the row
        // once the join request returns. Groups already joined only get a toast.
        concentrateGroupAdapter.setActionListener(new ConcentrateGroupAdapter.ActionListener() {
            @Override
            public void onShowStateCheckListener(GroupChat groupChat, int position) {
                groupPostion = position;
                groupChatUpdate = groupChat;
                if (!groupChat.isJoined()) {
                    autoLockDialog(groupChat);
                } else {
                    showToast("已加入");
                }
            }
        });
        recyclerViewCompostion.setAdapter(concentrateGroupAdapter);
    }

    /**
     * Submitting from the keyboard first hides the soft keyboard, then runs the same empty check
     * and fresh search as the search button. Every branch returns true and so consumes the action;
     * an empty query just shows a toast.
     */
    public void serachData() {
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        0);
            }
            if (StringUtils.isEmpty(et_search.getText().toString())) {
                showToast("请输入搜索内容");
                return true;
            } else {
                searchStr = et_search.getText().toString();
                // true makes the presenter cancel any running search and restart from page 1.
                getPresenter().requestSearchGroup(true, et_search.getText().toString());
            }

            return true;
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_left_back:
                finish();
                break;
            case R.id.rl_left_search:
                if (StringUtils.isEmpty(et_search.getText().toString())) {
                    showToast("请输入搜索内容");
                } else {
                    searchStr = et_search.getText().toString();
                    getPresenter().requestSearchGroup(true, et_search.getText().toString());
                }
                break;
            case R.id.img_delete:
                // Clears the query and the box, and hides the list until the next search.
                searchStr = "";
                et_search.setText("");
                ll_visibilty.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void uodateGroupData(boolean isClear, List<GroupChat> groupChatList, int newItemNum) {
        groupChatListsOne = groupChatList;
        if (isClear) {
            if (groupChatList.size() > 0) {
                ll_none.setVisibility(View.GONE);
                ll_visibilty.setVisibility(View.VISIBLE);
            } else {
                ll_visibilty.setVisibility(View.GONE);
                ll_none.setVisibility(View.VISIBLE);
            }
            concentrateGroupAdapter.setItems(groupChatList);
            concentrateGroupAdapter.notifyDataSetChanged();
        } else {
            // Example: 20 rows are shown and a page of 15 arrives, so the list holds 35 and rows
            // 20 to 34 are reported as inserted.
            concentrateGroupAdapter.notifyItemRangeInserted(groupChatList.size() - newItemNum, newItemNum);
        }

        // Loading more stays enabled while the latest page holds at least 20 items. This matches the
        // page size of 20 the presenter requests.
        concentrateGroupAdapter.loadMoreComplete((isClear ? groupChatList.size() : newItemNum) >= 20);
    }

    @Override
    public void updateFail(boolean isClear, String msg) {
        // Only a failed load-more needs to end the loading state. The empty view is shown after
        // a failed new search.
        if (!isClear) {
            concentrateGroupAdapter.loadMoreComplete(false);
        }
        showToast(msg);
        // A failed fresh search also hides any earlier results, so rows from a previous query are
        // not left on screen under the empty view.
        if (isClear) {
            ll_none.setVisibility(View.VISIBLE);
            ll_visibilty.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateJionGroup(String msg) {
        showToast("加入成功");
        RxBus.getDefault().post(new MyGroupEvent());
        // Marks the stored group joined, redraws the list and scrolls back to the tapped row so
        // the new state is visible.
        if (groupPostion > -1 && groupChatUpdate != null) {
            groupChatUpdate.setJoined(true);
            concentrateGroupAdapter.notifyDataSetChanged();
            recyclerViewCompostion.smoothScrollToPosition(groupPostion);
        }
    }

    @Override
    public SearchGroupContract.Presenter createPresenter() {
        return new SearchGroupPresenter();
    }

    /**
     * 显示加入小组弹窗
     */
    public void autoLockDialog(GroupChat groupChat) {
        dialogJionGroup = new Dialog(this, R.style.Mydialog);
        View view = View.inflate(this, R.layout.dialog_jion_group, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvJion = (TextView) view.findViewById(R.id.tv_jion_group);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText(groupChat.getName());
        UiUtils.fillTextViewWithHtml(tvContent, groupChat.getDescription());
        if (groupChat.getPrice() == 0){
            tvJion.setText("免费加入");
        } else {
            tvJion.setText("支付 ￥"+groupChat.getPriceYuan()+" 立即加入");
        }
        tvJion.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Free groups join directly, and no request is sent if the group is already
                // joined. Paid groups open OrderConfirmActivity with an OrderConfirm built from
                // the group instead of calling the presenter.
                if (groupChat.getPrice() == 0){
                    if (!groupChat.isJoined()) {
                        getPresenter().jionGroup(groupChat.getId());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    OrderConfirm orderConfirm = OrderConfirm.builder()
                            .setTypePay(8)
                            .setId((int) groupChat.getId())
                            .setCoverImg(groupChat.getLogo())
                            .setNeedAddr(false)
                            .setName(groupChat.getName())
                            .setDesc(groupChat.getSlogen())
                            .setPriceYuan(groupChat.getPrice())
                            .setSalePriceYuan(0)
                            .build();
                    bundle.putParcelable("orderConfirm", orderConfirm);
                    OrderConfirmActivity.start(SearchGroupActivity.this, bundle);
                }
                // Dismissed on both paths, so the dialog closes without waiting for the join
                // request or the order screen.
                dialogJionGroup.dismiss();
            }
        });
        dialogJionGroup.setContentView(view);
        VdsAgent.showDialog(dialogJionGroup);

    }
}
