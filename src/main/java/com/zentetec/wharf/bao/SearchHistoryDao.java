/*
 * Reads and writes rows of the SearchHistory table through the helper returned by
 * SqlateHelper.getInstance(). insert tries to add a row, and when the helper reports -1 it calls
 * upDate, which rewrites the rows whose mainbody equals the entity's mainbody. Both methods close
 * the helper in finally and return a boolean. query turns the rows of any raw SQL into
 * SearchHistoryEntity objects, and the static delete removes rows by id through its own helper
 * reference.
 */
package com.zentetec.wharf.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.zentetec.wharf.bean.SearchHistoryEntity;
import com.zentetec.wharf.db.SqlateHelper;
import com.zentetec.wharf.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史操作数据库
 */
public class SearchHistoryDao extends GetDao {
    private static final String TAG="SearchHistoryDao";

    private SqlateHelper dbHelper = SqlateHelper.getInstance();

    /**
     * Returns true only when the insert itself succeeds; when it falls back to upDate, the
     * update's result is not used, so even a row that was updated this way still yields false.
     */
    public  boolean insert(SearchHistoryEntity box_top_video) {
        boolean flag = false;
        try {
            ContentValues values = new ContentValues();
            values.put("id", box_top_video.getId());//id
            values.put("mainbody",box_top_video.getMainbody());//搜索内容
            values.put("viewCount","查询次数");
            // The helper returns -1 when no row was inserted, and that result sends the same
            // values to upDate.
            long insertIndex = dbHelper.insert("SearchHistory",null, values);
            if (insertIndex==-1){
                flag = false;
                MDebug.debug(TAG,"-----SearchHistoryDao插入---1-"+ false);
                upDate(box_top_video);
            }else {
                flag = true;
                MDebug.debug(TAG,"-----SearchHistoryDao插入---2-"+ true);
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
            MDebug.debug(TAG,"-----SearchHistoryDao插入--3--"+ false);

        }finally{
            // Runs whether the insert succeeded, fell back to upDate or threw.
            dbHelper.close();
        }
        MDebug.debug(TAG,"-----SearchHistoryDao插入--4--"+ flag);

        return flag;
    }




    /**
     * Matches on mainbody, not id, so every row with the same search text is rewritten and takes
     * the entity's id; returns true when at least one row changed.
     */
    public  boolean upDate(SearchHistoryEntity box_top_video) {
        boolean flag = false;
        try {
            ContentValues values = new ContentValues();
            values.put("id", box_top_video.getId());//id
            values.put("mainbody",box_top_video.getMainbody());//搜索内容
            values.put("viewCount","查询次数");
            long updataIndex = dbHelper.update("SearchHistory", values, "mainbody=?", new String[]{box_top_video.getMainbody()});
            // update gives the number of rows changed, so 0 means no row had this mainbody.
            if (updataIndex<=0){
                flag = false;
                MDebug.debug(TAG,"-----upDate-1---"+ false);
            }else {
                flag = true;
                MDebug.debug(TAG,"-----upDate-2---"+ true);
            }

        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
            MDebug.debug(TAG,"-----upDate-3---"+ false);

        }finally{
            dbHelper.close();
        }
        MDebug.debug(TAG,"-----upDate-4---"+ flag);
        return flag;
    }

    /**
     * The sql must return columns named id, mainbody and viewCount, because each is looked up by
     * name on every row; a query with no matches gives an empty list.
     */
    public List<SearchHistoryEntity> query(String sql, String[] sele) {
        List<SearchHistoryEntity> lists = new ArrayList<SearchHistoryEntity>();
        SearchHistoryEntity SearchHistoryEntity = null;
        Cursor cursor = dbHelper.rawQuery(sql, sele);
        while (cursor.moveToNext()) {
            SearchHistoryEntity = new SearchHistoryEntity();
            SearchHistoryEntity.setId(cursor.getString(cursor.getColumnIndex("id")));
            SearchHistoryEntity.setMainbody(cursor.getString(cursor.getColumnIndex("mainbody")));
            SearchHistoryEntity.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
            lists.add(SearchHistoryEntity);
        }
        cursor.close();
        MLogger.i("---查询--SearchHistoryEntity----"+lists);
        return lists;
    }

    /**
     * Static, so callers need no DAO instance; removes every row whose id equals the argument,
     * then closes the helper.
     */
    public static void delete(String id) {
        SqlateHelper dbHelper = SqlateHelper.getInstance();
        dbHelper.delete("SearchHistory", " id=?", new String[] { id });
        dbHelper.close();
    }

}
