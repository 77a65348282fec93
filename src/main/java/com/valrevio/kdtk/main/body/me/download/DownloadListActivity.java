/*
 * Lists the downloads MediaDownloadComponent keeps and shows the live state of each one. The row
 * list is set once; at every bind each row looks up its RequestInfo by request id, so rebinding
 * alone refreshes the status text and the progress bar. A Fetch instance is opened with the
 * adapter as its listener. Row taps arrive over RxBus as RequetInfoEvent with the request id and
 * status, and toggle turns them into pause, resume or retry. onDestroy ends the bus subscription
 * and releases Fetch.
 */
package com.valrevio.kdtk.main.body.me.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.request.RequestInfo;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.bus.RxBusSubscriber;
import com.valrevio.kdtk._backbone.mvp.BaseContract;
import com.valrevio.kdtk.main.body.personal.adapter.PersonalDownLoadRecycleAdapter;
import com.valrevio.kdtk.main.component.MediaDownloadComponent;
import com.valrevio.kdtk.main.model.event.RequetInfoEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;

import rx.Subscription;

/**
 * 下载列表: the url downloads of MediaDownloadComponent with their live progress. Tapping a row
 * pauses a running download and resumes (or retries) a stopped one.
 */
public class DownloadListActivity extends AppMvpActivity<BaseContract.Presenter> {

    private PersonalDownLoadRecycleAdapter adapter;
    /**
     * Opened in onCreate and released in onDestroy; toggle issues all pause, resume and retry
     * calls through it.
     */
    private Fetch fetch;
    /**
     * Kept so the bus listener can be removed in onDestroy; without that, taps would still reach
     * this finished screen.
     */
    private Subscription clickSubs;

    public static void start(Context context) {
        Intent starter = new Intent(context, DownloadListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_download_list);
        View toolbar = findViewById(R.id.include_topbar_ll);
        // The top bar view is given to the immersion bar with a dark status bar font.
        setImmersionBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.topbar_tv_center)).setText("下载列表");
        findViewById(R.id.topbar_iv_left).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.topbar_iv_right).setVisibility(View.GONE);
        findViewById(R.id.topbar_tv_right).setVisibility(View.GONE);

        // The adapter's own bind leaves the row empty, so the row is filled here.
        adapter = new PersonalDownLoadRecycleAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A null RequestInfo means the component has no record of that request id any
                // more; the row then shows "已经移除" and progress 0.
                RequestInfo info = MediaDownloadComponent.getInstance().getRequestInfo(getItems().get(position).getRequestId());
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(getItems().get(position).getTitle());
                ((TextView) holder.itemView.findViewById(R.id.it_tv_status)).setText(info == null ? "已经移除" : getStatusText(info));
                ((ProgressBar) holder.itemView.findViewById(R.id.it_pb_progress)).setProgress(info == null ? 0 : info.getProgress());
            }
        };
        // The download list is read once here; later changes show up only through the rows being
        // rebound.
        adapter.setItems(MediaDownloadComponent.getInstance().getAllDownloads());
        RecyclerView rv = (RecyclerView) findViewById(R.id.ac_download_list_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        fetch = Fetch.newInstance(this);
        // The adapter is the Fetch listener, so Fetch reports download changes straight to it.
        fetch.addFetchListener(adapter);
        // The event carries the status the tap was made with, so toggle decides from it and does
        // not ask Fetch again.
        clickSubs = RxBus.getDefault().toObservable(RequetInfoEvent.class)
                .subscribe(new RxBusSubscriber<RequetInfoEvent>() {
                    @Override
                    protected void onEvent(RequetInfoEvent event) {
                        toggle(event.getRequestId(), event.getStatus());
                    }
                });
    }

    @Override
    public BaseContract.Presenter createPresenter() {
        return null;
    }

    private void toggle(long requestId, int status) {
        // Queued downloads are paused like running ones. A done download, or any other status, is
        // left alone.
        if (status == Fetch.STATUS_DOWNLOADING || status == Fetch.STATUS_QUEUED) {
            fetch.pause(requestId);
        } else if (status == Fetch.STATUS_PAUSED) {
            fetch.resume(requestId);
        } else if (status == Fetch.STATUS_ERROR) {
            fetch.retry(requestId);
        }
    }

    private static String getStatusText(RequestInfo info) {
        switch (info.getStatus()) {
            case Fetch.STATUS_QUEUED:
                return "等待中...";
            case Fetch.STATUS_DOWNLOADING:
                // Only a running download shows its percentage, e.g. "下载中… 42%".
                return "下载中… " + info.getProgress() + "%";
            case Fetch.STATUS_PAUSED:
                return "暂停中...";
            case Fetch.STATUS_DONE:
                return "已完成";
            case Fetch.STATUS_ERROR:
                return "下载失败,点击重新开始";
            default:
                return "未知";
        }
    }

    @Override
    protected void onDestroy() {
        // The bus listener is removed before Fetch is released, so no tap can reach toggle after
        // release.
        clickSubs.unsubscribe();
        fetch.release();
        super.onDestroy();
    }
}
