/*
 * Stores NewsListEntity items in one of three tables chosen by a type code, and reads them back.
 * insert maps fourteen entity fields to columns, picks the table by writing its name into the
 * static ConstantValue.TABLE_NAME, and closes the shared SqlateHelper afterwards. The first query
 * overload maps rows from caller SQL. The second pages through browsing_history only, with the
 * oldest createTime first.
 */
package com.zentetec.wharf.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.example.mylogger.MLogger;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.db.SqlateHelper;
import com.zentetec.wharf.service.TableService;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class NewsListDao extends GetDao {

	private SqlateHelper dbHelper;

	public NewsListDao() {

		dbHelper = SqlateHelper.getInstance();
	
	}

	/**
	 * Returns true only for a row id other than -1; exceptions are printed and leave false.
	 */
	public boolean insert(NewsListEntity entity,int type) {
		boolean isSave=false;;
		try {
			ContentValues values = new ContentValues();// key是表中的字段名称，value是具体数值
			values.put("id", entity.getId());
			// The entity's news title is stored in the title column and its abstract URL in the
			// abstract column; query maps them back under the same names.
			values.put("title", entity.getNewsTitle());
			values.put("viewCount", entity.getViewCount());
			values.put("ticketCount", entity.getTicketCount());
			values.put("thumb", entity.getThumb());
			values.put("author", entity.getAuthor());
			values.put("categoryId", entity.getCategoryId());
			values.put("abstract", entity.getAbstractUrl());
			
			values.put("authorImg", entity.getAuthorImg());
			values.put("isFollow", entity.getIsFollow());
			values.put("commentCount", entity.getCommentCount());
			values.put("createTime", entity.getCreateTime());
			values.put("duration", entity.getDuration());
			values.put("authorId", entity.getAuthorId());
			
			// Any code other than the three below leaves ConstantValue.TABLE_NAME as it was, so
			// the row goes to whichever table was last set there. For example, insert(e, 1003)
			// followed by insert(e, 7) writes both rows to recommend. Because the field is static,
			// other code assigning it also changes the target.
			switch (type) {
			case 1002:
				ConstantValue.TABLE_NAME = "newestEventNews";
				break;
			case 1003:
				ConstantValue.TABLE_NAME = "recommend";
				break;
			case 1004:
				ConstantValue.TABLE_NAME = "browsing_history";
				break;
			default:
				break;
			}
			
			
			// The table name is read from the shared static field rather than a local, so the
			// switch above must run first in the same call.
			long num = dbHelper.insert(ConstantValue.TABLE_NAME, null, values);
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
		
		return isSave;
	}

	/**
	 * The result set must include all fourteen columns read below; no matching rows gives an empty
	 * list.
	 */
	public List<NewsListEntity> query(String sql, String[] args) {
		List<NewsListEntity> list = new ArrayList<NewsListEntity>();
		Cursor cursor = dbHelper.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			NewsListEntity entity=new NewsListEntity();
			entity.setAbstractUrl(cursor.getString(cursor.getColumnIndex("abstract")));
			entity.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			entity.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setNewsTitle(cursor.getString(cursor.getColumnIndex("title")));
			entity.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			entity.setTicketCount(cursor.getString(cursor.getColumnIndex("ticketCount")));
			entity.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			entity.setAuthorImg(cursor.getString(cursor.getColumnIndex("authorImg")));
			entity.setIsFollow(cursor.getString(cursor.getColumnIndex("isFollow")));
			entity.setCommentCount(cursor.getString(cursor.getColumnIndex("commentCount")));
			entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			entity.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			entity.setAuthorId(cursor.getString(cursor.getColumnIndex("authorId")));
			list.add(entity);
		}
		cursor.close();
		MLogger.e("---查询--NewsListEntity----"+list);
		return list;
	}

	/**
	 * Page size is normalized against browsing_history's row count from TableService: a
	 * non-positive size becomes 10, and anything at or above the count is cut to it. With 12 rows,
	 * a request for 50 becomes 12. With startPosition 10 and pageSize 5 on those rows, the query
	 * returns the 11th and 12th oldest entries.
	 */
	public List<NewsListEntity> query(int pageSize, int startPosition) {
		List<NewsListEntity> list = new ArrayList<NewsListEntity>();
		int countTableDataNUm = TableService.countTableDataNUm("browsing_history");
		if (pageSize<=0) {
			pageSize=10;
		}else if (pageSize>=countTableDataNUm) {
			pageSize=countTableDataNUm;
		}
		// Ascending createTime puts the oldest entry first. The paging numbers are concatenated
		// into the SQL, so no bind arguments follow.
		String sql="select * from browsing_history order by createTime asc "+" limit "+pageSize+" offset "+startPosition;
		Cursor cursor = dbHelper.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			NewsListEntity entity=new NewsListEntity();
			entity.setAbstractUrl(cursor.getString(cursor.getColumnIndex("abstract")));
			entity.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
			entity.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setNewsTitle(cursor.getString(cursor.getColumnIndex("title")));
			entity.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
			entity.setTicketCount(cursor.getString(cursor.getColumnIndex("ticketCount")));
			entity.setViewCount(cursor.getString(cursor.getColumnIndex("viewCount")));
			entity.setAuthorImg(cursor.getString(cursor.getColumnIndex("authorImg")));
			entity.setIsFollow(cursor.getString(cursor.getColumnIndex("isFollow")));
			entity.setCommentCount(cursor.getString(cursor.getColumnIndex("commentCount")));
			entity.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
			entity.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
			entity.setAuthorId(cursor.getString(cursor.getColumnIndex("authorId")));
			list.add(entity);
		}
		cursor.close();
		return list;
	}

}
