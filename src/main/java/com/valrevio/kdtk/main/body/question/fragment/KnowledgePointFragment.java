/*
 * Shows one knowledge point: its HTML content is loaded into a WebView with a script that fits
 * images to the width, and text size comes from the saved preference and later from font events.
 * onViewCreated reads the point and its paging data from the arguments. If this page is the last
 * one, it adds a chapter-end panel with practice and continue buttons, then asks the presenter for
 * the point's detail. The presenter answers through updateDetialKnowledgePoint, which renders the
 * content, and through updateDoExercise after the practice button is pressed, which opens one of
 * two screens depending on authorization.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk.core.util.ToastUtil;
import com.valrevio.kdtk.main.body.question.channel.ChannelSecondListActivity;
import com.valrevio.kdtk.main.body.question.modulenew.ModuleNewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.DoExerciseModel;
import com.valrevio.kdtk.main.model.StudyPoint;
import com.valrevio.kdtk.main.model.TextFountSize;
import com.valrevio.kdtk.main.model.event.CollectEvent;
import com.valrevio.kdtk.main.model.event.UpdateKnowledgePostionEvent;
import com.valrevio.kdtk.main.pref.TextFontPref;
import com.valrevio.kdtk.main.widget.videocontroller.cumstomvideo.EmptyControlVideo;
import com.valrevio.kdtk.main.widget.videocontroller.other.SampleListener;

import io.rong.eventbus.EventBus;

/**
 * 知识点详情fragment
 */
public class KnowledgePointFragment extends BaseFragment<KnowledgePointContract.Presenter> implements KnowledgePointContract.View, View.OnClickListener {
    private WebView webView;
    private LinearLayout ll_scroll_content;
    private StudyPoint studyPoint_;
    private TextView tvNoteContent;
    private View rootView;
    private TextView tv_relevant_exercise;
    private ConstraintLayout clVideo;
    private String playUrl = "";
    private GSYVideoOptionBuilder gsyVideoOption;
    private LinearLayout ll_vedio;
    private EmptyControlVideo videoPlayer;
    /**
     * Filled from the "pid" argument and used both to request exercises and to open the channel
     * list.
     */
    private int channelId = 0;
    /**
     * Expected in the form "current-total", which is split on "-" to decide whether the continue
     * button is enabled.
     */
    private String postionAndSize_;
    private int index;
    private int subjectId = 0;
    private boolean isFavorite;
    private int size;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_knowledge_points, container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the arguments are read because the chapter-end panel below is
        // added into ll_scroll_content.
        initView(rootView);
        Bundle bundle = getArguments();

        if (null != bundle) {
            studyPoint_ = bundle.getParcelable("studyPoint");
            postionAndSize_ = bundle.getString("postionAndSize");
            index = bundle.getInt("position");
            channelId = bundle.getInt("pid");
            size = bundle.getInt("size");
        }
        // The end panel appears only on the last page; with size 3 it shows at position 2. Without
        // arguments, index and size both stay 0, and 0 never equals -1.
        if (index == (size - 1)) {
            ll_scroll_content = (LinearLayout) rootView.findViewById(R.id.ll_scroll_content);
            // inflate with a root attaches the layout to ll_scroll_content and returns that root,
            // so the following findViewById calls search the whole scroll content.
            View errorPade = getLayoutInflater().inflate(R.layout.chapter_end_content, ll_scroll_content);
            TextView tvDesc = (TextView) errorPade.findViewById(R.id.tv_desc);
            // The page count is substituted into the resource's format string; for size 12 it
            // inserts "12".
            String chapterSizeDesc = String.format(getResources().getString(R.string.chapter_end_desc), size + "");
            tvDesc.setText(chapterSizeDesc);
            Button button = (Button) errorPade.findViewById(R.id.btn_lianxi);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().requestDoExercise(channelId);
                }
            });
            Button btn_go_on = (Button) errorPade.findViewById(R.id.btn_go_on);
            // Requires a "postionAndSize" argument of two integers; a missing string throws
            // NullPointerException and non-numeric parts throw NumberFormatException.
            String[] psAndSi = postionAndSize_.split("-");
            // When current plus one equals total, for example "4-5", there is nothing to continue
            // to, so the button is greyed and disabled; otherwise it takes the selector style and
            // stays clickable.
            if (Integer.parseInt(psAndSi[0]) + 1 == Integer.parseInt(psAndSi[1])) {
                btn_go_on.setBackgroundResource(R.drawable.shape_button_conner_enable_five_gray);
                btn_go_on.setTextColor(getResources().getColor(R.color.white));
                btn_go_on.setEnabled(false);
            } else {
                btn_go_on.setBackgroundResource(R.drawable.continue_learn_selector);
                btn_go_on.setTextColor(getResources().getColor(R.color.colorPrimary));
                btn_go_on.setEnabled(true);
            }
            btn_go_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateKnowledgePostionEvent(1));
                }
            });
        }

        // Requires the "studyPoint" argument; the detail arrives later through
        // updateDetialKnowledgePoint.
        getPresenter().requestDetialPoint(studyPoint_.getId());

    }

    // 初始化View事件
    public void initView(View view) {
        tvNoteContent = (TextView) view.findViewById(R.id.tv_content);
        webView = (WebView) view.findViewById(R.id.webView);
        tv_relevant_exercise = (TextView) view.findViewById(R.id.tv_relevant_exercise);
        ll_vedio = (LinearLayout) view.findViewById(R.id.ll_vedio);
        ll_scroll_content = (LinearLayout) view.findViewById(R.id.ll_scroll_content);
        videoPlayer = (EmptyControlVideo) view.findViewById(R.id.detail_player);
        //设置webview文本的字体大小
        TextFountSize fountSize = TextFontPref.get(getActivity());
        // Codes "1", "2" and "3" select smaller, normal and larger WebView text; any other code,
        // or no stored preference, keeps the WebView default.
        if (fountSize != null) {
            if ("1".equals(fountSize.getTextFont())) {
                //小号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            } else if ("2".equals(fountSize.getTextFont())) {
                //中号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            } else if ("3".equals(fountSize.getTextFont())) {
                //大号字体
                webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }
        }
        // Hides the player's fullscreen and back buttons.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //指定视频获取类型
        GSYVideoManager.instance().setVideoType(getActivity(), 0);
        // Created once here and reused by buildPlayer for the player options.
        gsyVideoOption = new GSYVideoOptionBuilder();

    }

    private void buildPlayer(String url) {
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)//打开动画
                .setNeedLockFull(true)
                .setUrl(url)
                .setVideoTitle("nihao")
                .setCacheWithPlay(false)
                .setStandardVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        ToastUtil.ShortToast("onAutoComplete", true);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        ToastUtil.ShortToast("onClickStartError", true);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        if (objects.length == 5) {
                            String isNetChange = String.valueOf(objects[2]);
                            String what = String.valueOf(objects[3]);
                            String extra = String.valueOf(objects[4]);
                            judgeByCode(isNetChange, what, extra);

                        } else {
                            ToastUtil.ShortToast("errorcode,调试用", true);
                        }

                    }
                }).build(videoPlayer);

    }

    public void setData(StudyPoint studyPoint) {
        // A null point leaves the WebView and playUrl unchanged.
        if (studyPoint != null) {
            playUrl = studyPoint.getVideoPath();
            // 是否开启JavaScript脚本
            // webview加载的界面中有时会包含JavaScript脚本
            // 设置成false时，JavaScript脚本没有任何效果
            webView.setWebViewClient(new MyWebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // The content is loaded as an HTML string with no base URL, so links and images in it
            // resolve only when they are absolute.
            webView.loadDataWithBaseURL(null, studyPoint.getContent(), "text/html", "UTF-8", null);

        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, including pages opened from links inside the
            // WebView.
            super.onPageFinished(view, url);
            //在webView加载图片后，图片大小自适应
            imgReset();
        }

        /* 复写shouldOverrideUrlLoading()方法,使得打开网页时不调用系统浏览器,
         *  而是在本WebView中显示
         *  如果不复写该方法,跳转的网页url会在系统中默认的浏览器中被打开
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /*
    * js代码重置图片大小
    * */
    private void imgReset() {
        // Injects a javascript: URL that caps every img at the page width and sets height to auto,
        // so images shrink but keep their aspect ratio.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //相关联的练习
            case R.id.tv_relevant_exercise:
                showToast("HHHHHHH");
                break;
            default:
                break;

        }

    }

    //刷新字体大小
    public void onResume() {
        super.onResume();
        // Starts event listening in the presenter so font-size events reach showCollectView while
        // the fragment is resumed.
        getPresenter().listenEvent();
    }


    @Override
    public KnowledgePointContract.Presenter createPresenter() {
        return new KnowledgePointPresenter();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据事件刷新字体大小
     */
    @Override
    public void showCollectView(CollectEvent collectEvent) {
        // Uses the same code mapping as initView; any other value leaves the current text size
        // unchanged.
        if ("1".equals(collectEvent.getSizeFont())) {
            //小号字体
            webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if ("2".equals((collectEvent.getSizeFont()))) {
            //中号字体
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if ("3".equals(collectEvent.getSizeFont())) {
            //大号字体
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        }

    }


    @Override
    public void updateDetialKnowledgePoint(StudyPoint studyPoint) {
        // The point must not be null, because its favorite flag is read before setData runs.
        isFavorite = studyPoint.isFavorite();
        setData(studyPoint);
    }

    @Override
    public void updateDoExercise(DoExerciseModel doExerciseModel) {
        // Without auth data, or when authorized, the user goes to the channel list for channelId;
        // only an explicit unauthorized result opens ModuleNewActivity.
        if (doExerciseModel.getAuth() != null) {
            if (doExerciseModel.getAuth().isAuthorized()) {
                ChannelSecondListActivity.start(getActivity(), doExerciseModel.getName(), doExerciseModel.getSubjectId(), channelId);
            } else {
                // Uses the part of Constants.SubjectNameAndCode before the first "&@"; for
                // example, "Math&@12" would give "Math".
                String name = Constants.SubjectNameAndCode.split("&@")[0];
                ModuleNewActivity.start(getActivity(), name, "", doExerciseModel.getSubjectId(), 2, doExerciseModel.getId());

            }
        } else {
            ChannelSecondListActivity.start(getActivity(), doExerciseModel.getName(), doExerciseModel.getSubjectId(), channelId);
        }

    }

    @SuppressWarnings("AlibLintNotice")
    public boolean isFavorite() {
        return isFavorite;
    }

    @SuppressWarnings("AlibLintNotice")
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the listening started in onResume, so no font events are handled while the fragment
        // is stopped.
        getPresenter().stopListenEvent();
    }

    /*根据错误码判断错误类型
    * 错误码与extra均为-192时提示：连接超时
    * */
    public void judgeByCode(String isNetChange, String errorCode, String extra) {

        // Both codes must equal "-192" for the timeout message; any other combination shows all
        // three raw values in a toast.
        if (TextUtils.equals("-192", errorCode) && TextUtils.equals("-192", extra)) {
            showErrorMessage("连接超时");
        } else {
            ToastUtil.ShortToast("isNetChange:" + isNetChange + "-----what:" + errorCode + ",extra:" + extra, false);
        }


    }


}
