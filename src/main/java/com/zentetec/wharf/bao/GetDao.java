/*
 * Hands out one shared instance of each of eight DAO classes. Each instance is held in a static
 * field, built on the first call to its getter, and returned unchanged on later calls.
 * BrowsingRecordDao, DanmakuDao, MyAttentionDao, MyAttentionShortVideoDao and NewsListDao extend
 * this class, so the getters are also reachable through them.
 */
package com.zentetec.wharf.bao;

public class GetDao {

	private static MyAttentionShortVideoDao myAttentionShortVideoDao;
	public static MyAttentionShortVideoDao getMyAttentionShortVideoDao() {
		if (myAttentionShortVideoDao==null) {
			myAttentionShortVideoDao = new MyAttentionShortVideoDao();
		}
		return myAttentionShortVideoDao;
	}
	private static DanmakuDao mDanmakuDao;
	public static DanmakuDao getDanmakuDao() {
		if (mDanmakuDao==null) {
			mDanmakuDao = new DanmakuDao();
		}
		return mDanmakuDao;
	}
	private static BrowsingRecordDao mBrowsingRecordDao;
	public static BrowsingRecordDao getBrowsingRecordDao() {
		if (mBrowsingRecordDao==null) {
			mBrowsingRecordDao = new BrowsingRecordDao();
		}
		return mBrowsingRecordDao;
	}
	private static MyAttentionDao mMyAttentionDao;
	public static MyAttentionDao getMyAttentionDao() {
		if (mMyAttentionDao==null) {
			mMyAttentionDao = new MyAttentionDao();
		}
		return mMyAttentionDao;
	}
	/**
	 * PublicDao's constructor reassigns its static helper field, so going through this getter
	 * keeps that to a single construction.
	 */
	private static PublicDao publicDao;
	public static PublicDao getPublicDao() {
		if (publicDao==null) {
			publicDao=new PublicDao();
		}
		return publicDao;
	}

	private static UserDao mUserDao;
	public static UserDao getUserDao() {
		if (mUserDao==null) {
			mUserDao = new UserDao();
		}
		return mUserDao;
	}
	private static NewsListDao mNewsListDao;
	public static NewsListDao getNewsListDao() {
		if (mNewsListDao==null) {
			mNewsListDao = new NewsListDao();
		}
		return mNewsListDao;
	}
	private static SearchHistoryDao mSearchHistoryDao;
	public static SearchHistoryDao getSearchHistoryDao() {
		if (mSearchHistoryDao==null) {
			mSearchHistoryDao = new SearchHistoryDao();
		}
		return mSearchHistoryDao;
	}
}
