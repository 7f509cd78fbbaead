package cn.com.brirerel.mooc.database;

import android.database.sqlite.SQLiteDatabase;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.greendao.DaoMaster;
import cn.com.brirerel.mooc.greendao.DaoSession;

/** Opens the app's database (copied by DatabaseCopier) and makes a greenDAO session on it. */
public class DatabaseFactory {

    public static DaoSession createSession(String name) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                HJApplication.getAppContext().getDatabasePath(name), null);
        return new DaoMaster(db).newSession();
    }
}
