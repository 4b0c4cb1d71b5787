/*
 * Reads and writes MyAttentionEntity records in the MyAttention table through the shared
 * SqlateHelper. insert maps twelve entity fields to same-named columns and reports success. The
 * first query overload maps rows from caller-supplied SQL. The second builds its own limit/offset
 * SQL to fetch one page, after sizing the page against the table's current row count from
 * TableService.
 */
package com.zentetec.wharf.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.zentetec.wharf.bean.MyAttentionEntity;
import com.zentetec.wharf.db.SqlateHelper;
import com.zentetec.wharf.service.TableService;
import com.zentetec.wharf.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionDao extends GetDao {
	private SqlateHelper dbHelper;
	public MyAttentionDao() {
		dbHelper = SqlateHelper.getInstance();
	}
	/**
	 * Returns true only for a row id other than -1; exceptions are printed and give false, and the
	 * helper is closed afterwards in every case.
	 */
	public boolean insert(MyAttentionEntity entity) {

		boolean isSave=false;
		try {
			ContentValues values = new ContentValues();// key是表中的字段名称，value是具体数值
			values.put("id", entity.getId());
			values.put("type", entity.getType());
			values.put("createTime", entity.getCreateTime());
			values.put("title", entity.getTitle());
			values.put("thumb", entity.getThumb());
			values.put("objectType", entity.getObjectType());
			values.put("des", entity.getDes());
			values.put("number",entity.getNumber());
			values.put("viewCount", entity.getViewCount());
			values.put("userId", entity.getUserId());
			values.put("nickname", entity.getNickname());
			values.put("img", entity.getImg());

			long num = dbHelper.insert("MyAttention", null, values);
			if (num != -1) {
				isSave = true;
			}else {
				isSave = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.close();
		}
		MDebug.debug("MyAttentionEntity插入----"+isSave);
		return isSave;
	}
	//查询数据
	public List<MyAttentionEntity> query(String sql, String[] args) {
		// The SQL's result set must include all twelve columns read below; with no matching rows
		// the list comes back empty.
		List<MyAttentionEntity> list = new ArrayList<MyAttentionEntity>();
		Cursor cursor = dbHelper.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			MyAttentionEntity entity=new MyAttentionEntity();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setType(cursor.getString(cursor.getColumnIndex("type")));
			entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			entity.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			entity.setObjectType(cursor.getString(cursor.getColumnIndex("objectType")));
			entity.setDes(cursor.getString(cursor.getColumnIndex("des")));
			entity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
			entity.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			entity.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			entity.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			entity.setImg(cursor.getString(cursor.getColumnIndex("img")));
			list.add(entity);
		}
		cursor.close();
		MLogger.e("---查询--MyAttentionEntity----"+list.toString());
		return list;
	}
	/**
	 * Zero or negative page sizes become 10, and any size at or above the row count is cut to that
	 * count. For example, with 25 rows a request for 30 becomes 25 and a request for 5 stays 5. An
	 * empty table turns any positive size into 0, giving limit 0 and an empty list.
	 */
	public List<MyAttentionEntity> query(int pageSize, int startPosition) {
		List<MyAttentionEntity> list = new ArrayList<MyAttentionEntity>();
		int countTableDataNUm = TableService.countTableDataNUm("MyAttention");
		if (pageSize<=0) {
			pageSize=10;
		}else if (pageSize>=countTableDataNUm) {
			pageSize=countTableDataNUm;
		}
		// The numbers are joined straight into the SQL text, so no bind arguments are passed
		// below. With no order by clause, which rows fall on a page follows whatever order SQLite
		// returns them in.
		String sql="select * from MyAttention desc limit "+pageSize+" offset "+startPosition;
		Cursor cursor = dbHelper.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			MyAttentionEntity entity=new MyAttentionEntity();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setType(cursor.getString(cursor.getColumnIndex("type")));
			entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			entity.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			entity.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			entity.setObjectType(cursor.getString(cursor.getColumnIndex("objectType")));
			entity.setDes(cursor.getString(cursor.getColumnIndex("des")));
			entity.setNumber(cursor.getString(cursor.getColumnIndex("number")));
			entity.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			entity.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			entity.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			entity.setImg(cursor.getString(cursor.getColumnIndex("img")));
			list.add(entity);
		}
		cursor.close();
		return list;
	}

}
