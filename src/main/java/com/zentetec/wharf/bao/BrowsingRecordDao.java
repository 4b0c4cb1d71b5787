/*
 * Moves BrowsingRecordBean data in and out of the BrowsingRecord table through the shared
 * SqlateHelper instance. insert copies the bean's twelve fields into ContentValues keyed by column
 * name and reports whether a row was added. query runs caller-supplied SQL and rebuilds one bean
 * per result row, reading every column as a string. insert closes the helper in its finally block
 * after each attempt, while query closes only its cursor.
 */
package com.zentetec.wharf.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zentetec.wharf.bean.BrowsingRecordBean;
import com.zentetec.wharf.db.SqlateHelper;
import com.zentetec.wharf.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

public class BrowsingRecordDao extends GetDao{

	private SqlateHelper dbHelper;

	public  BrowsingRecordDao() {
		dbHelper = SqlateHelper.getInstance();
	}

	/**
	 * Returns true only when the helper's insert yields a row id other than -1; an exception is
	 * printed and leaves the result false.
	 */
	public boolean insert(BrowsingRecordBean info) {
		boolean isSave=false;
		try {
			ContentValues values = new ContentValues();
			values.put("id", info.getId());
			values.put("categoryId",info.getCategoryId());
			values.put("authorId", info.getAuthorId());
			values.put("source", info.getSource());
			values.put("readRate", info.getReadRate());
			values.put("isJump", info.getIsJump());
			values.put("readTime", info.getReadTime());
			values.put("createTime", info.getCreateTime());
			values.put("endTime", info.getEndTime());
			values.put("partitionId", info.getPartitionId());
			values.put("columnId", info.getColumnId());
			values.put("articleCreateTime", info.getArticleCreateTime());
			long num = dbHelper.insert("BrowsingRecord", null, values);
			if (num != -1) {
				isSave=true;
			}else {
				isSave=false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success, failure and exception alike, so each insert ends with the helper
			// closed.
			dbHelper.close();
		}
		MDebug.debug("BrowsingRecordBean插入----"+isSave);
		return isSave;
	}

	/**
	 * The result set must contain all twelve columns read below; a query matching no rows gives an
	 * empty list, not null.
	 */
	public List<BrowsingRecordBean> query(String sql, String[] args) {
		List<BrowsingRecordBean> list = new ArrayList<>();
		Cursor cursor = dbHelper.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			BrowsingRecordBean info=new BrowsingRecordBean();
			info.setId(cursor.getString(cursor.getColumnIndex("id")));
			info.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
			info.setAuthorId(cursor.getString(cursor.getColumnIndex("authorId")));
			info.setSource(cursor.getString(cursor.getColumnIndex("source")));
			info.setReadRate(cursor.getString(cursor.getColumnIndex("readRate")));
			info.setIsJump(cursor.getString(cursor.getColumnIndex("isJump")));
			info.setReadTime(cursor.getString(cursor.getColumnIndex("readTime")));
			info.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			info.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
			info.setPartitionId(cursor.getString(cursor.getColumnIndex("partitionId")));
			info.setColumnId(cursor.getString(cursor.getColumnIndex("columnId")));
			info.setArticleCreateTime(cursor.getString(cursor.getColumnIndex("articleCreateTime")));
			list.add(info);
		}
		cursor.close();
		return list;
	}

}
