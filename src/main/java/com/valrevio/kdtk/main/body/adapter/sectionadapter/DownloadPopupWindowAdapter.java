/*
 * Builds an expandable list of course chapters (Folder parents), each lesson paired with a
 * DownloadStatus. The status comes from DownloadController's downloaded and downloading lists,
 * which are matched by catalog id. setItemList must run first, because it fills the list and
 * stores the CourseDetail used when child rows are bound. A tap on a lesson comes back through
 * childViewChecked, which works only on Wi-Fi. It checks the local database, records the chapter,
 * marks the lesson CHECKED and passes a DownloadEventInfo to OnAddDownloadListener, then
 * recomputes the folder's status and refreshes it. getSelectedChildren gathers every CHECKED
 * lesson.
 */
package com.valrevio.kdtk.main.body.adapter.sectionadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.core.util.FunctionUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.db.DatabaseHelper;
import com.valrevio.kdtk.main.downloadutil.DownloadController;
import com.valrevio.kdtk.main.downloadutil.DownloaderWrapper;
import com.valrevio.kdtk.main.model.CourseChapter;
import com.valrevio.kdtk.main.model.CourseDetail;
import com.valrevio.kdtk.main.model.DownloadEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A recycler adapter that extends from {@link ExpandableRecyclerAdapter} and uses the
 * {@link Folder} class for the parent list object and a pair of chapter child and
 * {@link DownloadStatus} for the child list object.
 */
public class DownloadPopupWindowAdapter extends ExpandableRecyclerAdapter<Folder, Pair<CourseChapter.Child, DownloadStatus>, FolderViewHolder, ItemViewHolder>
                                implements ItemViewHolder.OnChildViewCheckedListener, FolderViewHolder.OnParentViewCheckedListener{

    /**
     * Course passed to every child row on bind; it stays null until setItemList is called.
     */
    private CourseDetail courseDetail_;

    private long selectMemory = 0;
    private OnAddDownloadListener onAddDownloadListener;

    public DownloadPopupWindowAdapter(OnAddDownloadListener onAddDownloadListener) {
        super(new ArrayList<Folder>());
        this.onAddDownloadListener = onAddDownloadListener;
    }
    /**
     * With this constructor the listener stays null, so new downloads skip the callback until
     * setOnAddDownloadListener is called.
     */
    public DownloadPopupWindowAdapter() {
        super(new ArrayList<Folder>());
    }
    public void setOnAddDownloadListener(OnAddDownloadListener onAddDownloadListener) {
        this.onAddDownloadListener = onAddDownloadListener;
    }

    public void setItemList(List<CourseChapter> chapters, CourseDetail courseDetail, Context context) {
        courseDetail_ = courseDetail;

        // The old size is read before clearing, so the removal notice covers the rows that were on
        // screen; read afterwards it would be zero.
        int oriLen = getParentList().size();
        getParentList().clear();
        notifyParentRangeRemoved(0, oriLen);

        // downloaded and downloading entries keyed by catalog id
        HashMap<Long,DownloaderWrapper> has= new HashMap<>();
        List<DownloaderWrapper> downloadedList = DownloadController.downloadedList;
        for(DownloaderWrapper download : downloadedList){
            // Each catalog id must parse as a long, or parseLong throws NumberFormatException out
            // of this method.
            has.put(Long.parseLong(download.getDownloadInfo().getCatalogId()),download);
        }
        List<DownloaderWrapper> downloadingList= DownloadController.downloadingList;
        for(DownloaderWrapper download : downloadingList){
            // Downloading entries are put after downloaded ones, so when both lists hold the same
            // catalog id the downloading entry replaces the downloaded one.
            has.put(Long.parseLong(download.getDownloadInfo().getCatalogId()),download);
        }

        for (CourseChapter chapter : chapters) {
            // Null chapters and null children are skipped, so folder positions can differ from
            // indexes in the input list.
            if (chapter != null) {
                List<Pair<CourseChapter.Child, DownloadStatus>> items = new ArrayList<>();
                for (CourseChapter.Child child : chapter.getChildren()) {
                    if (child != null){
                        DownloadStatus status = null;
                        if(has.get(child.getId())!=null){
                            // Only status 400 gives DOWNLOADED; 200, 100 and any other code all
                            // give CHECKED, and a lesson found in neither list is NOT_CHECKED.
                            if(has.get(child.getId()).getDownloadInfo().getStatus() == 400){
                                status = DownloadStatus.DOWNLOADED;
                            }else if(has.get(child.getId()).getDownloadInfo().getStatus() == 200){
                                status = DownloadStatus.CHECKED;
                            }else if(has.get(child.getId()).getDownloadInfo().getStatus() == 100){
                                status = DownloadStatus.CHECKED;
                            }else {
                                status = DownloadStatus.CHECKED;
                            }
                        }else {
                            status = DownloadStatus.NOT_CHECKED;
                        }
                        items.add(new Pair<CourseChapter.Child, DownloadStatus>(child, status));
                    }
                }
                // The Folder constructor computes the chapter's combined status from these pairs
                // at once.
                Folder folder = new Folder(chapter, items);
                getParentList().add(folder);
            }
        }
        // The whole new list is announced as inserted from position 0, matching the removal of the
        // old range above.
        notifyParentRangeInserted(0, getParentList().size());
    }

    @NonNull
    List<CourseChapter.Child> getSelectedChildren() {
        List<CourseChapter.Child> allSelectedChildren = new ArrayList<>();
        for (Folder parent : getParentList()) {
            if (parent != null) {
                for (Pair<CourseChapter.Child, DownloadStatus> child : parent.getChildList()) {
                    if (child != null && child.first != null && child.second != null){
                        if (child.second == DownloadStatus.CHECKED) {
                            allSelectedChildren.add(child.first);
                        }
                    }
                }
            }
        }
        return allSelectedChildren;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        // The adapter passes itself as the listener, so callbacks from header rows land in
        // parentViewChecked.
        return new FolderViewHolder(LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.it_dialog_course_download_folder, parentViewGroup, false), this);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        // The adapter passes itself as the listener, so row taps land in childViewChecked.
        return new ItemViewHolder(LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.it_dialog_course_download_item, childViewGroup, false), this);
    }

    @Override
    public void onBindParentViewHolder(@NonNull FolderViewHolder parentViewHolder, int parentPosition, @NonNull Folder parent) {
        parentViewHolder.bind(parent);

    }

    @Override
    public void onBindChildViewHolder(@NonNull ItemViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull Pair<CourseChapter.Child, DownloadStatus> child) {
        childViewHolder.bind(child, courseDetail_);
    }

    @Override
    public void parentViewChecked(boolean isChecked, int parentPosition) {

    }

    public interface OnAddDownloadListener {
        void onAddDownloadListener(int status, DownloadStatus isChecked, DownloadEventInfo downloadEventInfo);
    }

    @Override
    public void childViewChecked(Context context, boolean isChecked, int parentPosition, int childPosition, CourseDetail courseDetail) {
        if (FunctionUtils.isWifi(context)) {
            DatabaseHelper dataSet = DatabaseHelper.getInstance(context);
            try {
                // Positions are those captured at bind time; an out-of-range index throws, and the
                // catch below prints it and leaves the folder unrefreshed.
                Folder parent = getParentList().get(parentPosition);
                List<Pair<CourseChapter.Child, DownloadStatus>> items = parent.getChildList();
                Pair<CourseChapter.Child, DownloadStatus> child = items.get(childPosition);
                if (child.second == DownloadStatus.CHECKED) {
                    VdsAgent.showToast(Toast.makeText(context, "该视频已在下载列表中", Toast.LENGTH_SHORT));
                } else if (child.second == DownloadStatus.NOT_CHECKED){
                    // A lesson without a ccid cannot be queued, so the user is told it has not
                    // been uploaded yet.
                    if (!StringUtils.isEmpty(child.first.getCcid())) {
                        // The chapter record is inserted once per chapter id, before any of its
                        // lessons is queued.
                        if (!dataSet.findDownloadChapter(parent.folder.getId() + "")) {
                            dataSet.insertChapter(courseDetail.getId() + "", parent.folder.getId()+"", parent.folder.getName(), parent.folder.getRank());
                        }
                        if (!dataSet.findDownLoad(child.first.getCcid()+"")) {
                            // Pair is immutable, so a new pair replaces the old one in the
                            // folder's live list; this is what getSelectedChildren and later binds
                            // see.
                            items.set(childPosition, new Pair<>(child.first, DownloadStatus.CHECKED));

                            DownloadEventInfo downloadEventInfo = new DownloadEventInfo(courseDetail.getId()+"",courseDetail.getName(),courseDetail.getCoverImg(),parent.folder.getId()+"",child.first.getId()+"",child.first.getName(),child.first.getCcid()+"",child.first.getRank());
                            if (onAddDownloadListener != null) {
                                // child still refers to the old pair, so the status passed here is
                                // the previous NOT_CHECKED value, not the new CHECKED one.
                                onAddDownloadListener.onAddDownloadListener(1, child.second, downloadEventInfo);
                            }
                        } else {
                            VdsAgent.showToast(Toast.makeText(context, "相同的视频已经下载过了", Toast.LENGTH_SHORT));
                        }
                    } else {
                        VdsAgent.showToast(Toast.makeText(context, "该视频尚未上传", Toast.LENGTH_SHORT));
                    }
                } else if (child.second == DownloadStatus.DOWNLOADED) {
                    VdsAgent.showToast(Toast.makeText(context, "该视频已经下载完毕", Toast.LENGTH_SHORT));
                }
                // The folder's status is recomputed in every branch, then notifyParentChanged
                // rebinds the header and its rows so the new icon shows.
                parent.updateStatus();
                notifyParentChanged(parentPosition);
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        } else {
            VdsAgent.showToast(Toast.makeText(context, "请在WIFI环境下下载", Toast.LENGTH_SHORT));
        }
    }
}
