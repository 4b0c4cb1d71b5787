/*
 * Runs aggregate queries over any table and column the caller names: a numeric max, a sum and a
 * row count. Each builds its SQL text by concatenation and reads one value back through the shared
 * SqlateHelper.
 */
package com.zentetec.wharf.bao;

import android.database.Cursor;

import com.zentetec.wharf.db.SqlateHelper;

public class PublicDao {
	/**
	 * The field is static yet assigned in the constructor, so each new PublicDao replaces it for
	 * every instance; GetDao hands out a single instance.
	 */
	private static SqlateHelper dbHelper;
	public PublicDao() {
		dbHelper = SqlateHelper.getInstance();
	}
	/**
	 * The third argument is raw where-clause text appended after "where"; null or empty means the
	 * whole table. Values are cast to int before max so numeric strings compare as numbers: for
	 * "3", "12" and "7" the result is "12", where comparing the text would rank "7" highest.
	 */
	public String findMax(String tableName,String idUsername,String username){


		String maxvalue=null;
		StringBuffer sb = new StringBuffer();
		String sql=null;
		if (username == null || "".equals(username)) {
			sb.append("select max ( cast(" + idUsername + " as int) ) as maxvalue from " + tableName);
			sql=sb.toString();
		} else {
			sb.append("select max ( cast(" + idUsername + " as int) ) as maxvalue from " + tableName + " where " + username);
			sql = sb.toString();
		}
		Cursor cursor = dbHelper.rawQuery(sql, null);
		if (cursor.moveToFirst()) {  
			maxvalue = cursor.getString(cursor.getColumnIndex("maxvalue"));
		}
		cursor.close();
		// An empty table makes max return NULL, which is read here as null; that case and an empty
		// string both become "0", so callers never get null.
		if (maxvalue==null||maxvalue.equals("")) {
			maxvalue="0";
		}
		return maxvalue;
	}
	/**
	 * Uses the same where-clause convention as findMax, but with no cast and no default: sum over
	 * no rows is NULL, so this returns null for an empty table or when no rows match.
	 */
	public String sumField(String tableName,String idUsername,String username){
		String maxvalue=null;
		StringBuffer sb = new StringBuffer();
		String sql=null;
		if (username == null || "".equals(username)) {
			sb.append("select sum(" + idUsername + ") as sumvalue from " + tableName);
			sql=sb.toString();
		} else {
			sb.append("select sum(" + idUsername + ") as sumvalue from " + tableName + " where " + username);
			sql = sb.toString();
		}
		Cursor cursor = dbHelper.rawQuery(sql, null);
		if (cursor.moveToFirst()) {  
			maxvalue = cursor.getString(cursor.getColumnIndex("sumvalue"));
		}
		cursor.close();
		return maxvalue;
	}
	/**
	 * Counts by fetching every row and taking the cursor's count, so the cost grows with the
	 * table's size.
	 */
	public int countTableDataNUm(String tableName){

		String sql=null;
		StringBuffer sb = new StringBuffer();
		if (tableName == null || "".equals(tableName)) {
			sql=null;
		} else {
			sb.append("select * from " + tableName);
			sql=sb.toString();
		}
		Cursor cursor = dbHelper.rawQuery(sql, null);
		int num = cursor.getCount();
		cursor.close();
		System.out.println("----num------"+num);
		return num;
	}

	/**
	 * The argument order is column first, then table, the reverse of the three-argument overload.
	 * There is no where clause, and it also returns null when the table has no rows.
	 */
	public String sumField(String idUsername,String tableName){
		String maxvalue=null;
		StringBuffer sb = new StringBuffer();
		sb.append("select sum(" + idUsername + ") as sumvalue from " + tableName);
		String sql = sb.toString();

		Cursor cursor = dbHelper.rawQuery(sql, null);
		if (cursor.moveToFirst()) {  
			maxvalue = cursor.getString(cursor.getColumnIndex("sumvalue"));
		}
		cursor.close();
		System.out.println("----------sumvalue-----------"+maxvalue);
		return maxvalue;
	}
}
