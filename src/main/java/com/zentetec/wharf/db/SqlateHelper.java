/*
 * Opens the app's SQLite database "Jxau.db" at schema version 2 and keeps one helper for the
 * process, built on the application context. onCreate builds all nine tables of a fresh install,
 * with every column stored as text. onUpgrade brings a version 1 database up to date by adding the
 * one table that version lacked. The insert, update, query and delete wrappers each lock on the
 * helper, fetch the database with getReadableDatabase, store it in db and pass the call through.
 */
package com.zentetec.wharf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentetec.wharf.activity.AppContext;
import com.zentetec.wharf.utils.MDebug;

public class SqlateHelper extends SQLiteOpenHelper {
    private static final String TAG = "鸽叽数据库";
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static SqlateHelper instance;
    /**
     * Reassigned by every wrapper call, so it always holds the handle most recently fetched.
     */
    private SQLiteDatabase db;
    /**
     * The first call builds the helper with the application context; later calls return the same
     * object.
     */
    public static SqlateHelper getInstance() {
        if (instance == null) {
            instance = new SqlateHelper(AppContext.getInstance().getAppContext());
        }
        return instance;
    }

    /**
     * A null cursor factory gives the default cursor. Raising the version number from 2 makes
     * Android call onUpgrade on existing installs when they next open the database.
     */
    protected SqlateHelper(Context context) {
        super(context, "Jxau.db", null, 2);
    }


    /**
     * Runs only when the database file does not exist yet. A fresh install therefore gets
     * MyAttentionShortVideo here, and onUpgrade never runs for it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // recommend, newestEventNews and browsing_history share one column set keyed by id.
        // Inserting an id that is already stored fails, and insert() then returns -1.
        db.execSQL(" create table if not exists recommend ( id varchar(255) primary key ," +
                "title varchar(255) null ,viewCount varchar(255) null ,ticketCount varchar(255) null," +
                "thumb varchar(255) null ," +
                "author varchar(255) null ," +
                "categoryId varchar(255) null ," +
                "abstract varchar(255) null ," +
                "isFollow varchar(255) null ," +
                "commentCount varchar(255) null ," +
                "createTime varchar(255) null ," +
                "duration varchar(255) null ," +
                "authorId varchar(255) null ," +
                "authorImg varchar(255) null  );");


        db.execSQL(" create table if not exists newestEventNews ( id varchar(255) primary key ," +
                "title varchar(255) null ,viewCount varchar(255) null ,ticketCount varchar(255) null," +
                "thumb varchar(255) null ," +
                "author varchar(255) null ," +
                "categoryId varchar(255) null ," +
                "abstract varchar(255) null ," +
                "isFollow varchar(255) null ," +
                "commentCount varchar(255) null ," +
                "createTime varchar(255) null ," +
                "duration varchar(255) null ," +
                "authorId varchar(255) null ," +
                "authorImg varchar(255) null  );");

        db.execSQL(" create table if not exists browsing_history ( id varchar(255) primary key ," +
                "title varchar(255) null ,viewCount varchar(255) null ,ticketCount varchar(255) null," +
                "thumb varchar(255) null ," +
                "author varchar(255) null ," +
                "categoryId varchar(255) null ," +
                "abstract varchar(255) null ," +
                "isFollow varchar(255) null ," +
                "commentCount varchar(255) null ," +
                "createTime varchar(255) null ," +
                "duration varchar(255) null ," +
                "authorId varchar(255) null ," +
                "authorImg varchar(255) null  );");

        // Keyed by phoneNum, so each phone number can have at most one row.
        db.execSQL("create table if not exists UserInfo(" +
                        " phoneNum varchar(1000) primary key" +
                        " , userName varchar(1000) " +
                        ", password  varchar(1000) " +
                        ", identityNum  varchar(1000) " +
                        ", sex varchar(1000) " +
                        ", balance varchar(1000) " +
                        ", cardNum varchar(1000));");

        // Keyed by mainbody, so each search text is stored only once.
        db.execSQL(" create table if not exists SearchHistory ( mainbody varchar(255) primary key " +
                " , id varchar(255) " +
                ", viewCount varchar(255) null  );");

        // MyAttention and MyAttentionShortVideo have no primary key, so the same id can be stored
        // more than once.
        db.execSQL(" create table if not exists MyAttention ( id varchar(255) null ,type varchar(255) null" +
                " ,createTime varchar(255) null" +
                " ,title varchar(255) null ,thumb varchar(255) null" +
                ",objectType varchar(255) null ,des varchar(255) null ,number varchar(255) null" +
                " ,viewCount varchar(255) null ,userId varchar(255) null ,nickname varchar(255) null" +
                " ,img varchar(255) null  );");

        db.execSQL(" create table if not exists MyAttentionShortVideo ( id varchar(255) null ,type varchar(255) null" +
                " ,createTime varchar(255) null" +
                " ,title varchar(255) null ,thumb varchar(255) null" +
                ",objectType varchar(255) null ,des varchar(255) null ,number varchar(255) null" +
                " ,viewCount varchar(255) null ,userId varchar(255) null ,nickname varchar(255) null" +
                " ,img varchar(255) null  );");

        // No primary key and all columns may be null, so every insert adds a new row.
        db.execSQL(" create table if not exists BrowsingRecord ( id varchar(255) null" +
                " ,categoryId varchar(255) null" +
                " ,authorId varchar(255) null ,source varchar(255) null ,readRate varchar(255) null" +
                " ,isJump varchar(255) null" +
                ",readTime varchar(255) null ,createTime varchar(255) null ,endTime varchar(255) null" +
                " , partitionId varchar(255) null ,columnId varchar(255) null" +
                " ,articleCreateTime varchar(255) null  );");

        // Keyed by id, so re-inserting a stored id fails with -1 from insert().
        db.execSQL(" create table if not exists DanmakuInfo ( id varchar(255) primary key" +
                " ,content varchar(255) null" +
                " ,type varchar(255) null ,userId varchar(255) null,videoId varchar(255) null" +
                " ,videoTime varchar(255) null" +
                " ,color varchar(255) null ,createTime varchar(255) null ,isDel varchar(255) null" +
                "  );");
    }

    /**
     * Android calls this when the stored version is lower than 2. For example, opening a version 1
     * database gives oldVersion 1 and newVersion 2, which creates MyAttentionShortVideo and leaves
     * the other tables untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion == 2) {
            MDebug.debug(TAG, "onUpgrade: " + newVersion);
            // This must match the MyAttentionShortVideo schema in onCreate, so change both
            // together. "if not exists" means the statement does nothing when the table is already
            // present.
            db.execSQL(" create table if not exists MyAttentionShortVideo ( id varchar(255) null ,type varchar(255) null" +
                    " ,createTime varchar(255) null" +
                    " ,title varchar(255) null ,thumb varchar(255) null" +
                    ",objectType varchar(255) null ,des varchar(255) null ,number varchar(255) null" +
                    " ,viewCount varchar(255) null ,userId varchar(255) null ,nickname varchar(255) null" +
                    " ,img varchar(255) null  );");
        }
    }

    /**
     * getReadableDatabase normally returns the same writable database as getWritableDatabase,
     * which is why inserts work through it. Returns the new row id, or -1 on failure.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.insert(table, nullColumnHack, values);
        }
    }

    /**
     * Returns the number of rows changed, widened from int to long.
     */
    public long update(String table,ContentValues values,String whereClause,String []whereArgs) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.update(table,values,whereClause,whereArgs);
        }
    }

    /**
     * The lock covers only starting the query. The caller reads and closes the returned Cursor
     * outside the lock.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.rawQuery(sql, selectionArgs);
        }
    }

    /**
     * Returns the number of rows removed; a null whereClause removes every row in the table.
     */
    public long delete(String table, String whereClause, String[] whereArgs) {
        synchronized (this) {
            db = this.getReadableDatabase();
            return db.delete(table, whereClause, whereArgs);
        }
    }

    /**
     * Unlike the other wrappers, this does not take the lock, so work done on the returned handle
     * is not serialized with them.
     */
    public SQLiteDatabase getdb() {
        db = this.getReadableDatabase();
        return db;
    }
}
