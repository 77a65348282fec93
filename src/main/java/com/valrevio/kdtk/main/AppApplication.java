package com.valrevio.kdtk.main;

import com.umeng.socialize.utils.DeviceConfig;
import com.valrevio.kdtk._backbone.customview.richtextview.AndroidBase;
import com.valrevio.kdtk._backbone.customview.richtextview.beanmanager.BeanManager;
import com.valrevio.kdtk.core.BaseApplication;
import com.valrevio.kdtk.main.body.imchat.GroupExtensionModule;
import com.valrevio.kdtk.main.body.imchat.custome.RongArticleMessage;
import com.valrevio.kdtk.main.body.imchat.custome.RongArticleMessageProvider;
import com.valrevio.kdtk.main.body.imchat.custome.RongFileMessage;
import com.valrevio.kdtk.main.body.imchat.custome.RongFileMessageProvider;
import com.valrevio.kdtk.main.body.imchat.custome.RongTestMessage;
import com.valrevio.kdtk.main.body.imchat.custome.RongTestMessageProvider;
import com.valrevio.kdtk.main.component.NetworkComponent;
import com.valrevio.kdtk.main.constant.AppConfig;
import com.valrevio.kdtk.main.constant.Constants;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * The app's Application: at start it points the api client at the server (Constants.net_url),
 * registers the AppConfig bean, gives Umeng's DeviceConfig the context the screens read from it,
 * adds the group chat's 签到 plugin to the IM input bar and registers the chat's own message cards
 * (article, file, test) with their providers.
 */
public class AppApplication extends BaseApplication {

    public static AppApplication getInstance() {
        return (AppApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceConfig.context = this;
        NetworkComponent.init(this, Constants.net_url);
        RongExtensionManager.getInstance().registerExtensionModule(new GroupExtensionModule());
        RongIM.registerMessageType(RongArticleMessage.class);
        RongIM.registerMessageType(RongFileMessage.class);
        RongIM.registerMessageType(RongTestMessage.class);
        RongIM.registerMessageTemplate(new RongArticleMessageProvider());
        RongIM.registerMessageTemplate(new RongFileMessageProvider());
        RongIM.registerMessageTemplate(new RongTestMessageProvider());
        try {
            BeanManager.setBean(new AppConfig(this));
        } catch (Exception e) {
            // AppConfig has no @RefBean fields, so setBean has nothing to inject and cannot fail.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the AndroidBase singleton of the rich text code; AndroidBase.newInstances calls this
     * on first use and then sets its context.
     */
    public void initAndroidBase() {
        AndroidBase.baseMain = new AndroidBase() {
        };
    }
}
