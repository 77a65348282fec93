/*
 * Shows the "more services" screen for the group saved in GroupInfoPref. onCreate fills the header
 * and shows only the feature rows allowed by the group's function id. It then asks the presenter
 * for the member list and the writing-treasure cookies. The presenter answers through updateShow,
 * which rewrites GroupMemeberPref, and updateWriteTreasure, which fills the url, key and value
 * later handed to the writing web view. Row taps open other activities. Quitting runs a confirm
 * dialog, then the presenter's quit request, then quitGroup, which notifies other screens, clears
 * the saved group and opens the main page.
 */
package com.valrevio.kdtk.main.body.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.bus.RxBus;
import com.valrevio.kdtk._backbone.customview.ratioimageview.GlideRoundTransform;
import com.valrevio.kdtk._backbone.im.activity.SealSearchChattingDetailActivity;
import com.valrevio.kdtk._backbone.im.model.SealSearchConversationResult;
import com.valrevio.kdtk._backbone.util.UiUtils;
import com.valrevio.kdtk.core.util.StringUtils;
import com.valrevio.kdtk.main.body.group.article.KnowledgeArticleActivity;
import com.valrevio.kdtk.main.body.group.file.HistoryFileActivity;
import com.valrevio.kdtk.main.body.group.member.GroupMemberActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;
import com.valrevio.kdtk.main.body.testchanllenge.TestChallengeActivity;
import com.valrevio.kdtk.main.body.webview.WritingTreasureWebViewActivity;
import com.valrevio.kdtk.main.constant.Constants;
import com.valrevio.kdtk.main.model.GroupChat;
import com.valrevio.kdtk.main.model.Member;
import com.valrevio.kdtk.main.model.UserInfo;
import com.valrevio.kdtk.main.model.WritingTreasure;
import com.valrevio.kdtk.main.model.event.ConcentrateGorupEvent;
import com.valrevio.kdtk.main.model.event.MyGroupEvent;
import com.valrevio.kdtk.main.model.event.TurnGroupEvent;
import com.valrevio.kdtk.main.mvp.AppMvpActivity;
import com.valrevio.kdtk.main.pref.GroupInfoPref;
import com.valrevio.kdtk.main.pref.GroupMemeberPref;
import com.valrevio.kdtk.main.pref.UserInfoPref;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 事 由：更多服务
 */

public class MoreServiceActivity extends AppMvpActivity<MoreServiceContract.Presenter> implements MoreServiceContract.View, View.OnClickListener {

    /**
     * Stays -1 when the intent has no extras or no group is saved, and the chat-history and quit
     * paths still use whatever value it holds.
     */
    private int groupId = -1;
    private String name = "";
    private String logo = "";
    private RelativeLayout rlBack;
    private ImageView imgIcon,imgInfo;
    private TextView tvTitle;
    private TextView tvContent;
    private RelativeLayout rlGroupMember;
    private RelativeLayout rlChatHistory;
    private RelativeLayout rlHistoryFile;
    private RelativeLayout rlKnowledgeArticle;
    private RelativeLayout rlWritingTreasure;
    private RelativeLayout rlFm,rlTestChallenge,rlGroupInfo;
    /**
     * Slogan and description of the saved group, copied in onCreate; desc is shown later by the
     * info dialog.
     */
    private String solgen = "";
    private String desc = "";
    private String functionId = "";
    private TextView tvLoginOutGroup;
    private Dialog dialog_quit,dialogInfo;
    private GroupChat groupChat;
    /**
     * Sent as the "flag" extra when opening the chat-history search screen.
     */
    private static final int SEARCH_TYPE_FLAG = 1;
    private SealSearchConversationResult mResult;
    /**
     * lgoinUrl, key_ and value_ are filled only by updateWriteTreasure, so a tap on the
     * writing-treasure row before the cookie request succeeds passes empty strings.
     */
    private String lgoinUrl = "";
    private String key_ = "";
    private String value_ = "";


    /**
     * The bundle becomes the intent extras; onCreate reads its "title" string as the group name.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MoreServiceActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more_service);
        // Views must be bound before judgeView and the setText calls below touch them.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The bundle must carry "title", because name.length() is read further down.
            name = bundle.getString("title");
            groupChat = GroupInfoPref.get(MoreServiceActivity.this);
            if (groupChat!=null){
                functionId = groupChat.getFunctionId() + "";
                logo = groupChat.getLogo();
                solgen = groupChat.getSlogen();
                // The group id is narrowed with an int cast, and the result is used as the chat
                // target and in every presenter request.
                groupId = (int) groupChat.getId();
                desc=groupChat.getDescription();
                // Runs after initView, since it only changes the visibility of rows found there.
                judgeView(groupChat.getFunctionId());
                // Names longer than 15 characters keep the first 16 and get ".." added. A
                // 20-character name shows characters 0 to 15 plus "..". A 16-character name shows
                // in full with ".." after it.
                if (name.length()>15) {
                    tvTitle.setText(name.substring(0,16)+"..");
                }else {
                    tvTitle.setText(name);
                }
                tvContent.setText(solgen);
                Glide.with(this).load(logo).transform(new GlideRoundTransform(MoreServiceActivity.this, 5)).error(R.drawable.me_avatar).into(imgIcon);
                // Publishes the current group id in a shared static field.
                Constants.SELECT_GROUP_ID = groupId;
                // Members are fetched only when a group is saved. The cookie request below runs
                // either way, because it needs no group id.
                getPresenter().requestGroupMember(groupId);
            }
        }
       getPresenter().requestCookies();
    }
    @Override
    public MoreServiceContract.Presenter createPresenter() {
        return new MoreServicepresenter();
    }


    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title_group);
        imgInfo = (ImageView) findViewById(R.id.img_01);
        tvContent = (TextView) findViewById(R.id.tv_info);
        rlGroupMember = (RelativeLayout) findViewById(R.id.rl_group_people);
        rlChatHistory = (RelativeLayout) findViewById(R.id.rl_chat_history);
        rlHistoryFile = (RelativeLayout) findViewById(R.id.rl_history_file);
        rlKnowledgeArticle = (RelativeLayout) findViewById(R.id.rl_knowledge_article);
        rlWritingTreasure = (RelativeLayout) findViewById(R.id.rl_writing_treasure);
        rlFm = (RelativeLayout) findViewById(R.id.rl_fm_one);
        rlTestChallenge = (RelativeLayout) findViewById(R.id.rl_test_challenge);
        tvLoginOutGroup = (TextView) findViewById(R.id.tv_login_out);
        rlGroupInfo = (RelativeLayout) findViewById(R.id.rl_01);
        rlBack.setOnClickListener(this);
        rlGroupMember.setOnClickListener(this);
        rlChatHistory.setOnClickListener(this);
        rlWritingTreasure.setOnClickListener(this);
        rlKnowledgeArticle.setOnClickListener(this);
        rlHistoryFile.setOnClickListener(this);
        rlFm.setOnClickListener(this);
        tvLoginOutGroup.setOnClickListener(this);
        rlGroupInfo.setOnClickListener(this);
        rlTestChallenge.setOnClickListener(this);
    }

    /**
     * Each of six rows is shown only if its digit character appears anywhere in strCode. For
     * example, "035" shows the member, knowledge-article and FM rows and hides the other three. A
     * code such as "10" also counts as containing both "1" and "0". The test-challenge and
     * group-info rows are never changed here.
     */
    public void judgeView(String strCode) {
        if (strCode.contains("0")){
            rlGroupMember.setVisibility(View.VISIBLE);
        }else {
            rlGroupMember.setVisibility(View.GONE);
        }
        if (strCode.contains("1")){
            rlChatHistory.setVisibility(View.VISIBLE);
        }else {
            rlChatHistory.setVisibility(View.GONE);
        }
        if (strCode.contains("2")){
            rlHistoryFile.setVisibility(View.VISIBLE);
        }else {
            rlHistoryFile.setVisibility(View.GONE);
        }
        if (strCode.contains("3")){
            rlKnowledgeArticle.setVisibility(View.VISIBLE);
        }else {
            rlKnowledgeArticle.setVisibility(View.GONE);
        }
        if (strCode.contains("4")){
            rlWritingTreasure.setVisibility(View.VISIBLE);
        }else {
            rlWritingTreasure.setVisibility(View.GONE);
        }
        if (strCode.contains("5")){
            rlFm.setVisibility(View.VISIBLE);
        }else {
            rlFm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the ten views given this listener in initView.
        switch (v.getId()){
            case R.id.rl_01:
                openSignDialog(name,desc);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_group_people:
                GroupMemberActivity.start(MoreServiceActivity.this);
                break;
            case R.id.rl_history_file:
                HistoryFileActivity.start(MoreServiceActivity.this);
                break;
            case R.id.rl_knowledge_article:
                KnowledgeArticleActivity.start(MoreServiceActivity.this);
                break;
            case R.id.rl_test_challenge:
                TestChallengeActivity.start(MoreServiceActivity.this);
                break;
            case R.id.rl_chat_history:
                // Builds a search result for a GROUP conversation whose target is groupId,
                // labelled with the current user's avatar, nickname and id. UserInfoPref must
                // return a user here. The "" + joins turn a null field into the text "null".
                UserInfo userInfo_ = UserInfoPref.get(MoreServiceActivity.this);
                Intent searchIntent = new Intent(this, SealSearchChattingDetailActivity.class);
                mResult = new SealSearchConversationResult();
                Conversation conversation = new Conversation();
                conversation.setTargetId("" + groupId);
                conversation.setConversationType(Conversation.ConversationType.GROUP);
                mResult.setConversation(conversation);
                mResult.setPortraitUri(""+userInfo_.getAvatar());
                String nickName_ = userInfo_.getNickName();
                mResult.setTitle(""+nickName_);
                mResult.setId(""+userInfo_.getId());
                // An empty filter string together with the flag opens the detail screen for this
                // conversation rather than a keyword search.
                searchIntent.putExtra("filterString", "");
                searchIntent.putExtra("searchConversationResult", mResult);
                searchIntent.putExtra("flag", SEARCH_TYPE_FLAG);
                startActivity(searchIntent);
                break;
            case R.id.rl_writing_treasure:
                // Passes the values last stored by updateWriteTreasure.
                WritingTreasureWebViewActivity.start(MoreServiceActivity.this,"写作宝",lgoinUrl,key_,value_);
                break;
            case R.id.rl_fm_one:
                Toast.makeText(MoreServiceActivity.this,"敬请期待",Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_login_out:
               showQuitDialog();
                break;
        }
    }

    /**
     * Called by the presenter only after the quit request succeeds; the server message is not
     * used.
     */
    @Override
    public void quitGroup(String mse) {
      //修改群列表
        RxBus.getDefault().post(new MyGroupEvent());
        //集中营群列表
        RxBus.getDefault().post(new ConcentrateGorupEvent());
        //退出群后 跳转至首页
        RxBus.getDefault().post(new TurnGroupEvent(0));
        // Clearing the saved group after the events means any later read of GroupInfoPref finds no
        // group.
        GroupInfoPref.clear(MoreServiceActivity.this);
        Bundle bundle = new Bundle();
        // Index "2" tells MainPageNewActivity which page to open.
        bundle.putString("index","2");
        MainPageNewActivity.start(MoreServiceActivity.this,bundle);
    }

    @Override
    public void updateShow(List<Member> groupMemberLists) {
      // Clearing before setting replaces the cached member list with this response instead of
      // merging the two.
      GroupMemeberPref.clear(MoreServiceActivity.this);
      GroupMemeberPref.set(MoreServiceActivity.this,groupMemberLists);
    }

    @Override
    public void updateWriteTreasure(WritingTreasure writingTreasure) {
      lgoinUrl = writingTreasure.getLoginUrl();
      value_ = writingTreasure.getValue();
      key_ = writingTreasure.getKey();
    }



    /**
     * A new dialog is created on each tap and kept in dialogInfo so the close button can dismiss
     * it. The parameters and the local tvTitle and tvContent shadow the fields of the same names,
     * so these writes go to the dialog's views, not the screen header.
     */
    public void openSignDialog(String name,String desc) {
        dialogInfo = new Dialog(this, R.style.TransMydialog);
        View inflate = View.inflate(this, R.layout.dialog_group_info, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_info);
        RelativeLayout rlClose = (RelativeLayout) inflate.findViewById(R.id.rl_close);
        tvTitle.setText(name);
        // The description goes through UiUtils.fillTextViewWithHtmlGroup rather than a plain
        // setText.
        UiUtils.fillTextViewWithHtmlGroup(tvContent, desc);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInfo.dismiss();
            }
        });
        dialogInfo.setContentView(inflate);
        dialogInfo.show();
    }
    /**
     * The confirm button dismisses the dialog before sending the quit request. The outcome comes
     * back either as quitGroup or as a toast from the presenter's error path.
     */
    public void showQuitDialog(){
        dialog_quit = new Dialog(MoreServiceActivity.this, R.style.Mydialog);
        View inflate = View.inflate(MoreServiceActivity.this, R.layout.dialog_quit_show, null);
        Button sure = (Button) inflate.findViewById(R.id.sure);
        Button cancle = (Button) inflate.findViewById(R.id.cancle);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText("退出群后将不再接收此群聊消息!");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_quit.dismiss();
                if (!StringUtils.isEmpty(groupId + "")) {
                    getPresenter().requestQuitGroup(groupId);
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_quit.dismiss();
            }
        });
        dialog_quit.setContentView(inflate);
        dialog_quit.show();
    }
}
