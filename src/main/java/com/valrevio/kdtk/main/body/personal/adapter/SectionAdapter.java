/*
 * Builds a sectioned list on BaseSectionQuickAdapter. Header rows go through convertHead and show
 * the section's header text. Content rows go through convert and show the wrapped
 * DownloadCatalogInfo's name and its size formatted by Formatter.formatFileSize. The checkbox's
 * visibility follows isShow, and a checkbox change writes into the info and notifies the listener
 * with type 1. Taps on ll_item are registered with addOnClickListener, so they reach the library's
 * child-click listener rather than this interface.
 */
package com.valrevio.kdtk.main.body.personal.adapter;

import android.text.format.Formatter;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.DownloadCatalogInfo;
import com.valrevio.kdtk.main.model.DownloadSection;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<DownloadSection, BaseViewHolder> {

    public void setOnShowItemSectionClickListener(OnShowItemSectionClickListener onShowItemSectionClickListener) {
        this.onShowItemSectionClickListener = onShowItemSectionClickListener;
    }

    private OnShowItemSectionClickListener onShowItemSectionClickListener;

    /**
     * data holds DownloadSection entries; the library uses each entry's header flag to decide
     * between the head layout and the item layout.
     */
    public SectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DownloadSection item) {
        helper.setText(R.id.tv_first_title, item.header);
    }


    @Override
    protected void convert(BaseViewHolder helper, final DownloadSection item) {

        // For content rows, the payload is carried in the section's t field.
        final DownloadCatalogInfo downloadCatalogInfo = item.t;
        helper.setText(R.id.tv_title, downloadCatalogInfo.getCatalogName());
        // The size is stored as a string of bytes; Long.parseLong throws NumberFormatException if
        // it is null or not a whole number.
        String fileSize = Formatter.formatFileSize(helper.itemView.getContext(), Long.parseLong(downloadCatalogInfo.getCatalogSize()));
        helper.setText(R.id.tv_size, fileSize);
        helper.setVisible(R.id.cb_seleted, downloadCatalogInfo.isShow());
        helper.addOnClickListener(R.id.ll_item);
        // Clears any listener left by a recycled row before the new one is attached.
        helper.setOnCheckedChangeListener(R.id.cb_seleted, null);
        helper.setOnCheckedChangeListener(R.id.cb_seleted, new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // Both branches store b, so the info always mirrors the checkbox.
                if (b) {
                    downloadCatalogInfo.setChecked(b);
                } else {
                    downloadCatalogInfo.setChecked(b);
                }
                if (onShowItemSectionClickListener != null) {
                    onShowItemSectionClickListener.onShowItemClick(item, 1);
                }
            }
        });
        helper.setChecked(R.id.cb_seleted, downloadCatalogInfo.isChecked());

    }

    /**
     * type is 1 for a checkbox change.
     */
    public interface OnShowItemSectionClickListener {

        void onShowItemClick(DownloadSection bean, int type);

    }

}
