/*
 * Shows the user's collected subjects as a paged vertical list with a delete mode, driven by a
 * SubjectContract.Presneter. onCreateView sets up the list and requests the first page, and
 * scrolling to the end asks for the next one. Results come back through updateCollectSubject or
 * updateCollectFail. From onResume on, edit events reach showDelete and hidDelete, which toggle
 * each row's show flag and the delete button. Ticked rows collect in selectDataLists, and
 * deleteSucc drops them from the shown list after the server call succeeds.
 */
package com.valrevio.kdtk.main.body.personal.fragment;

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
import com.valrevio.kdtk.main.body.personal.adapter.CollectSubjectAdapter;
import com.valrevio.kdtk.main.body.question.search.detial.CompositionSearchDetailActivity;
import com.valrevio.kdtk.main.model.CollectSubjectPoint;
import com.valrevio.kdtk.main.model.SubjectReference;
import com.valrevio.kdtk.main.model.event.CollectEditEvent;

import java.util.ArrayList;
import java.util.List;

public final class SubjectFragment extends BaseFragment<SubjectContract.Presneter> implements SubjectContract.View, View.OnClickListener, CollectSubjectAdapter.OnShowItemClickListener {
    private static final String TAG = SubjectFragment.class.getSimpleName();
    private LinearLayout llData;
    private LinearLayout llNone;
    private RecyclerView recyclerView;
    private CollectSubjectAdapter collectSubjectAdapter;
    /**
     * Starts empty, so edit events that come before the first page iterate nothing; later it is
     * replaced by the list passed to updateCollectSubject.
     */
    private List<CollectSubjectPoint> collectDataLists = new ArrayList<>();
    /**
     * Static, so the edit-mode flag is shared across all instances; it is reset when the view is
     * created.
     */
    private static boolean isShow;
    /**
     * Ticked rows, each held at most once; created in onCreateView and emptied after a delete or
     * when edit mode ends.
     */
    private List<CollectSubjectPoint> selectDataLists;
    private TextView tvDelete;

    public static SubjectFragment newInstance() {
        SubjectFragment fragment = new SubjectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_collect_subject, container, false);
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
        collectSubjectAdapter = new CollectSubjectAdapter();
        collectSubjectAdapter.setOnShowItemClickListener(this);
        // false asks for the page after the last one loaded, rather than a refresh.
        collectSubjectAdapter.enableLoadMore(recyclerView, () -> getPresenter().requestCollectSubject(false));
        recyclerView.setAdapter(collectSubjectAdapter);
        // The first load is a refresh, starting from page 1.
        getPresenter().requestCollectSubject(true);
        return rootView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_delete:

                // Rows are removed from the list and the adapter is notified in deleteSucc.
                if (selectDataLists != null && selectDataLists.size() > 0) {
                    getPresenter().deleteCollectSubject(getCourseIds(selectDataLists));
                } else {
                    Toast toast = Toast.makeText(getActivity(), "请选择条目", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);

                }
                break;
        }
    }

    @Override
    public SubjectContract.Presneter createPresenter() {
        return new SubjectPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts listening for edit events on every resume; the listening is stopped again in
        // onDestroy.
        getPresenter().listenEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().stopListenEvent();
    }

    @Override
    public void showDelete(CollectEditEvent collectEditEvent) {
        // Only code 0 concerns this list; while edit mode is already on, a repeated event changes
        // nothing.
        if (collectEditEvent.getCode() == 0) {
            if (!isShow) {
                isShow = true;
                for (CollectSubjectPoint bean : collectDataLists) {
                    bean.setShow(true);
                }

                collectSubjectAdapter.notifyDataSetChanged();
                tvDelete.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void hidDelete(CollectEditEvent collectEditEvent) {
        // Codes 0 and 3 end edit mode. Rows are unticked and hidden only if edit mode was on, but
        // the delete button is hidden either way.
        if (collectEditEvent.getCode() == 0||collectEditEvent.getCode()==3) {
            if (isShow) {
                selectDataLists.clear();
                for (CollectSubjectPoint bean : collectDataLists) {
                    bean.setChecked(false);
                    bean.setShow(false);
                }
                collectSubjectAdapter.notifyDataSetChanged();
                isShow = false;
            }
            tvDelete.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateCollectSubject(boolean isRefresh, List<CollectSubjectPoint> collectSubjectPointLists, int newSize) {
        // The list passed in must hold every row loaded so far. For a next page, the new rows are
        // taken to be its last newSize entries.
        collectDataLists = collectSubjectPointLists;
        if (isRefresh) {
            if (collectSubjectPointLists.size() > 0) {
                llNone.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            } else {
                llData.setVisibility(View.GONE);
                llNone.setVisibility(View.VISIBLE);
            }
            collectSubjectAdapter.setCollectSubjectPointLists(collectSubjectPointLists);
            collectSubjectAdapter.notifyDataSetChanged();
        } else {
            // With 60 rows after a page of 20, rows 40 to 59 are announced as inserted.
            collectSubjectAdapter.notifyItemRangeInserted(collectSubjectPointLists.size() - newSize, newSize);
        }
        // Compares the size of the newest page with the page size of 20. A first page of 5 items turns
        // load-more off.
        collectSubjectAdapter.loadMoreComplete((isRefresh ? collectSubjectPointLists.size() : newSize) >= 20 ? true : false);


    }

    @Override
    public void updateCollectFail(boolean isRefresh, String msg) {
        // A failed page turns load-more off. A failed refresh switches to the empty layout.
        if (!isRefresh) {
            collectSubjectAdapter.loadMoreComplete(false);
        } else {
            llData.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        }
        showToast(msg);

    }

    @Override
    public void deleteSucc() {
        // Removes the selected rows once the server has deleted them, then redraws the list.
        collectDataLists.removeAll(selectDataLists);
        // Emptied so a later delete does not resend ids that are already gone.
        selectDataLists.clear();
        collectSubjectAdapter.notifyDataSetChanged();
        showToast("删除成功");
    }

    @Override
    public void onShowItemClick(boolean isCheck, CollectSubjectPoint collectSubjectPoint, int flag) {
        // flag 1 reports a tick change; flag 2 asks to open the item.
        switch (flag){
            case 1:
                // The row's checked flag decides, and the contains checks keep the selection free
                // of duplicates.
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
                SubjectReference knowledgeReference = collectSubjectPoint.getReference();
                if (knowledgeReference != null) {
                    // The detail screen gets the reference id as a string under the id key; a row
                    // without a reference only shows a toast.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", knowledgeReference.getId()+"");
                    CompositionSearchDetailActivity.start(getActivity(),bundle);

                } else {
                    showToast( "内容为空");
                }
                break;
        }

    }

    /**
     * Builds the comma-joined id string from List.toString. Ids 5, 12 and 40 give "[5, 12, 40]",
     * which loses its brackets and spaces to become "5,12,40". An empty list yields an empty
     * string.
     */
    public String getCourseIds(List<CollectSubjectPoint> courseLists) {
        List<String> idsLists = new ArrayList<String>();
        for (CollectSubjectPoint course : courseLists) {
            idsLists.add(course.getId() + "");
        }
        return idsLists.toString().substring(1, idsLists.toString().length() - 1).replace(" ", "");
    }
}
