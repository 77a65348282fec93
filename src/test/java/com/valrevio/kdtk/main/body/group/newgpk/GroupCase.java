package com.valrevio.kdtk.main.body.group.newgpk;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.body.group.MoreServiceActivity;
import com.valrevio.kdtk.main.body.imchat.ConversationActivity;
import com.valrevio.kdtk.main.body.mainpagenew.MainPageNewActivity;

/** Base of the group-area tests: a group's chat and its 更多服务 page, reached as a member reaches them. */
public abstract class GroupCase extends AppCase {

    /** The chat of a group the user is in, opened from my groups on the main page's group tab. */
    protected ConversationActivity chat(String group) throws Exception {
        MainPageNewActivity main = mainPage(2);
        row(main.findViewById(R.id.fr_my_group_rv), group).performClick();
        return next(main, ConversationActivity.class);
    }

    /** The "更多服务" page of a group the user is in, reached from my groups and the group's chat. */
    protected MoreServiceActivity moreService(String group) throws Exception {
        ConversationActivity chat = chat(group);
        tap(chat, "更多");
        return next(chat, MoreServiceActivity.class);
    }
}
