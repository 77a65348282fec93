/* Stand-in for ShareSDK Platform (cn.sharesdk.framework), not served: the platforms (QQ, WeChat,
 * Weibo) can't be reached from here, so showUser and share report onError to the listener, on the main
 * thread; nothing is ever authorised or shared. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * One share / sign-in platform.
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mDisableSSO;

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * @param disable true to authorise through the web page instead of the platform's app
     */
    public void SSOSetting(boolean disable) {
        mDisableSSO = disable;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    /**
     * Authorises and fetches the user's info; the platform can't be reached here, so this reports
     * an error.
     */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "无法连接" + mName + "，第三方登录不可用");
    }

    /**
     * Shares; the platform can't be reached here, so this reports an error.
     */
    public void share(ShareParams params) {
        fail(ACTION_SHARE, "无法连接" + mName + "，分享不可用");
    }

    private void fail(final int action, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(Platform.this, action, new Throwable(message));
                }
            }
        });
    }

    /**
     * What to share.
     */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
