/*
 * Shows one study tab's modules as a vertical list and puts each locked module behind a dialog. A
 * module unlocks for free, by sharing, by paying, or in order once the module before it is
 * finished. Hover and tap callbacks from the adapter build a dialog view, and every dialog reuses
 * the same state dialog. Its buttons call the presenter, open the order or course screen, or show
 * a bottom share sheet. The presenter's success callbacks mark the module's AuthInfo authorized
 * and refresh its row. itemViewDelegate and shareLockId carry the chosen row and module id from
 * the click to those later callbacks.
 */
package com.valrevio.kdtk.main.body.question.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.body.adapter.recycleadapter.ModuleCustomAdapter;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.question.modules.ModuleSecondActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.AuthInfo;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.model.StudyTab;
import com.valrevio.kdtk.main.module.model.OrderConfirm;
import com.valrevio.kdtk.main.widget.hover.BlurLayout;
import com.valrevio.kdtk.main.widget.hover.OnClickHoverListener;

import java.util.HashMap;
import java.util.List;

/**
 * ModuleNewCustomFragment
 * 新版定制模版
 */
public class ModuleNewCustomFragment extends ModuleNewFragment<ModuleCustomPresenter, ModuleCustomAdapter> implements OnClickHoverListener, ModuleCustomContract.View, OnRecyclerItemClickListener {

    /**
     * Set by the share, pay and order hover callbacks and read later by notifyItemChanged,
     * shwoShareSuss and shwoOrderSuss to find the row to refresh. Each new hover click overwrites
     * it, so only the latest one is refreshed.
     */
    private BlurLayout.ItemViewDelegate itemViewDelegate;
    /**
     * Bottom sheet that holds the share options. It is created on first use and reused after that.
     */
    private Dialog shareDialog;

    /**
     * Tab captured in initRecycle. The pay dialog and the tap handler read its subject, course,
     * edition and name, so both need initRecycle to have run first.
     */
    private StudyTab studyTab_;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ModuleCustomPresenter createPresenter() {
        return new ModuleCustomPresenter();
    }

    @Override
    public void initView(android.view.View rootView) {
        super.initView(rootView);
        // This template hides the intelligent-exercise and wrong-exercise entries that the base
        // layout provides.
        tv_intelligent_exercise.setVisibility(android.view.View.GONE);
        tv_wrong_exercisel.setVisibility(android.view.View.GONE);
    }

    @Override
    public void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewModule.setLayoutManager(linearLayoutManager);
        // The adapter receives the same moduleOutLineLists object that notifyData later clears and
        // refills in place, and this fragment acts as its hover listener.
        moduleNewAdapter = new ModuleCustomAdapter(getActivity(), initialTabData.getType(), moduleOutLineLists, this);
        studyTab_ = initialTabData;
        moduleNewAdapter.setOnItemClickListener(this);
        recyclerViewModule.setAdapter(moduleNewAdapter);
    }

    @Override
    protected void notifyData(List<StudyModule> moduleList) {
        // The list is emptied and filled again rather than replaced, so the adapter keeps the same
        // list object before it is told the whole data set changed.
        moduleOutLineLists.clear();
        moduleOutLineLists.addAll(moduleList);
        moduleNewAdapter.notifyDataSetChanged();
    }

    @Override
    @Deprecated
    public void OnClickHover(int position) {
        android.view.View view = android.view.View.inflate(getActivity(), R.layout.dialog_state_module_start, null);
        Button btn_buy = (Button) view.findViewById(R.id.btn_buy);
        // In this dialog the buy button only closes the dialog and does nothing more.
        btn_buy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialogState.dismiss();
            }
        });
        unlockStataDialog(0, position, view);
    }


    public void unlockStataDialog(int type, int position, android.view.View view) {
        // One dialog is created lazily and shared by every lock dialog. Each call swaps in a new
        // content view, so only one lock dialog shows at a time. position must be a valid index
        // into moduleOutLineLists, because its description fills the text.
        if (dialogState == null)
            dialogState = new Dialog(getActivity(), R.style.TransMydialog);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(moduleOutLineLists.get(position).getDescription());
        ImageView imgX = (ImageView) view.findViewById(R.id.img_delete);
        Button button = (Button) view.findViewById(R.id.btn_seek);
        // The close icon closes the dialog and does nothing else for any dialog type.
        imgX.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialogState.dismiss();
            }
        });
        dialogState.setContentView(view);
        dialogState.show();
    }

    public void shareDialog(android.view.View shareView) {
        // The dialog is created once and then gets a new share view on every call. Its window is
        // pinned to the bottom edge and stretched across the full width.
        if (shareDialog == null)
            shareDialog = new Dialog(getActivity(), R.style.AppTheme_Dialog_RectDialog);
        shareDialog.setContentView(shareView);
        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        shareDialog.show();
    }

    @Override
    public void OnClickShareHover(BlurLayout.ItemViewDelegate itemViewDelegate, int position) {
        this.itemViewDelegate = itemViewDelegate;
        // Building the share view first also records shareLockId for this module.
        // platformActionListener needs that id when a share completes.
        final android.view.View shareView = getShareView(position);
        android.view.View view = android.view.View.inflate(getActivity(), R.layout.dialog_state_module_share, null);
        Button btn_buy = (Button) view.findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialogState.dismiss();
                // The lock dialog closes before the share sheet opens, so the two dialogs never
                // show together.
                shareDialog(shareView);
            }
        });
        unlockStataDialog(2, position, view);
    }

    /**
     * Id of the module whose share view was built last. If a share sheet is built again before an
     * earlier share completes, the earlier id is lost.
     */
    private int shareLockId;

    /**
     * Each platform button shows the loading view, and every outcome here hides it again. Only a
     * completed share asks the presenter to unlock the module, so a cancelled or failed share
     * leaves it locked.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            hideLoadingView(false);
            getPresenter().unLockShare(shareLockId);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            hideLoadingView(false);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            hideLoadingView(false);
        }
    };

    private android.view.View getShareView(int position) {
        // The title and text are final locals captured by the click handlers. The handlers keep
        // the values from this call even if the list changes later.
        StudyModule studyModule = moduleOutLineLists.get(position);
        final String shareTitle = studyModule.getName();
        final String shareContent = studyModule.getDescription();

        shareLockId = studyModule.getId();
        android.view.View shareView = android.view.View.inflate(getActivity(), R.layout.dialog_share_lock, null);
        LinearLayout dialog_share_ll_copy_link = (LinearLayout) shareView.findViewById(R.id.dialog_share_ll_copy_link);
        LinearLayout rlWexin = (LinearLayout) shareView.findViewById(R.id.dialog_share_ll_wechat);
        LinearLayout rlWeiChat = (LinearLayout) shareView.findViewById(R.id.dialog_share_ll_friend_circle);
        LinearLayout rlQQ = (LinearLayout) shareView.findViewById(R.id.dialog_share_ll_qq);
        LinearLayout rlWeiBo = (LinearLayout) shareView.findViewById(R.id.dialog_share_ll_weibo);
        TextView tv_cancel = (TextView) shareView.findViewById(R.id.tv_cancel);
        dialog_share_ll_copy_link.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Copying the link puts the fixed share URL on the clipboard and closes the sheet.
                // It shows no loading view and calls no platform, so copying alone never unlocks
                // the module.
                String text = Constants.ShareTeacherUrl;
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                shareDialog.dismiss();
            }
        });
        rlWexin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The four platform handlers build identical webpage share parameters and differ
                // only in the platform name. The sheet closes right after share is called, and the
                // result arrives later through platformActionListener.
                showLoadingView();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(Constants.ShareTeacherUrl);
                sp.setUrl(Constants.ShareTeacherUrl);
                sp.setText(shareContent);
                sp.setImageUrl("http://cdn.example/share_icon.png");
                Platform qzone = ShareSDK.getPlatform(Wechat.NAME);
                qzone.setPlatformActionListener(platformActionListener);
                qzone.share(sp);
                shareDialog.dismiss();
            }
        });
        rlWeiChat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showLoadingView();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(Constants.ShareTeacherUrl);
                sp.setUrl(Constants.ShareTeacherUrl);
                sp.setText(shareContent);
                sp.setImageUrl("http://cdn.example/share_icon.png");
                Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);
                qzone.setPlatformActionListener(platformActionListener);
                qzone.share(sp);
                shareDialog.dismiss();
            }
        });
        rlQQ.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showLoadingView();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(Constants.ShareTeacherUrl);
                sp.setUrl(Constants.ShareTeacherUrl);
                sp.setText(shareContent);
                sp.setImageUrl("http://cdn.example/share_icon.png");
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                qzone.setPlatformActionListener(platformActionListener);
                qzone.share(sp);
                shareDialog.dismiss();
            }
        });
        rlWeiBo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showLoadingView();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(shareTitle);
                sp.setTitleUrl(Constants.ShareTeacherUrl);
                sp.setUrl(Constants.ShareTeacherUrl);
                sp.setText(shareContent);
                sp.setImageUrl("http://cdn.example/share_icon.png");
                Platform qzone = ShareSDK.getPlatform(SinaWeibo.NAME);
                qzone.setPlatformActionListener(platformActionListener);
                qzone.share(sp);
                shareDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                shareDialog.dismiss();
            }
        });
        return shareView;
    }

    @Override
    public void OnClickPayHover(BlurLayout.ItemViewDelegate itemViewDelegate, int position) {
        this.itemViewDelegate = itemViewDelegate;
        android.view.View view = android.view.View.inflate(getActivity(), R.layout.dialog_state_module_pay, null);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_buy_price);
        LinearLayout ll_seek = (LinearLayout) view.findViewById(R.id.ll_seek);
        TextView tv_stab_name = (TextView) view.findViewById(R.id.tv_stab_name);
        Button btn_seek = (Button) view.findViewById(R.id.btn_seek);
        // The course-detail link appears only when the tab has an edition id greater than zero.
        if (studyTab_.getEdtionId() > 0) {

            ll_seek.setVisibility(android.view.View.VISIBLE);
            String str = studyTab_.getCourseName() + studyTab_.getEdtionName();
            // Long names are cut: a 20-character name shows its first 16 characters, then an
            // ellipsis, all in quotes.
            if (str.length() > 15) {
                tv_stab_name.setText("\"" + str.substring(0, 16) + "...\"");
            } else {
                tv_stab_name.setText("\"" + str + "\"");
            }

        } else {
            ll_seek.setVisibility(android.view.View.GONE);
        }
        Button btn_buy = (Button) view.findViewById(R.id.btn_buy);
        final Bundle bundle = new Bundle();
        String subjectName = moduleNewActivity.getSubjectName();
        StudyModule studyModule = moduleOutLineLists.get(position);
        // The order is filled from the tapped module's id, name and price. Its display name is the
        // subject name and the tab name joined by a full-width colon.
        OrderConfirm orderConfirm = OrderConfirm.builder()
                .setTypePay(3)
                .setId(studyModule.getId())
                .setEditionId(0)
                .setCoverImg("imgpath").setNeedAddr(false)
                .setName(subjectName + "：" + studyTab_.getName())
                .setDesc(studyModule.getName())
                .setPriceYuan(studyModule.getPrice())
                .build();
        bundle.putParcelable("orderConfirm", orderConfirm);
        btn_buy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialogState.dismiss();
                // The bundle is built before the click, so the order reflects the module as it was
                // when the dialog opened.
                OrderConfirmActivity.startForResult(getActivity(), bundle, 10022);
            }
        });


        btn_seek.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opens the course detail for the tab's course and edition. The lock dialog closes
                // afterwards.
                CourseDetailActivity.start(getActivity(), studyTab_.getCourseId(), 0, 0, studyTab_.getEdtionId());
                dialogState.dismiss();
            }
        });


        // Example: a price of 1990 gives 1990 / 100.0 = 19.9, shown as "19.9".
        tvPrice.setText(studyModule.getPrice() / 100.0 + "");
        unlockStataDialog(3, position, view);
    }

    public void notifyItemChanged() {
        // Requires an earlier hover callback to have set itemViewDelegate. A missing AuthInfo is
        // created and attached so the row can be marked authorized.
        AuthInfo authInfo = moduleOutLineLists.get(itemViewDelegate.getItemViewPosition()).getAuth();
        if (authInfo != null)
            authInfo.setAuthorized(true);
        else {
            authInfo = new AuthInfo();
            authInfo.setAuthorized(true);
            moduleOutLineLists.get(itemViewDelegate.getItemViewPosition()).setAuth(authInfo);
        }
        // A non-null payload is passed, so the adapter can rebind only part of that single row.
        moduleNewAdapter.notifyItemChanged(itemViewDelegate.getItemViewPosition(), "sdfsg");
    }

    @Override
    public void OnClickOrderHover(BlurLayout.ItemViewDelegate itemViewDelegate, int position) {
        this.itemViewDelegate = itemViewDelegate;
        final StudyModule studyModule_ = moduleOutLineLists.get(position);
        // Reads the module before this one, so position must be at least 1.
        final StudyModule studyModuleLast = moduleOutLineLists.get(position - 1);

        android.view.View view = android.view.View.inflate(getActivity(), R.layout.dialog_state_module_order, null);
        Button btn_buy = (Button) view.findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialogState.dismiss();

                // the previous module must be fully exercised before this one unlocks
                if (studyModuleLast.getExerciseCount() >= studyModuleLast.getItemCount()) {
                    // Example: an exercise count of 12 against an item count of 12 unlocks. A
                    // count of 11 of 12 shows the toast instead.
                    getPresenter().unLockOrder(studyModule_.getId());
                } else {
                    showToast("请先完成上一任务");
                }
            }
        });
        unlockStataDialog(1, position, view);
    }


    @Override
    public void onClick(android.view.View view, final int position) {
        // Authorized modules open the second-level screen directly. Any other module, including
        // one with no AuthInfo, gets the start dialog first.
        AuthInfo authInfo = moduleOutLineLists.get(position).getAuth();
        if (authInfo != null && authInfo.isAuthorized()) {
            Bundle bundle = new Bundle();
            StudyModule studyModule = moduleOutLineLists.get(position);
            bundle.putString("title", studyModule.getName());
            bundle.putInt("parentId", studyModule.getId());
            bundle.putInt("subjectId", studyTab_.getSubjectId());
            ModuleSecondActivity.startForResult(getActivity(), bundle, 12023);
        } else {
            final android.view.View fview = android.view.View.inflate(getActivity(), R.layout.dialog_state_module_start, null);
            Button btn_buy = (Button) fview.findViewById(R.id.btn_buy);
            btn_buy.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The position goes to the presenter with the id so that freeUnlockSucc can
                    // find the same row again.
                    getPresenter().freeUnlock(moduleOutLineLists.get(position).getId(), position);
                    dialogState.dismiss();
                }
            });
            unlockStataDialog(1, position, fview);
        }
    }

    @Override
    public void shwoShareSuss() {
        // Same steps as notifyItemChanged, run when the presenter reports a successful share
        // unlock for the row held in itemViewDelegate.
        AuthInfo authInfo = moduleOutLineLists.get(itemViewDelegate.getItemViewPosition()).getAuth();
        if (authInfo != null)
            authInfo.setAuthorized(true);
        else {
            authInfo = new AuthInfo();
            authInfo.setAuthorized(true);
            moduleOutLineLists.get(itemViewDelegate.getItemViewPosition()).setAuth(authInfo);
        }
        moduleNewAdapter.notifyItemChanged(itemViewDelegate.getItemViewPosition(), "sdfsg");
    }

    @Override
    public void freeUnlockSucc(int position) {
        // Marks the row authorized before opening the second-level screen, so a later tap on this
        // row goes straight through. The bundle carries the same three extras as the authorized
        // branch of onClick.
        AuthInfo authInfo = moduleOutLineLists.get(position).getAuth();
        if (authInfo != null)
            authInfo.setAuthorized(true);
        else {
            authInfo = new AuthInfo();
            authInfo.setAuthorized(true);
            moduleOutLineLists.get(position).setAuth(authInfo);
        }
        Bundle bundle = new Bundle();
        StudyModule studyModule = moduleOutLineLists.get(position);
        bundle.putString("title", studyModule.getName());
        bundle.putInt("parentId", studyModule.getId());
        bundle.putInt("subjectId", studyTab_.getSubjectId());
        ModuleSecondActivity.startForResult(getActivity(), bundle, 12023);
    }


    @Override
    public void shwoOrderSuss() {
        // Unlike the other success paths, this always attaches a new authorized AuthInfo, even
        // when the module already has one.
        AuthInfo authInfo = new AuthInfo();
        authInfo.setAuthorized(true);
        moduleOutLineLists.get(itemViewDelegate.getItemViewPosition()).setAuth(authInfo);
        moduleNewAdapter.notifyItemChanged(itemViewDelegate.getItemViewPosition(), "sdfsg");
    }
}
