package cn.com.brirerel.mooc.share;

import android.content.Context;

import cn.com.brirerel.openlibrary.cache.CacheManager;

/** Keeps the friend list (open ids) fetched from a third-party account after login. */
public class FriendStore {

    public static void saveFriends(Context context, String friends) {
        CacheManager.getInstance(context).put("share_friends", friends);
    }
}
