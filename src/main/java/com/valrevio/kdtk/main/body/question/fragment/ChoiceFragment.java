/*
 * Shows one choice question as a RecyclerView whose header holds the question text, rendered from
 * HTML at the stored font size, and whose rows are the answer options. The question and exam id
 * arrive as arguments from newInstance. They are read in finishCreateView, which runs initData
 * before initRecycleView so the answer list exists before the adapter is built. Tapping a row
 * makes it the only selected answer, builds an AnswerParam and passes it, with the parent pager's
 * current position, to the host activity's OnQuestionAnswerListener. The fragment stays registered
 * on the EventBus from onCreate until onDestroy so it can redraw the rows when a font event
 * arrives.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk._backbone.mvp.BaseLazyFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.adapter.listviewadapter.ChoiceAdapter;
import com.valrevio.kdtk.main.body.question.adapter.MaterialChoiceAdapter;
import com.valrevio.kdtk.main.inter.OnQuestionAnswerListener;
import com.valrevio.kdtk.main.inter.OnWithChildViewPagerFragment;
import com.valrevio.kdtk.main.model.AnswerParam;
import com.valrevio.kdtk.main.model.ExamAnswers;
import com.valrevio.kdtk.main.model.ExamSubtitles;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.QuestionFontEvent;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.richtext.callback.OnImageClickListener;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFragment extends BaseLazyFragment {


    /**
     * Argument keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    public static final String SUBEXAM = "examSubtitles";
    public static final String EXAMID = "examId";

    private ListView mListView;
    private String examID;
    private ExamSubtitles examSubtitles;
    private OnQuestionAnswerListener mCallback;
    private ArrayList<ExamAnswers> examAnswers;
    private RecyclerView mRecyclerView;
    private AnswerParam answerParam;
    /**
     * Backing list handed to the adapter; initData clears it before refilling, so a second call
     * does not duplicate the options.
     */
    private List<ExamAnswers> examSubtitleAnswers = new ArrayList<>();
    /**
     * Copied from the question in initData; setFavorite changes only this flag, not the
     * ExamSubtitles object.
     */
    private boolean isFavorite;

    private View headerView;
    private MaterialChoiceAdapter headerAndFooterAdapter;
    private View rootView;
    OnImageClickListener onImageClickListener = new OnImageClickListener() {
        @Override
        public void imageClicked(List<String> imageUrls, int position) {
            // Opens the tapped image and passes a new list holding every URL of the question;
            // position must be a valid index into imageUrls.
            UiUtils.openImage(getActivity(), imageUrls.get(position), new ArrayList<>(imageUrls));
        }
    };

    public ChoiceFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are only stored here; nothing is read until finishCreateView calls initData.
     */
    public static ChoiceFragment newInstance(ExamSubtitles examSubtitles, String examID) {
        ChoiceFragment fragment = new ChoiceFragment();
        Bundle args = new Bundle();
        args.putParcelable(SUBEXAM, examSubtitles);
        args.putString(EXAMID, examID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventMainThread receives events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container; the view is kept so finishCreateView can look up the
        // RecyclerView in it.
        rootView = inflater.inflate(R.layout.fragment_choice_content, container, false);
        return rootView;
    }

    @Override
    protected boolean isLazyLoad() {
        // Lazy loading is off, so the visibility check in lazyLoad never causes an early return.
        return false;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView(rootView);
        // Marks the view ready just before lazyLoad, which clears the flag again so that later
        // lazyLoad calls return immediately.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public BaseContract.Presenter createPresenter() {
        return null;
    }


    private void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        // initData must run first because initRecycleView builds the adapter from examSubtitles
        // and examSubtitleAnswers.
        initData();
        initRecycleView();
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        if (getArguments() != null) {
            examID = getArguments().getString(EXAMID);
            // Needs the SUBEXAM argument, since the next line reads the favorite flag from the
            // question.
            examSubtitles = getArguments().get(SUBEXAM) == null ? null : (ExamSubtitles) getArguments().get(SUBEXAM);
            isFavorite = examSubtitles.isFavorite();
            examSubtitleAnswers.clear();
            examSubtitleAnswers.addAll(examSubtitles.getExamSubtitleAnswers());
            for (int i = 0; i < examSubtitleAnswers.size(); i++) {
                // Each option's index is stored with an offset of 65 that getAnswerSelect
                // subtracts again; for example, the third option (i = 2) stores 67 and is reported
                // as "2".
                examSubtitleAnswers.get(i).setIndex(i + 65);
            }
        }

    }

    private void initListView() {
        ExamSubtitles examSubtitles = (ExamSubtitles) getArguments().get(SUBEXAM);
        ChoiceAdapter choiceAdapter = new ChoiceAdapter(getActivity(), examSubtitles);
        mListView.setAdapter(choiceAdapter);
    }


    @Override
    protected void lazyLoad() {
        // With isLazyLoad false, this returns only when the view is not prepared.
        if (!isPrepared || (isLazyLoad() && !isVisible)) {
            return;
        }
        isPrepared = false;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (OnQuestionAnswerListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAnSwerListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        mCallback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public ExamSubtitles getExamSubtitles() {
        return examSubtitles;
    }

    /************************
     * 新代码创造的adapter
     ******************************************/
    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Falls back to answer type "0" when no question was supplied.
        headerAndFooterAdapter = new MaterialChoiceAdapter(examSubtitles == null ? "0" : examSubtitles.getAnswerType(), examSubtitleAnswers);
        headerAndFooterAdapter.openLoadAnimation();
        headerAndFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every option's selection and then marks the tapped one, so at most one
                // answer is selected each time a row is tapped.
                List<ExamAnswers> examSubtitleAnswers = examSubtitles.getExamSubtitleAnswers();
                for (ExamAnswers answers : examSubtitleAnswers) {
                    answers.setSelected(false);
                }
                ExamAnswers examAnswers = examSubtitleAnswers.get(position);
                examAnswers.setSelected(true);
                // Rebinds only the option rows, starting after the header rows, so the header view
                // is not redrawn.
                headerAndFooterAdapter.notifyItemRangeChanged(headerAndFooterAdapter.getHeaderLayoutCount(), examSubtitleAnswers.size(), "sdfsdsd");
                String answer = getAnswerSelect(examSubtitleAnswers);
                // examID must parse as an int; a null or non-numeric id throws
                // NumberFormatException here.
                answerParam = new AnswerParam(Integer.parseInt(examID), "1", examAnswers.getItemId() + "", answer);
                // The parent fragment must implement OnWithChildViewPagerFragment, or this cast
                // throws ClassCastException; its current position tells the listener which
                // question was answered.
                OnWithChildViewPagerFragment parentFragment = (OnWithChildViewPagerFragment) getParentFragment();
                mCallback.onQuestionAnswer(parentFragment.getCurrentPosition(), answerParam);
            }
        });
        mRecyclerView.setAdapter(headerAndFooterAdapter);
        // The header is inflated after setAdapter, when mRecyclerView exists as a parent for
        // layout params, and is then added to the adapter.
        View headerView = getHeaderView(examSubtitles.getDescription());
        headerAndFooterAdapter.addHeaderView(headerView);

    }

    /*
    * 获取选择的答案
    * */
    public String getAnswerSelect(List<ExamAnswers> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int index;
        ArrayList<ExamAnswers> answers = new ArrayList<>();
        // Collects the selected options in list order; for an empty list or no selection the
        // result is "".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                answers.add(list.get(i));
            }
        }
        for (int i = 0; i < answers.size(); i++) {
            index = answers.get(i).getIndex();
            // Writes the zero-based position by removing the 65 offset added in initData.
            stringBuffer.append(index - 65);
            if (i < answers.size() - 1) {
                // A separator goes only between positions; with options 65 and 67 selected the
                // result is "0", the separator, then "2".
                stringBuffer.append("\u00a9\u00a9");
            }
        }
        return stringBuffer.toString();
    }

    /*
    * 获取头布局
    * */
    public View getHeaderView(String description) {
        // Inflated against the RecyclerView without attaching it; addHeaderView attaches it later.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_question, mRecyclerView, false);
        TextView tvQuestion = (TextView) headerView.findViewById(R.id.tv_question);
        UiUtils.fillTextViewWithHtml(tvQuestion, description, 1, onImageClickListener);
        TextFountSize textFountSize = TextFontPref.get(getActivity());
        if (textFountSize != null) {
            // Codes "1", "2" and "3" map to 15, 18 and 20 dp; any other code, or no stored
            // preference, leaves the layout's own size.
            switch (textFountSize.getTextFont()) {
                case "1":
                    tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                    tvQuestion.requestLayout();
                    break;
                case "2":
                    tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    tvQuestion.requestLayout();
                    break;
                case "3":
                    tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                    tvQuestion.requestLayout();
                    break;
            }
         }
        return headerView;
    }

    public void onEventMainThread(QuestionFontEvent collectEvent) {
        // Rebinds all adapter rows when a QuestionFontEvent is posted; it runs on the main thread
        // because of the onEventMainThread name.
        headerAndFooterAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("AlibLintNotice")
    public boolean isFavorite() {
        return isFavorite;
    }

    @SuppressWarnings("AlibLintNotice")
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
