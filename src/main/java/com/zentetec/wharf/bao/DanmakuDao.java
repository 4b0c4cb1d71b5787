/*
 * Stores and reads DanmakuInfo records in the DanmakuInfo table via the shared SqlateHelper.
 * insert writes nine fields as same-named columns and closes the helper afterwards. query turns
 * each row of caller-supplied SQL back into a DanmakuInfo, reading every field as a string. Both
 * methods log their outcome.
 */
package com.zentetec.wharf.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.zentetec.wharf.bean.DanmakuInfo;
import com.zentetec.wharf.db.SqlateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕
 */

@SuppressWarnings("unused")
public class DanmakuDao extends GetDao{


	private SqlateHelper dbHelper;

	public  DanmakuDao() {
		dbHelper = SqlateHelper.getInstance();
	}
	/**
	 * A returned row id of -1 means the insert failed; an exception is printed and also yields
	 * false, and the helper is closed in every case.
	 */
	public boolean insert(DanmakuInfo info) {
		boolean save =false;
		try {
			ContentValues values = new ContentValues();// key是表中的字段名称，value是具体数值
			values.put("id", info.getId());
			values.put("color", info.getColor());
			values.put("content", info.getContent());
			values.put("createTime", info.getCreateTime());
			values.put("isDel", info.getIsDel());
			values.put("type", info.getType());
			values.put("userId", info.getUserId());
			values.put("videoId",info.getVideoId());
			values.put("videoTime", info.getVideoTime());
			long num = dbHelper.insert("DanmakuInfo", null, values);
			if (num == -1) {
				save =false;
			}else {
				save =true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		MLogger.e("-----DanmakuDao----"+save);
		return save;
	}

	/**
	 * Every column read below must be present in the SQL's result set; when no rows match, an
	 * empty list is returned rather than null.
	 */
	public List<DanmakuInfo> query(String sql, String[] args) {
		List<DanmakuInfo> list = new ArrayList<DanmakuInfo>();
		Cursor cursor = dbHelper.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			DanmakuInfo info=new DanmakuInfo();
			info.setColor(cursor.getString(cursor.getColumnIndex("color")));
			info.setContent(cursor.getString(cursor.getColumnIndex("content")));
			info.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			info.setId(cursor.getString(cursor.getColumnIndex("id")));
			info.setIsDel(cursor.getString(cursor.getColumnIndex("isDel")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			info.setVideoId(cursor.getString(cursor.getColumnIndex("videoId")));
			info.setVideoTime(cursor.getString(cursor.getColumnIndex("videoTime")));
			list.add(info);
		}
		cursor.close();
		MLogger.e("---查询--NewsListEntity----"+list.toString());
		return list;
	}

}
