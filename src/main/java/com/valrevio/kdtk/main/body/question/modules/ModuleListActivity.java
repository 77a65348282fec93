/*
 * Shows the child modules of one parent as a vertical list and opens a different screen for each
 * kind of module. onCreate reads title, sujectId and parentId from the extras and asks the
 * presenter for the list. The presenter answers through updateList, which either fills the adapter
 * or shows the empty layout. A tapped row goes through judgeTypeTurn, which either starts a web,
 * rich-text or PDF screen at once or asks the presenter for a paper; the paper's reply in
 * updateExamInfo starts the exam screen. questionType is written by a type 9 or 10 tap and read by
 * updateExamInfo.
 */
package com.valrevio.kdtk.main.body.question.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.question.adapter.ModuleListAdapter;
import com.valrevio.kdtk.main.body.question.exam.ExamQuestionActivity;
import com.valrevio.kdtk.main.body.question.pdf.PdfActivity;
import com.valrevio.kdtk.main.body.question.richtext.RichTextActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.model.ExamItem;
import com.valrevio.kdtk.main.model.PaperModel;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import java.io.Serializable;
import java.util.List;

public class ModuleListActivity extends AppMvpActivity<ModuleListContract.Presenter> implements ModuleListContract.View, View.OnClickListener {


    private RelativeLayout rlLefBack;
    private TextView tvTitle;
    private String title = "";//标题
    private String id = "";
    private RecyclerView recyclerView;
    private LinearLayout llVisiable, llNone;
    /**
     * Kept as the string from the extras and parsed to an int only when a type 9 or 10 module is
     * tapped, so it must be numeric by then.
     */
    private String sujectId = "";
    private ModuleListAdapter moduleListAdapter;
    /**
     * The same list the adapter shows; click positions index straight into it, and updateList
     * replaces it on every response.
     */
    private List<StudyModule> studyModuleListsData;
    /**
     * Set to 2 or 4 by judgeTypeTurn for types 9 and 10 and sent as a string by updateExamInfo; it
     * stays 0 until one of those is tapped.
     */
    private int questionType = 0;


    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ModuleListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_question_compostion);
        initView();
        Bundle extra = getIntent().getExtras();
        // Without extras nothing is requested.
        if (extra != null) {
            title = extra.getString("title");
            sujectId = extra.getString("sujectId");
            tvTitle.setText(title);
            id = extra.getString("parentId");
            // parentId must be a numeric string, because Integer.parseInt throws
            // NumberFormatException when it is missing or not a number.
            getPresenter().requestList(Integer.parseInt(id));
        }
    }

    public void initView() {
        rlLefBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llVisiable = (LinearLayout) findViewById(R.id.ll_visiable);
        recyclerView = (RecyclerView) findViewById(R.id.ac_compostion_list_rv);
        llNone = (LinearLayout) findViewById(R.id.ll_none);
        rlLefBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        moduleListAdapter = new ModuleListAdapter();
        recyclerView.setAdapter(moduleListAdapter);

        moduleListAdapter.setListener(new OnRecyclerItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Rows of type 0 are dispatched by their directoryType and all others by their own
                // type; for example, a row with type 0 and directoryType 5 opens the PDF screen,
                // and a row with type 7 opens its URL.
                if (studyModuleListsData.get(position).getType() == 0) {
                    judgeTypeTurn(studyModuleListsData.get(position), studyModuleListsData.get(position).getDirectoryType());
                } else {
                    judgeTypeTurn(studyModuleListsData.get(position), studyModuleListsData.get(position).getType());
                }
            }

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
        }
    }

    @Override
    public void updateList(List<StudyModule> studyModuleLists) {
        // The list is stored before the emptiness check. On null or empty input the adapter is not
        // updated and only the empty layout becomes visible.
        studyModuleListsData = studyModuleLists;
        if (studyModuleLists == null || studyModuleLists.size() == 0) {
            llVisiable.setVisibility(View.GONE);
            llNone.setVisibility(View.VISIBLE);
        } else {
            llVisiable.setVisibility(View.VISIBLE);
            llNone.setVisibility(View.GONE);
            moduleListAdapter.setCompositionLists(studyModuleLists);
            moduleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateExamInfo(PaperModel paperModel) {
        Bundle bundle = new Bundle();
        // The answer screen loads a paper by "paperId" for excerType 10.
        bundle.putInt("excerType", 10);
        // Sends whatever the last type 9 or 10 tap left, for example "2"; this is "0" if neither
        // was tapped.
        bundle.putString("questionType", questionType + "");
        bundle.putString("type", "1");
        bundle.putString("title", paperModel.getTitle());
        // The cast requires the list from getExamItems to be Serializable, or it throws
        // ClassCastException.
        bundle.putSerializable("examItemIds", (Serializable) paperModel.getExamItems());
        bundle.putString("paperId", paperModel.getId() + "");
        ExamQuestionActivity.start(ModuleListActivity.this, bundle);
    }

    @Override
    public void updateChannlPaperInfo(List<ExamItem> channlePaperModelLists) {

    }

    @Override
    public ModuleListContract.Presenter createPresenter() {
        return new ModuleListPresenter();
    }

    /**
     * Types 3 and 4 fetch the paper by contentId, and the reply reaches updateExamInfo. Types 9
     * and 10 ask for a paper to be created for the subject with creation mode 2 or 4 and no tunnel
     * id. Types 5, 6 and 7 start their screens at once, and unknown types show a toast.
     */
    public void judgeTypeTurn(StudyModule studyModule, int type) {
        Bundle bundle = new Bundle();
        switch (type) {
            case 1://课程 type=1
                break;
            case 2://课程,课程id type=2
                break;
            case 7://外链 跳转H5
                WebViewActivity.start(ModuleListActivity.this, "", studyModule.getUrl() + "", "2");
                break;
            case 3://已有试卷 type=3
                getPresenter().requestionPaperInfo(studyModule.getContentId());
                break;
            case 4://通道试卷 type=4
                getPresenter().requestionPaperInfo(studyModule.getContentId());
                break;
            case 6://twtk type=6
                // The rich-text screen receives the id as a string, while the PDF screen below
                // receives it as an int.
                bundle.putString("id", studyModule.getContentId() + "");
                RichTextActivity.start(ModuleListActivity.this, bundle);
                break;
            case 5://pdf type=5
                bundle.putInt("id", studyModule.getContentId());
                bundle.putString("title", studyModule.getName());
                PdfActivity.start(ModuleListActivity.this, bundle);
                break;
            case 9: //认知测评 type=9
                // Stored before the request so that a later updateExamInfo sends it.
                questionType = 2;
              /*  courseId：课程id type：创建方式 2代表认知检测 4代表自定义通道*/
                int courseId = Integer.parseInt(sujectId);
                getPresenter().requestExamInfo(courseId, 2, null);
                break;
            case 10: //自定义通道 type=10
                questionType = 4;
                getPresenter().requestExamInfo(Integer.parseInt(sujectId), 4, null);
                break;
            default:
                showToast("暂不支持的格式，敬请期待下个版本");
                break;
        }
    }
}
