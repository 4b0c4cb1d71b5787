/*
 * Gives static one-line entry points to the local tables: cached news lists, browsing history,
 * followed lists and search history. Most methods fetch their DAO through GetDao and return its
 * result unchanged. Search-history deletion goes through SearchHistoryDao directly, and emptying a
 * table goes through SqlateHelper. The paged reads pass PAGE_SIZE with the caller's start.
 */
package com.zentetec.wharf.service;

import com.zentetec.wharf.bao.GetDao;
import com.zentetec.wharf.bao.SearchHistoryDao;
import com.zentetec.wharf.bean.MyAttentionEntity;
import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.bean.SearchHistoryEntity;
import com.zentetec.wharf.db.SqlateHelper;

import java.util.List;

/**
 * 本地数据库(缓存列表、浏览历史、搜索历史)的静态入口
 */
public class TableService {
    /**
     * The row count passed to each paged DAO query.
     */
    private static final int PAGE_SIZE = 10;

    public static int countTableDataNUm(String tableName) {
        return GetDao.getPublicDao().countTableDataNUm(tableName);
    }

    /** type: 1002 最新活动, 1003 推荐, 1004 浏览历史 */
    public static boolean addNewsList(NewsListEntity entity, int type) {
        return GetDao.getNewsListDao().insert(entity, type);
    }

    public static boolean addMyAttention(MyAttentionEntity entity) {
        return GetDao.getMyAttentionDao().insert(entity);
    }

    public static boolean addMyShortVideoAttention(MyAttentionEntity entity) {
        return GetDao.getMyAttentionShortVideoDao().insert(entity);
    }

    /** 清空整张表 */
    public static void empty(String tableName) {
        SqlateHelper.getInstance().delete(tableName, null, null);
    }

    public static List<NewsListEntity> queryNewsList(String tableName) {
        // tableName is joined into the SQL text exactly as given, so it must be a bare table name;
        // unlike the paged reads, this returns every row.
        return GetDao.getNewsListDao().query("select * from " + tableName, null);
    }

    /** 从第 start 条起的一页浏览历史 */
    public static List<NewsListEntity> queryBrowsingHistory(int start) {
        return GetDao.getNewsListDao().query(PAGE_SIZE, start);
    }

    public static List<MyAttentionEntity> queryMyAttention(int start) {
        return GetDao.getMyAttentionDao().query(PAGE_SIZE, start);
    }

    public static List<MyAttentionEntity> queryMyShortVideoAttention(int start) {
        return GetDao.getMyAttentionShortVideoDao().query(PAGE_SIZE, start);
    }

    public static void deleteById(String id) {
        SearchHistoryDao.delete(id);
    }

    public static List<SearchHistoryEntity> querySearchHistoryList() {
        return GetDao.getSearchHistoryDao().query("select * from SearchHistory", null);
    }
}
