/*
 * Shows the user's collected knowledge points as a paged vertical list, and lets the user tick
 * rows and delete them. onCreateView builds the list and asks the presenter for the first page.
 * The presenter answers through updateCollectSubject or updateCollectFail, and scrolling to the
 * end asks for the next page. From onResume on, edit events forwarded by the presenter reach
 * showDelete and hidDelete, which switch delete mode on and off. Ticked rows gather in
 * selectDataLists. The delete button sends their ids as one comma-joined string, and deleteSucc
 * removes those rows locally once the server confirms.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.main.body.personal.adapter.CollectKnowledgeAdapter;
import com.valrevio.kdtk.main.body.question.knowledge.detial.KnowledgePointDetialActivity;
import com.valrevio.kdtk.main.model.CollectPoint;
import com.valrevio.kdtk.main.model.KnowledgeReference;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Implements the view side of KnowledgeContract and receives row taps from CollectKnowledgeAdapter
 * through onShowItemClick.
 */
@Deprecated
public final class KnowledgeFragment extends BaseFragment<KnowledgeContract.Presneter> implements KnowledgeContract.View, View.OnClickListener, CollectKnowledgeAdapter.OnShowItemClickListener {
    private static final String TAG = KnowledgeFragment.class.getSimpleName();
    private LinearLayout llData;
    private LinearLayout llNone;
    private RecyclerView recyclerView;
    private CollectKnowledgeAdapter collectKnowledgeAdapter;
    /**
     * Set by updateCollectSubject to the list the presenter accumulates, so it holds every loaded
     * page; it stays null until the first page arrives.
     */
    private List<CollectPoint> collectDataLists;
    /**
     * Static, so the edit-mode flag is shared by every instance of this fragment. It is reset when
     * the view is created, because new rows start outside edit mode.
     */
    private static boolean isShow;
    /**
     * Rows ticked in edit mode, each held at most once; created in onCreateView and emptied after
     * a delete or when edit mode ends.
     */
    private List<CollectPoint> selectDataLists;
    private TextView tvDelete;

    /**
     * Sets an empty Bundle of arguments; the fragment reads none back.
     */
    public static KnowledgeFragment newInstance() {
        KnowledgeFragment fragment = new KnowledgeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_collect_knowledge, container, false);
        llData = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        llNone = (LinearLayout) rootView.findViewById(R.id.ll_none);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.id_recyclerview_horizontal);
        tvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
        selectDataLists = new ArrayList<>();
        isShow = false;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        collectKnowledgeAdapter = new CollectKnowledgeAdapter();
        collectKnowledgeAdapter.setOnShowItemClickListener(this);
        // Runs when the list scrolls to its end; false asks the presenter for the following page
        // rather than a refresh.
        collectKnowledgeAdapter.enableLoadMore(recyclerView, new Action0() {
            @Override
            public void call() {
                getPresenter().requestCollectKnowledge(false);
            }
        });
        recyclerView.setAdapter(collectKnowledgeAdapter);
        // Initial load: true makes the presenter start again from page 1 and replace any earlier
        // rows.
        getPresenter().requestCollectKnowledge(true);
        return rootView;
    }

    @Override
    public KnowledgeContract.Presneter createPresenter() {
        return new KnowledgePresenter();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_delete:
                // Rows are removed locally in deleteSucc after the server call. getCourseIds must
                // run before clear(), or the id string would be empty.
                if (selectDataLists != null && selectDataLists.size() > 0) {
                    getPresenter().deleteCollectKnowledge(getCourseIds(selectDataLists));
                } else {
                    Toast toast = Toast.makeText(getActivity(), "请选择条目", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);

                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to edit events on each resume; the presenter drops an older subscription
        // first, so repeated resumes do not stack listeners.
        getPresenter().listenEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the edit-event subscription started in onResume.
        getPresenter().stopListenEvent();
    }

    @Override
    public void showDelete( CollectEditEvent collectEditEvent) {
        // Only events with code 1 concern this list. The isShow check makes a repeated event a
        // no-op, and the null check skips the event before the first page has loaded.
        if (collectEditEvent.getCode() == 1) {
            if (!isShow && collectDataLists != null) {
                isShow = true;
                for (CollectPoint bean : collectDataLists) {
                    bean.setShow(true);
                }
                collectKnowledgeAdapter.notifyDataSetChanged();
                tvDelete.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void hidDelete(CollectEditEvent collectEditEvent) {
        // Codes 1 and 3 leave edit mode. When edit mode was on, every row is unticked and hidden
        // and the selection is emptied. The delete button is hidden in either case.
        if (collectEditEvent.getCode() == 1||collectEditEvent.getCode()==3) {
            if (isShow) {
                selectDataLists.clear();
                for (CollectPoint bean : collectDataLists) {
                    bean.setChecked(false);
                    bean.setShow(false);
                }
                collectKnowledgeAdapter.notifyDataSetChanged();
                isShow = false;
            }
            tvDelete.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateCollectSubject(boolean isRefresh, List<CollectPoint> collectSubjectPointLists, int newSize) {
        // The presenter passes its own accumulated list, so later pages arrive by being appended
        // to this same list.
        collectDataLists = collectSubjectPointLists;
        if (isRefresh) {
            if (collectSubjectPointLists.size() > 0) {
                llNone.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            } else {
                llData.setVisibility(View.GONE);
                llNone.setVisibility(View.VISIBLE);
            }
            collectKnowledgeAdapter.setCollectSubjectPointLists(collectSubjectPointLists);
            collectKnowledgeAdapter.notifyDataSetChanged();
        } else {
            // Only the new tail is announced: with 45 rows after a page of 5, rows 40 to 44 are
            // inserted.
            collectKnowledgeAdapter.notifyItemRangeInserted(collectSubjectPointLists.size() - newSize, newSize);
        }
        // Compares the size of the page just received with the presenter's page size of 20. A
        // page of 5 items turns load-more off.
        collectKnowledgeAdapter.loadMoreComplete((isRefresh ? collectSubjectPointLists.size() : newSize) >= 20 ? true : false);

    }

    @Override
    public void updateCollectFail(boolean isRefresh, String msg) {
        // A failed page turns load-more off. A failed refresh switches to the empty layout.
        if (!isRefresh) {
            collectKnowledgeAdapter.loadMoreComplete(false);

        } else {
            llData.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        }
        showToast(msg);
    }

    @Override
    public void deleteSucc() {
        // The server confirmed the delete; remove the selected rows, redraw and confirm.
        collectDataLists.removeAll(selectDataLists);
        // Emptied after removeAll so the next delete starts from a fresh selection.
        selectDataLists.clear();
        collectKnowledgeAdapter.notifyDataSetChanged();
        showToast("删除成功");
    }

    @Override
    public void onShowItemClick(boolean isCheck, CollectPoint collectSubjectPoint, int flag) {
        // flag 1 is a tick change; flag 2 is a request to open the item.
        switch (flag){
            case 1:
                // Selection follows the row's own checked flag, and the contains checks keep each
                // row in the list at most once.
                if (collectSubjectPoint.isChecked()) {
                    if (!selectDataLists.contains(collectSubjectPoint)) {
                        selectDataLists.add(collectSubjectPoint);
                    }
                } else {
                    if (!collectSubjectPoint.isChecked()) {
                        if (selectDataLists.contains(collectSubjectPoint)) {
                            selectDataLists.remove(collectSubjectPoint);
                        }
                    }
                }
                break;
            case 2:
                KnowledgeReference knowledgeReference = collectSubjectPoint.getReference();
                if (knowledgeReference != null) {
                    // Opens the detail screen with the reference's id under the channelId extra; a
                    // row without a reference only shows a toast.
                    Intent intent = new Intent(getActivity(), KnowledgePointDetialActivity.class);
                    intent.putExtra("channelId", knowledgeReference.getId());
                    startActivity(intent);
                } else {
                    showToast( "内容为空");
                }

                break;
        }

    }

    /**
     * Joins ids with commas and no spaces through List.toString. Ids 3 and 17 give "[3, 17]",
     * which is trimmed of its brackets to "3, 17" and then becomes "3,17". An empty list gives an
     * empty string.
     */
    public String getCourseIds(List<CollectPoint> courseLists) {
        List<String> idsLists = new ArrayList<String>();
        for (CollectPoint course : courseLists) {
            idsLists.add(course.getId() + "");
        }
        return idsLists.toString().substring(1, idsLists.toString().length() - 1).replace(" ", "");
    }
}
