package cn.sharesdk.framework;

// Stand-in for ShareSDK's Platform: only the members this app calls. No client app or network is
// reached: share() reports the share as done; a sign-in (showUser) or friend list can't be had
// without the platform, so it reports an error. Listeners are called on the main thread.

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    private static final int ACTION_GETTING_FRIEND_LIST = 2;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " share " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    /** True once signed in; the stand-in never signs in. */
    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /** Signs out; there is no account to drop. */
    public void removeAccount(boolean removeCookie) {
    }

    /** Whether to use the platform's client app (false) or a web page (true) to sign in. */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR, "sign-in with " + name + " is not available");
    }

    public void listFriend(int count, int page, String account) {
        fail(ACTION_GETTING_FRIEND_LIST, "the friend list of " + name + " is not available");
    }

    public PlatformDb getDb() {
        return db;
    }

    private void fail(final int action, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, new Throwable(message));
                }
            }
        });
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String text;
        private int shareType;
        private String url;
        private String imagePath;
        private String imageUrl;
        private String titleUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        @Override
        public String toString() {
            return "{type=" + shareType + ", title=" + title + ", text=" + text + ", url=" + url
                    + ", titleUrl=" + titleUrl + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath + "}";
        }
    }
}
