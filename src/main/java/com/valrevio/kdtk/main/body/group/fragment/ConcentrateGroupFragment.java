/*
 * Shows a banner carousel of ads above a paged list of group chats, and lets the user join a free
 * group or pay for a priced one. onCreateView asks the presenter for the banners and the first
 * page of groups. The presenter answers through updateSliderAds, updateGroupLists or
 * updaterRequestFail. A pull-to-refresh waits two seconds through a Handler before reloading the
 * first page, and scrolling to the end asks for the next page with clear set to false. A
 * successful join reloads the list and posts a MyGroupEvent on the RxBus. Event listening is
 * started in onResume and stopped in onDestroy.
 */
package com.valrevio.kdtk.main.body.group.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.mvp.BaseFragment;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.main.body.course.coursedetail.CourseDetailActivity;
import com.valrevio.kdtk.main.body.course.coursedetail.livecourse.LiveCourseDetailActivity;
import com.valrevio.kdtk.main.body.course.mainfragment.allcourse.BannerAdapter;
import com.valrevio.kdtk.main.body.course.order.OrderConfirmActivity;
import com.valrevio.kdtk.main.body.webview.WebViewActivity;
import com.valrevio.kdtk.main.model.Advertisement;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.event.ConcentrateGorupEvent;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.module.model.OrderConfirm;

import java.util.List;

import rx.functions.Action0;

public class ConcentrateGroupFragment extends BaseFragment<ConcentrateGroupFragmentContract.Presenter>
        implements ConcentrateGroupFragmentContract.View, SwipeRefreshLayout.OnRefreshListener {

    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout rlNone;
    /**
     * Message code that onRefresh posts with a delay and that handleMessage acts on.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private ViewPager viewPager;
    private TabLayout tlBanner;
    private RecyclerView fr_all_course_rv_coupon;
    private BannerAdapter sliderAdapter;
    private List<Advertisement> advertisementLists;
    private ConcentrateGroupAdapter collectKnowledgeAdapter;
    private List<GroupChat> collectDataLists;
    private Dialog dialogJionGroup;
    private LinearLayout llVisiable;
    /**
     * The Handler is created without a looper argument, so it runs on the looper of the thread
     * that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the refresh spinner first, then reloads the first page with clear set to
                // true.
                case REFRESH_COMPLETE:
                    mSwipeRefreshLayout.setRefreshing(false);
                    getPresenter().requestConcentrateGroup(true, "");
                    break;
            }
        }
    };
    /**
     * Both values are set on each tap of a group's action. The position stays -1 until the first
     * tap and is used to scroll back after a join.
     */
    private GroupChat groupChatUpdate;
    private int groupPostion = -1;

    public static ConcentrateGroupFragment newInstance() {
        ConcentrateGroupFragment fragment = new ConcentrateGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_concentrate_group, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.fr_all_course_vp_banner);
        tlBanner = (TabLayout) rootView.findViewById(R.id.fr_all_course_tl_banner);
        llVisiable = (LinearLayout) rootView.findViewById(R.id.ll_visiable);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.vocabulary_nested_scroll);
        rlNone = (RelativeLayout) rootView.findViewById(R.id.rl_none);

        sliderAdapter = new BannerAdapter();
        sliderAdapter.setItemClickListener(new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A link containing "courseType", "course" and "kdtkapp" is split on "&". The part
                // after "=" in the first piece is the course id, and the part after "=" in the
                // second piece is the type. For example, pieces ending in id=12 and courseType=2
                // open live course 12, while type 1 opens ordinary course 12.
                if (advertisementLists.get(position).getLinkUrl().toString().contains("courseType")
                        && advertisementLists.get(position).getLinkUrl().toString().contains("course")
                        && advertisementLists.get(position).getLinkUrl().toString().contains("kdtkapp")) {
                    String[] params = advertisementLists.get(position).getLinkUrl().toString().split("&");
                    String[] idParts = params[0].split("=");
                    String[] typeParts = params[1].split("=");

                    //判断类型1是普通课程2是直播课程
                    if (typeParts[1].equals("1")) {
                        //普通课程
                        long courseId = Long.parseLong(idParts[1]);
                        CourseDetailActivity.start(getContext(), courseId, 0, 0);
                    } else {
                        //直播课程
                        long courseId = Long.parseLong(idParts[1]);
                        LiveCourseDetailActivity.start(getContext(), courseId, 0, 0);
                    }
                } else if (advertisementLists.get(position).getLinkUrl().toString().contains("course")
                        && advertisementLists.get(position).getLinkUrl().toString().contains("kdtkapp")
                        && !advertisementLists.get(position).getLinkUrl().toString().contains("courseType")) {
                    // Takes the text between the first and second "=" as the id, so it must be a
                    // bare number, otherwise parseLong throws.
                    String[] idParts = advertisementLists.get(position).getLinkUrl().toString().split("=");
                    long courseId = Long.parseLong(idParts[1]);
                    CourseDetailActivity.start(getContext(), courseId, 0, 0);
                } else if (advertisementLists.get(position).getLinkUrl().toString().contains("http")) {
                    WebViewActivity.start(getContext(), null, advertisementLists.get(position).getLinkUrl().toString(), "2");
                }
            }
        });
        // The second argument makes the tab dots follow later changes to the pager adapter, such
        // as the one made when ads arrive.
        tlBanner.setupWithViewPager(viewPager, true);
        viewPager.setAdapter(sliderAdapter);
        getPresenter().requestTopBinner();

        fr_all_course_rv_coupon = (RecyclerView) rootView.findViewById(R.id.fr_all_course_rv_coupon);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        fr_all_course_rv_coupon.setLayoutManager(llm);

        collectKnowledgeAdapter = new ConcentrateGroupAdapter();
        // Load-more asks for the next page with clear set to false, and the reply arrives in
        // updateGroupLists.
        collectKnowledgeAdapter.enableLoadMore(fr_all_course_rv_coupon, new Action0() {
            @Override
            public void call() {
                getPresenter().requestConcentrateGroup(false, "");
            }
        });
        fr_all_course_rv_coupon.setAdapter(collectKnowledgeAdapter);

        collectKnowledgeAdapter.setActionListener(new ConcentrateGroupAdapter.ActionListener() {
            @Override
            public void onShowStateCheckListener(GroupChat groupChat, int position) {
                groupPostion = position;
                groupChatUpdate = groupChat;
                // 如果没有加入，弹出对话框
                if (!groupChat.isJoined()) {
                    // Drops any earlier dialog reference so autoLockDialog always builds a new
                    // dialog for the tapped group.
                    if (dialogJionGroup != null) {
                        dialogJionGroup = null;
                    }
                    autoLockDialog(groupChat);
                } else {
                    // 已经加入，请到我的小组进入
                    showToast("请到我的小组里进入该小组");
                }

            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white, R.color.appAquaMarine,
                R.color.appSunYellow, R.color.colorPrimary);
        // Enables pull-to-refresh only when the scroll view is at the top, so pulling down while
        // scrolled moves the content instead of refreshing.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mSwipeRefreshLayout.setEnabled(nestedScrollView.getScrollY() == 0);
            }
        });
        getPresenter().requestConcentrateGroup(true, "");

        return rootView;
    }

    @Override
    public ConcentrateGroupFragmentContract.Presenter createPresenter() {
        return new ConcentrateGroupFragmentPresenter();
    }

    @Override
    public void updateSliderAds(List<Advertisement> ads) {
        // The ads are kept so the banner click handler can look up the tapped ad's link by index.
        advertisementLists = ads;
        sliderAdapter.setItems(ads);
        sliderAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateGroupLists(boolean clear, List<GroupChat> groupChatList, int newItemNum) {
        // With clear set, the list is swapped in and the empty placeholder is shown or hidden.
        // Without clear, it relies on groupChatList being the same list the adapter already holds,
        // grown in place. For example, a size of 30 with 10 new items notifies positions 20 to 29.
        collectDataLists = groupChatList;
        if (clear) {
            if (groupChatList.size() > 0) {
                llVisiable.setVisibility(View.VISIBLE);
                rlNone.setVisibility(View.GONE);
            } else {
                llVisiable.setVisibility(View.GONE);
                rlNone.setVisibility(View.VISIBLE);
            }
            collectKnowledgeAdapter.setItems(groupChatList);
            collectKnowledgeAdapter.notifyDataSetChanged();
        } else {
            collectKnowledgeAdapter.notifyItemRangeInserted(groupChatList.size() - newItemNum, newItemNum);
        }
        // Passes whether this page held at least 200 items to loadMoreComplete. For example, 200
        // items passes true and 15 items passes false.
        collectKnowledgeAdapter.loadMoreComplete(newItemNum >= 200);
    }

    @Override
    public void updaterRequestFail(boolean clear, String msg) {
        // A failed next-page request only ends the load-more state, while a failed first-page
        // request shows the empty placeholder. Both show the message.
        if (!clear) {
            collectKnowledgeAdapter.loadMoreComplete(false);
        } else {
            llVisiable.setVisibility(View.GONE);
            rlNone.setVisibility(View.VISIBLE);
        }
        showErrorMessage(msg);
    }

    @Override
    public void updateJionGroup(String msg) {
        // Shows a fixed toast instead of msg, reloads from the first page, scrolls to the group
        // that was tapped, and tells other screens through MyGroupEvent.
        Toast.makeText(getActivity(), "加入成功", Toast.LENGTH_SHORT).show();
        getPresenter().requestConcentrateGroup(true, "");
        fr_all_course_rv_coupon.smoothScrollToPosition(groupPostion);
        RxBus.getDefault().post(new MyGroupEvent());
    }

    @Override
    public void updateEvent(ConcentrateGorupEvent concentrateGorupEvent) {
        getPresenter().requestConcentrateGroup(true, "");
    }

    /**
     * Builds the join dialog for one group and shows it. The button text depends on whether the
     * price is zero.
     */
    public void autoLockDialog(final GroupChat groupChat) {

        dialogJionGroup = new Dialog(getActivity(), R.style.Mydialog);
        View view1 = View.inflate(getActivity(), R.layout.dialog_jion_group, null);
        TextView tvTitle = (TextView) view1.findViewById(R.id.tv_title);
        TextView tvJion = (TextView) view1.findViewById(R.id.tv_jion_group);
        TextView tvContent = (TextView) view1.findViewById(R.id.tv_content);
        tvTitle.setText(groupChat.getName());
        UiUtils.fillTextViewWithHtmlGroup(tvContent, groupChat.getDescription());
        if (groupChat.getPrice() == 0) {
            tvJion.setText("免费加入");
        } else {
            tvJion.setText("支付 ￥" + groupChat.getPriceYuan() + " 立即加入");
        }
        tvJion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupChat.getPrice() == 0) {
                    // Checks the joined flag again so a group that is already joined sends no join
                    // request.
                    if (!groupChat.isJoined()) {
                        getPresenter().jionGroup(groupChat.getId());
                    }
                } else {
                    // 跳转支付页
                    Bundle bundle = new Bundle();
                    OrderConfirm orderConfirm = OrderConfirm.builder()
                            .setTypePay(8).setId((int) groupChat.getId()).setEditionId(0)
                            .setCoverImg(groupChat.getLogo())
                            .setNeedAddr(false)
                            .setName(groupChat.getName())
                            .setDesc(groupChat.getSlogen())
                            .setPriceYuan(groupChat.getPrice())
                            .build();
                    bundle.putParcelable("orderConfirm", orderConfirm);
                    OrderConfirmActivity.start(getActivity(), bundle);
                }
                // The dialog closes after either action, and the rest happens in the presenter or
                // on the order screen.
                dialogJionGroup.dismiss();
            }
        });

        view1.requestLayout();
        view1.invalidate();
        dialogJionGroup.setContentView(view1);
        dialogJionGroup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to events on each resume, and updateEvent reloads the list when an event
        // arrives.
        getPresenter().listenEvent();
    }

    @Override
    public void onDestroyView() {
        // Removes any pending refresh message so it cannot touch views after they are gone.
        mHandler.removeMessages(REFRESH_COMPLETE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().stopListetenEvent();
    }

    @Override
    public void onRefresh() {
        // Waits 2000 ms before the handler stops the spinner and reloads.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
}
