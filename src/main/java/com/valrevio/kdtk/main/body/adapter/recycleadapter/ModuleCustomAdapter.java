/*
 * Shows study modules as cards with progress and, for locked modules, a lock overlay (the hover
 * view of BlurLayout). The view type of each row packs the module's unlock mode together with the
 * adapter's tab type. onCreateViewHolder reads the unlock mode back out to decide whether to
 * attach a hover: none for mode 0, a lock overlay for modes 1–3. A full bind fills the title,
 * learner count, exercise counts and either a completion label or a progress ring. It then picks
 * the lock icon for the unlock mode and hides the hover when the module's auth is authorized. A
 * bind with a payload only hides the hover.
 */
package com.valrevio.kdtk.main.body.adapter.recycleadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.AuthInfo;
import com.valrevio.kdtk.main.model.StudyModule;
import com.valrevio.kdtk.main.widget.hover.BlurLayout;
import com.valrevio.kdtk.main.widget.hover.OnClickHoverListener;
import com.valrevio.kdtk.main.widget.progressbar.RoundProgressBarWidthNumber;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 描述： 解锁状态有：未購買，需分享，有訂單可解鎖；
 */

public class ModuleCustomAdapter extends RecyclerView.Adapter<ModuleCustomAdapter.ModuleCustomViewHolder> {

    private List<StudyModule> studyModules;
    private Context mContext;
    private OnRecyclerItemClickListener listener;
    private static final String TAG="ModuleCustomAdapter";

    public static final int EXACTLY = 1024;
    public static final int AT_MOST = 2048;
    public static final int UNSPECIFIED = 0;
    // 一些 mask
    private static final int MODE_MASK = 0x1c00;
    /**
     * Bits 10–12 (mask 0x1c00) hold the tab type; all other bits hold the unlock mode.
     */
    private static final int MODE_SHIFT = 10;

    private int tabType;
    private OnClickHoverListener onClickHoverListener;

    public ModuleCustomAdapter(Context mContext, int typeTab, List<StudyModule> studyModules, OnClickHoverListener onClickHoverListener) {
        this.mContext = mContext;
        this.tabType = typeTab;
        this.studyModules = studyModules;
        this.onClickHoverListener = onClickHoverListener;
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ModuleCustomAdapter.ModuleCustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater=LayoutInflater.from(mContext);
        View rootView = mInflater.inflate(R.layout.item_module_parent_custom, parent, false);
        View hover = null;
            // The hover is attached only when the holder is created. Holders are reused only for
            // rows of the same view type, so the unlock mode is part of the view type to make sure
            // a locked row never gets a holder without a hover.
            switch (getUnlockMode(viewType)) {
                case 0://普通模式，不显示锁
                    break;
                case 1:
                case 2:
                case 3:
                    hover = mInflater.inflate(R.layout.hover_pass, null);
                    ((BlurLayout) rootView).setHoverView(hover);
                    break;
                default:
                    Log.i(TAG,"UnlockModeError");
                    break;
            }
            ((BlurLayout) rootView).setHoverView(hover);
            // Only cards with a hover are configured and have it shown. Mode-0 cards keep a null
            // hover, and the bind methods skip them.
            if (hover != null) {
                ((BlurLayout) rootView).setBlurDuration(550L);
                ((BlurLayout) rootView).enableBlurBackground(false);
                ((BlurLayout) rootView).setOnClickHoverListener(onClickHoverListener);
                showHolderCover((BlurLayout) rootView);
            }
        return new ModuleCustomViewHolder(rootView, listener);
    }

    /**
     * 获取 TabType
     *
     * @param typeModeSpec typeModeSpec
     * @return TabType
     */
    public int getTabType(int typeModeSpec) {
        // Example: a spec of 1026 gives (1026 & 0x1c00) >> 10 = 1.
        int gettype=( typeModeSpec & MODE_MASK) >> MODE_SHIFT;
        return  gettype;
    }

    /**
     * 获取 UnlockMode
     *
     * @param typeModeSpec typeModeSpec
     * @return UnlockMode
     */
    public int getUnlockMode(int typeModeSpec) {
        // Clears bits 10–12. For example, 1026 & ~0x1c00 = 2.
        int gettUnlockMode=typeModeSpec&(~MODE_MASK);
        return gettUnlockMode;
    }

    /**
     * @param position 当前position
     * @return ViewType
     */
    @Override
    public int getItemViewType(int position) {
        int unlockMode=studyModules.get(position).getUnlockMode();
        // Example: unlock mode 2 with tabType 1 gives 2 | (1 << 10) = 1026. Only 3 bits are kept
        // for the tab type, so tab types above 7 lose their higher bits.
        int typeModeSpec=(unlockMode&(~MODE_MASK))|((tabType << MODE_SHIFT) & MODE_MASK);
        return typeModeSpec;
    }

    @Override
    public void onBindViewHolder(ModuleCustomViewHolder moduleCustomViewHolder, int position, List<Object> payloads) {
        final BlurLayout itemView = (BlurLayout) moduleCustomViewHolder.itemView;
        // With no payload, super forwards to the full two-argument bind. With any payload, only
        // the hover's visibility is updated, and it is only ever hidden.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(moduleCustomViewHolder, position, payloads);
        } else {
            AuthInfo auth = studyModules.get(position).getAuth();
            if (itemView.getHoverView() != null && auth != null && auth.isAuthorized()) {
                itemView.getHoverView().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBindViewHolder(ModuleCustomViewHolder moduleCustomViewHolder, int position) {
        moduleCustomViewHolder.tvFirstTitle.setText(studyModules.get(position).getName());
        moduleCustomViewHolder.tvLearnNum.setText(studyModules.get(position).getMemberCount()+"人在学");
        moduleCustomViewHolder.tvExerciseNum.setText("已做" + studyModules.get(position).getExerciseCount() +
                "题/共" + studyModules.get(position).getItemCount() + "题");
        // Zero total items and zero exercises done both show an empty ring. This also keeps the
        // division further down from running with a zero divisor.
        if (studyModules.get(position).getItemCount() == 0) {//试题为 0 的时候
            moduleCustomViewHolder.tvComplete.setVisibility(View.GONE);
            moduleCustomViewHolder.roundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            moduleCustomViewHolder.roundProgressBarWidthNumber.setProgress(0);
        } else if (studyModules.get(position).getExerciseCount() == 0) {//已选题为 0的时候
            moduleCustomViewHolder.tvComplete.setVisibility(View.GONE);
            moduleCustomViewHolder.roundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            moduleCustomViewHolder.roundProgressBarWidthNumber.setProgress(0);
        } else if (studyModules.get(position).getExerciseCount() == studyModules.get(position).getItemCount()) {//试题等于已选题的时候
            moduleCustomViewHolder.tvComplete.setVisibility(View.VISIBLE);
            moduleCustomViewHolder.roundProgressBarWidthNumber.setVisibility(View.GONE);
        } else {
            moduleCustomViewHolder.tvComplete.setVisibility(View.GONE);
            moduleCustomViewHolder.roundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            int totalNum = studyModules.get(position).getItemCount();
            int rightNum = studyModules.get(position).getExerciseCount();
            // Locale.US makes the formatter use '.' as the decimal point, which Double.parseDouble
            // expects. For example, 1 of 3 formats as "33.3", and the progress is set to 33.
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(1); //保留1位小数
            if (rightNum != 0 && totalNum != 0) { //已做题数和题目总数不为0,计算百分比
                String result = numberFormat.format((float) rightNum / (float) totalNum * 100);
                // Done counts above the total are capped. For example, 5 of 4 gives 125, and the
                // progress is set to 100.
                if (Double.parseDouble(result) > 100) {
                    moduleCustomViewHolder.roundProgressBarWidthNumber.setProgress(100);
                } else {
                    moduleCustomViewHolder.roundProgressBarWidthNumber.setProgress((int) Double.parseDouble(result)); //设置百分比
                }
            } else {//已做题数或题目总数为0
                moduleCustomViewHolder.roundProgressBarWidthNumber.setProgress(0);
            }

        }

        BlurLayout itemView = (BlurLayout) moduleCustomViewHolder.itemView;
        if (itemView.getHoverView() != null) {
            ImageView ivLock = (ImageView) itemView.getHoverView().findViewById(R.id.iv_lock);
            // Tags the hover with the row's position, presumably so the hover click listener can
            // tell which module was tapped.
            itemView.getHoverView().setTag(position);
            int itemViewType = getItemViewType(position);
            int unlockMode = getUnlockMode(itemViewType);
            // Mode 0 never reaches this switch, because its card has no hover. Any other
            // unexpected mode leaves the icon and unlock type unchanged.
            switch (unlockMode) {
                case 1:
                    ivLock.setImageResource(R.drawable.iv_orderlock);
                    ((BlurLayout) moduleCustomViewHolder.itemView).setUnlockType(1);
                    break;
                case 2:
                    ivLock.setImageResource(R.drawable.iv_sharelock);
                    ((BlurLayout) moduleCustomViewHolder.itemView).setUnlockType(2);
                    break;
                case 3:
                    ivLock.setImageResource(R.drawable.iv_paylock);
                    ((BlurLayout) moduleCustomViewHolder.itemView).setUnlockType(3);
                    break;
            }
            AuthInfo auth = studyModules.get(position).getAuth();
            // A missing auth counts as unauthorized, so the lock stays visible.
            if (auth != null && auth.isAuthorized()) {
                itemView.getHoverView().setVisibility(View.GONE);
            } else {
                itemView.getHoverView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return studyModules.size();
    }

    final class ModuleCustomViewHolder extends ClickableViewHolder {

        private View mView;
        TextView tvFirstTitle;
        TextView tvLearnNum;
        TextView tvExerciseNum;
        TextView tvComplete;
        RoundProgressBarWidthNumber roundProgressBarWidthNumber;

        ModuleCustomViewHolder(View itemView, OnRecyclerItemClickListener clickListener) {
            super(itemView, clickListener);
            mView = itemView;
            tvFirstTitle = (TextView) itemView.findViewById(R.id.tv_first_title);
            tvLearnNum = (TextView) itemView.findViewById(R.id.tv_learn_num);
            tvExerciseNum = (TextView) itemView.findViewById(R.id.tv_learn_points);
            tvComplete = (TextView) itemView.findViewById(R.id.tv_complete);
            roundProgressBarWidthNumber = (RoundProgressBarWidthNumber)
                    itemView.findViewById(R.id.id_progress02);

            setOnItemViewClickListener();
        }
    }

    //延迟显示锁
    public void showHolderCover(final BlurLayout itemView) {
        // Posting defers showHover to a later pass of the UI thread's queue, after holder creation
        // has returned.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                itemView.showHover();
            }
        });
    }
}
