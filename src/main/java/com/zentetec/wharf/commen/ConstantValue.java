/*
 * Gathers the app's shared constants in one class: the server base address and the endpoints built
 * from it by string concatenation, broadcast action strings, storage keys, response and payment
 * result codes, database settings and a few tab text sizes. Every endpoint that starts with
 * SERVER_IP follows whichever of the four base addresses SERVER_IP is set to, so one assignment
 * moves all of them at once. Most members are static final, but five static fields without final
 * act as process-wide flags that any class may read and overwrite. The class declares no methods,
 * so callers only read or assign fields.
 */
package com.zentetec.wharf.commen;

import android.os.Environment;

/**
 * The endpoint strings join only compile-time constants, so javac copies their final text into
 * each class that reads them. After SERVER_IP changes, every class that uses an endpoint must be
 * recompiled, or it keeps the old address. Reading such a constant does not initialize this class,
 * but reading a non-final field or DATABASE_PATH does, and that runs the storage lookup for
 * DATABASE_PATH.
 */
public class ConstantValue {

	public static final String TAG = "JXAU";

	/**
	 * Only a slash with no host, and unlike the endpoints below it is not prefixed with SERVER_IP,
	 * so switching servers leaves it as it is.
	 */
	public static final String IMAGE_UPLOAD_URL = "/";

	/**
	 * Page sizes are stored as String, not int, so code that needs a number has to parse them
	 * first; 6 and 10 are the only sizes defined here.
	 */
	public static final String MAX_PAGE_NUM_6 = "6";
	public static final String MAX_PAGE_NUM_10 = "10";
	/**
	 * The keys from here down to OUTPUTTYPE are plain names, not addresses. Code that puts a value
	 * under a key and code that reads it must both use the same constant, because a retyped
	 * literal that differs by one character silently finds nothing.
	 */
	public static final String GEJI_ONCE_VIDEO_ID = "geji_once_video_id";
	public static final String PARTITION_ID = "partition_id";
	public static final String SOURCE_FLAG = "sourceFlag";
	public static final String NEWS_ID = "newsId";
	public static final String VIDEO_ID = "videoId";
	/**
	 * The prefix is the literal word packageName, not the app's real package name. This action is
	 * therefore exactly packageName.once_geji_video_play_action, and every other packageName
	 * action in the class follows the same pattern, so sender and receiver must share the
	 * constant.
	 */
	public static final String ONCE_GEJI_VIDEO_PLAY_ACTION = "packageName"
			+ ".once_geji_video_play_action";
	/**
	 * The value is spelled comlexity, which differs from the constant's name. Anything matching on
	 * it sees the string, so the constant can be renamed safely, but the text cannot be changed
	 * without breaking those matches.
	 */
	public static final String COMPLEXITY = "comlexity";
	public static final String OUTPUTTYPE = "outputtype";

	/** 官方服务器地址 */
	public static final String OFFICIAL_SERVER_IP = "http://api.wharf.example/";

	/** 测试服务器地址 */
	public static final String TEST_SERVER_IP = "http://app.test.lattice.example";

	/** 开发服务器地址 */
	public static final String DEVELOP_SERVER_IP = "http://app.dev.lattice.example";

	/** 审核服务器地址 */
	public static final String AUDIT_SERVER_IP = "http://app.android.lattice.example";

	/** 服务器地址 */
	public static final String SERVER_IP = OFFICIAL_SERVER_IP;
	/** 增加初始化接口 */
	public static final String initPage = SERVER_IP + "/SysConfig/init";
	/** 获取热搜词方接口 */
	public static final String getHotKeywordList = SERVER_IP
			+ "/Find/getHotKeywordList";
	/** 获取搜索分类 */
	public static final String alists = SERVER_IP + "/Sysconfig/alists";
	/** 登录 */
	public static final String LOGIN_VALIDATE = SERVER_IP + "user/login";
	/** 第三方登录 */
	public static final String OTHENLOGIN = SERVER_IP + "/Login/othenLogin";
	/** 绑定手机号 */
	public static final String bandingPhone = SERVER_IP
			+ "//User/bandingPhone";
	/** 评论上传点赞 */
	public static final String praiseComment = SERVER_IP
			+ "/Comment/praiseComment";
	/** 用户点击分享后执行此接口 */
	public static final String callbackShareCount = SERVER_IP
			+ "/Article/callbackShareCount";
	/** 添加评论 */
	public static final String addComments = SERVER_IP + "/Comment/addComments";
	/** 回复评论 */
	public static final String replyComments = SERVER_IP
			+ "/Comment/replyComments";
	/** 评论举报 */
	public static final String REPORTCOMMENT = SERVER_IP
			+ "/Comment/reportComment";
	/** 获取评论详情 */
	public static final String getCommentDetail = SERVER_IP
			+ "/Comment/getCommentDetail";

	/** 通过评论找歌技 */
	public static final String getCommentGejiOnceList = SERVER_IP
			+ "/Gejionce/getCommentGejiOnceList";

	/** 三方登录 */
	public static final String GETTICKET = SERVER_IP + "/User/getTicket";
	/** 搜索词联想词接口 */
	public static final String getSearchSuggest = SERVER_IP
			+ "/Find/getSearchSuggest";
	/** 查找综合 */
	public static final String getFindComprehList = SERVER_IP
			+ "/Search/getFindComprehList";
	/** 搜索作者 */
	public static final String getFindAuthorList = SERVER_IP
			+ "/Search/getFindAuthorList";
	/** 搜索视频 */
	public static final String getFindVideoList = SERVER_IP
			+ "/Search/getFindVideoList";
	/** 搜索新闻 */
	public static final String getFindNewsList = SERVER_IP
			+ "/Search/getFindNewsList";
	/** 获取评论列表 */
	public static final String getArticleComments = SERVER_IP
			+ "/Article/getArticleComments";
	/** 获取关注资讯（查看更多） */
	public static final String getAttentionMy = SERVER_IP
			+ "/UserFans/getAttentionMy";
	/** 获取rn版本 */
	public static final String getRnVersion = SERVER_IP
			+ "/SysConfig/getRnVersion";
	/** 获取点赞后的评分 */
	public static final String getInvitationScore = SERVER_IP
			+ "/User/getInvitationScore";
	/** 批量关注 */
	public static final String batchFollow = SERVER_IP + "/partition/batchFollow";
	/** 获取关注列表 */
	public static final String getUserDynamicList = SERVER_IP
			+ "/User/getUserDynamicList";
	/** 获取我的评论 */
	public static final String getMyReply = SERVER_IP + "/User/getMyReply";
	/** 获取推荐资讯列表 */
	public static final String getarticlerecommendlist = SERVER_IP
			+ "/Article/getArticleRecommendList";
	/** 获取视频列表 */
	public static final String getVideoTwoMinList = SERVER_IP
			+ "/Article/getVideoTwoMinList";
	/** 点赞投票 */
	public static final String postVoteArticle = SERVER_IP
			+ "/PlayTicket/postVoteArticle";
	/** 获取最新资讯列表 */
	public static final String getInitArticleNewestList = SERVER_IP
			+ "/Article/getInitArticleNewestList";
	/** 获取下一页资讯列表 */
	public static final String getNextArticleNewestList = SERVER_IP
			+ "/Article/getNextArticleNewestList";
	/** 获取下拉刷新的资讯列表 */
	public static final String getPullArticleNewestList = SERVER_IP
			+ "/Article/getPullArticleNewestList";
	/** 获取我的关注列表 */
	public static final String getMyAttention = SERVER_IP
			+ "/UserFans/getMyAttention";
	/** 推荐公会 */
	public static final String followHome = SERVER_IP + "/UserFans/followHome";
	/** 登出接口 */
	public static final String LOGOUT = SERVER_IP + "/user/logout";
	/** 按时间排序获取列表 */
	public static final String getTimeOrderMatchList = SERVER_IP
			+ "/Match/getTimeOrderMatchList";
	/** 按票数排序获取列表 */
	public static final String getTicketOrderMatchList = SERVER_IP
			+ "/Match/getTicketOrderMatchList";
	/**
	 * This address is written out in full instead of being built from SERVER_IP, so changing
	 * SERVER_IP leaves it unchanged.
	 */
	public static final String GET_URL = "http://api.wharf.example/integral/home";
	/** 更新封面 */
	public static final String save_userinfo = SERVER_IP + "/User/updateUser";
	/** 获取更多评论数据 */
	public static final String getBarrage = SERVER_IP + "/Barrage/getBarrage";
	/** 长按弹幕举报 */
	public static final String barrageReport = SERVER_IP
			+ "/Barrage/barrageReport";
	/** 获取投票数据 */
	public static final String moreVoteTickets = SERVER_IP
			+ "/PlayTicket/moreVoteTickets";
	/** 根据文章Id 查询文章详情 */
	public static final String getArticleNewsDetail = SERVER_IP
			+ "/Article/getArticleNewsDetail";
	/** 根据文章Id 查询文章视频详情 */
	public static final String getArticleVideoDetail = SERVER_IP
			+ "/Article/getArticleVideoDetail";
	/** 获取首页广告 */
	public static final String getHomeAd = SERVER_IP + "/Ad/getHomeAd";
	/** 获取自由格子接口 */
	public static final String gejionce = SERVER_IP + "/Gejionce/getGejiOnceList";
	/** 获取文章排行榜 */
	public static final String getRandRecMatchList = SERVER_IP
			+ "/Match/getRandRecMatchList";
	/** 上传点击次数 */
	public static final String everyDayOneVoteTicket = SERVER_IP
			+ "/Playticket/everyDayOneVoteTicket";
	/** 感谢名单 */
	public static final String getThankPeopleList = SERVER_IP
			+ "/SysConfig/getThankPeopleList";
	/** 找作者:根据文章ID查作者 */
	public static final String getAuthorArticle = SERVER_IP
			+ "/User/getAuthorArticle";
	/** 找作者:根据视频ID查作者 */
	public static final String getAuthorVideo = SERVER_IP + "/User/getAuthorVideo";
	/** 申请作者 */
	public static final String APPLICANTAUTHOR = SERVER_IP + "/User/applicantAuthor";
	/** 找作者:用户点击记录 */
	public static final String articleViewLog = SERVER_IP + "/log/articleViewLog";
	/** 用户登录日志 */
	public static final String USERLOGINLOG = SERVER_IP + "/Log/userLoginLog";
	/** 推荐关注 */
	public static final String addUserFans = SERVER_IP + "/UserFans/addUserFans";
	/** 获取推荐广告列表 */
	public static final String getAdList = SERVER_IP + "/Ad/getAdList";
	/** 推荐取消 */
	public static final String delUserFans = SERVER_IP + "/UserFans/delUserFans";
	/** 添加收藏 */
	public static final String addCollect = SERVER_IP + "/Collect/addCollect";
	/** 删除收藏 */
	public static final String delCollect = SERVER_IP + "/Collect/delCollect";
	/** 获取收藏列表 */
	public static final String getMyCollect = SERVER_IP + "/Collect/getMyCollect";
	/** 添加栏目 */
	public static final String addColumn = SERVER_IP + "/Article/addColumn";
	/** 问题反馈 */
	public static final String FEEDBACK = SERVER_IP + "feedback/save";

	/** 验证码 */
	public static final String GETCODE = SERVER_IP + "user/code";
	/** 验证码校验 */
	public static final String CHECKCAPTCHA = SERVER_IP + "user/verify-code";
	/** 注册 */
	public static final String REGISTER = SERVER_IP + "user/register";
	/** 重置密码 */
	public static final String RESETPASSWOED = SERVER_IP + "user/reset-password";
	/**
	 * Concatenation inserts no separator, so each endpoint is exactly SERVER_IP followed by its
	 * path text. For example, pay/confirm-pay on the next line is appended directly after the
	 * trailing slash of the official base.
	 */
	public static final String GETVERSION = SERVER_IP + "/SysConfig/getVersion"; // 获取版本
	public static final String CONFIRM_PAY = SERVER_IP + "pay/confirm-pay";// 请求H5验证
	/**
	 * The pay-with endpoints differ only in their last path segment, one for each channel named in
	 * the trailing comments. The confirm, sync-result and get-pay-result calls have a single
	 * address each, whichever pay-with call came before them.
	 */
	public static final String PAY_WITH_LIANLIAN = SERVER_IP
			+ "pay/pay-with-lianlian";// 使用连连
	public static final String PAY_WITH_UNION = SERVER_IP
			+ "pay/pay-with-union";// 使用银联
	public static final String PAY_WITH_ALI = SERVER_IP + "pay/pay-with-ali";// 使用支付宝
	public static final String PAY_WITH_WECHART = SERVER_IP
			+ "pay/pay-with-wechart";// 使用微信支付
	public static final String LIANLIAN_SYNC_PAY_RESULT = SERVER_IP
			+ "pay/lianlian-sync-pay-result";// 连连返回信息获取订单编号和支付状态
	public static final String SYNC_PAY_RESULT = SERVER_IP
			+ "pay/sync-pay-result";// 连连同步后返回信息获取订单编号和支付状态
	public static final String PAY_EVALUATE = SERVER_IP + "pay/evaluate";// 支付评论给分和评论
	public static final String RECOMMEND_PAY = SERVER_IP
			+ "pay/recommend-pay";// 定制分析师
	public static final String GET_AGREEMENT_LIST = SERVER_IP
			+ "agreement/list";// 用户协议列表
	public static final String HOME_INDEX = SERVER_IP + "home/index";// 三个tab地址
	public static final String GET_ORDER_LIST = SERVER_IP + "order/get-list";// 订单列表地址
	public static final String RECOMMEND_GET_LIST = SERVER_IP
			+ "recommend/get-list";
	/**
	 * The individual/ endpoints come mostly in read and write pairs on the same subject: base
	 * info, contacts, work info, and the ID card upload with its save call. Each half is a
	 * separate string, so editing one path does not change its partner.
	 */
	public static final String GET_USER_BASE_INFO = SERVER_IP
			+ "individual/user-base-info";
	public static final String SAVE_USER_BASE_INFO = SERVER_IP
			+ "individual/save-user-base-info";
	public static final String GET_CONTACTS_BASE_INFO = SERVER_IP
			+ "individual/get-user-contacts";
	public static final String INDIVIDUAL_SAVE_USER_CONTACTS = SERVER_IP
			+ "individual/save-user-contacts";
	public static final String GET_WORK_BASE_INFO = SERVER_IP
			+ "individual/get-work-info";
	public static final String INDIVIDUAL_SAVE_WORK_INFO = SERVER_IP
			+ "individual/save-work-info";
	public static final String ID_CARD_UPLOAD = SERVER_IP
			+ "individual/an-id-card-upload";
	public static final String SAVE_ID_CARD_INFO = SERVER_IP
			+ "individual/save-id-card-info";
	/**
	 * BIND_CARD, BANKCARD_LIST, SET_DEFAULT_CARD and BIND_SMS share the bankcard/ prefix, while
	 * GET_PAY_SMS sits under pay/ even though it is also an SMS step.
	 */
	public static final String BIND_CARD = SERVER_IP + "bankcard/bind-card";
	public static final String BANKCARD_LIST = SERVER_IP
			+ "bankcard/bankcard-list";
	public static final String SET_DEFAULT_CARD = SERVER_IP
			+ "bankcard/set-default-card";
	public static final String INDIVIDUAL_SAVE_OTHER_INFO = SERVER_IP
			+ "individual/save-other-info";
	public static final String BIND_SMS = SERVER_IP + "bankcard/bind-sms";
	public static final String GET_PAY_SMS = SERVER_IP + "pay/pay-sms";
	public static final String GET_MY_COUPON_LIST = SERVER_IP
			+ "coupon/get-my-coupon-list";
	public static final String INDIVIDUAL_GET_CONSTS = SERVER_IP
			+ "individual/get-consts";

	public static final String INDIVIDUAL_INDEX = SERVER_IP
			+ "individual/index";

	public static final String SAVE_MOBILE_CHECK = SERVER_IP
			+ "individual/save-mobile-check";
	public static final String IM_PASSWORD = "IM_PASSWORD_PLACEHOLDER";
	public static final String SAVE_LIVING_BODY = SERVER_IP
			+ "individual/save-living-body";

	public static final String SAVE_MOBILE_AUTH = SERVER_IP
			+ "individual/save-mobile-auth";
	public static final String GET_SCORE = SERVER_IP + "evaluate/get-score";
	public static final String GET_PAY_RESULT = SERVER_IP
			+ "pay/get-pay-result";

	public static final String GET_ORDER_DETAIL = SERVER_IP
			+ "order/get-detail";

	public static final String SERVER_URL = "http://yintong.com.cn/secure_server/x.htm";// 服务器地址
	public static final String PAY_PACKAGE = "com.yintong.secure";// 安全支付服务包名
	public static final String NOTIFY_URL = "http://test.yintong.com.cn:80/apidemo/API_DEMO/notifyUrl.htm";
	public static final String WXPAY_APPID = "";
	/**
	 * The two request codes are distinct small ints, 1 and 2, so a switch over them can tell a
	 * payment reply from an install check.
	 */
	public static final int RQF_PAY = 1;
	public static final int RQF_INSTALL_CHECK = 2;
	/**
	 * The four result strings are distinct uppercase words. A comparison with String.equals is
	 * case-sensitive, so a status that arrives as success in lower case matches none of them.
	 */
	public static final String RESULT_PAY_PROCESSING = "PROCESSING"; // 正在支付
																		// 支付极端未知（如调用支付后，点击home键）
	public static final String RESULT_PAY_SUCCESS = "SUCCESS";// 支付结果 0000支付成功
																// 2008支付处理中
																// 其他支付失败
	public static final String RESULT_PAY_FAILURE = "FAILURE";// 支付结果 0000支付成功
																// 2008支付处理中
																// 其他支付失败
	public static final String RESULT_PAY_REFUND = "REFUND";// 支付结果 0000支付成功
															// 2008支付处理中
															// 其他支付失败

	public static final String RET_CODE_SUCCESS = "0000";
	/**
	 * Return codes are kept as strings. RET_CODE_SUCCESS keeps all four digits 0000, but
	 * Integer.parseInt would reduce it to 0, so compare the raw text instead of parsed numbers.
	 */
	public static final String RET_CODE_PROCESS = "2008";
	public static final String YT_PLUGIN_NAME = "SecurePay.apk";

	public static final String IS_THE_FIRST_TIME_OPEN_NEWS = "is_the_first_time_open_news";
	public static final String IS_THE_FIRST_TIME_OPEN_APP = "is_the_first_time_open_app";
	public static final String FINISH_RN_ACTION = "packageName"
			+ ".finish_rn_action";
	public static final String RN_ACTION = "packageName"
			+ ".rn_action";
	public static final String ADD_ANCHOR_SUCCESSFULLY = "packageName"
			+ ".add_anchor_successfully";
	public static final String CHANGE_USERINFO_SAVE_SUCCESSFULLY = "packageName"
			+ ".change_userinfo_save_successfully_action";
	public static final String OTHER_USERINFO_SUCCESSFULLY = "packageName"
			+ ".other_userinfo_successfully";
	public static final String MSM_CODE = "msm_code";
	public static final String GET_MSM_CODE_ACTION = "packageName"
			+ ".get_msm_code_action";// 获取验证码
	/**
	 * These are written in hex but equal 6 and 7. They are adjacent and distinct, so a branch on
	 * one can never be taken for the other.
	 */
	public static final int STATUS_USERCENTER = 0x00000006;
	public static final int TO_LOGIN = 0x00000007; // 跳到登陆页面

	/**
	 * SUCCESS_CODE, LOGIN_AGAIN_CODE and ERROR_CODE use the standard HTTP status numbers 200, 401
	 * and 412.
	 */
	public static final int SUCCESS_CODE = 200;
	/**
	 * This is a negative sentinel far outside the three-digit HTTP status range, so it can never
	 * equal a status that a server actually returns.
	 */
	public static final int SERVER_ABNORMAL = -100000;
	public static final int ERROR_CODE = 412;
	public static final int LOGIN_AGAIN_CODE = 401;
	/** DBHelper */
	public static final String DB_NAME = "Jxau.db";
	/**
	 * This field is neither final nor initialized, so it holds null until some code assigns it.
	 * After that, every reader in the process sees the most recent assignment.
	 */
	public static String TABLE_NAME;
	public static final int BASE_ID = 0;// 必需从0开始
	/**
	 * The three type ids 1002, 1003 and 1004 must stay unique among themselves. Their order in the
	 * source does not matter; only the values do, and no 1001 is defined.
	 */
	public static final int BROWSING_HISTORY = 1004;
	public static final int NEWS_TYPE_NEWEST_EVENT = 1002;
	public static final int NEWS_TYPE_RECOMMEND_NEWS = 1003;
	public static final int DBVERSION = 2;// 版本号
	/** 重试机制的时间间隔 */
	public static final int TIME = 240;

	/** 自动 数据发送的次数 */
	public static final int UPDATSNUM = 5;

	/** 发送数据的循环时间 */
	public static final int REFRESH_TIME = 400;
	public static final String HAVE_CHAT_MESSAGE_REFRESH = "packageName"
			+ ".have_chat_message_refresh_action";
	public static final String WITHOUT_CHAT_MESSAGE_REFRESH = "packageName"
			+ ".without_chat_message_refresh_action";

	public static final String EMPTY_SEARCH_HISTORY_ACTION = "packageName"
			+ ".empty_search_history_action";
	public static final String NOTICE = "notice";

	/** 保存文件 */
	public static final String SAVE = "packageName.save";
	public static final String SAVE_ACTION = "packageName.save_action";
	public static final String NO_ACTION = "packageName.no_action";
	/** 发起人 确定 */
	public static final String AFFIRM_ACTION = "packageName.affirm_action";
	/** 参与人 确定 */
	public static final String CONFIRM_ACTION = "packageName.confirm_action";
	/** 发起人点击取消 */
	public static final String YES_ACTION = "packageName.yes_action";
	/** 参与人 取消 */
	public static final String CANCEL_ACTION = "packageName.cancel_action";
	public static final String DONT_SAVE = "packageName.fail";
	public static final String DANMA_SELECT_ACTION = "packageName"
			+ ".danma_select_action";

	public static final String ONDESTROY = "packageName"
			+ ".onDestroy";
	public static final String ACTION = "action";
	public static final String ALI_APPNAME_OFFICIAL = "ZHW_SEARCH_SERVICE";
	public static final String ALI_APPNAME_DEV = "ZHW_SEARCH_DEV_SERVICE";
	public static final String ALI_APPNAME_TEST = "ZHW_SEARCH_TEST_SERVICE";
	/**
	 * ALI_APPNAME picks the official name out of three variants, just as SERVER_IP picks a base
	 * address. Neither choice follows the other, so changing environments means editing both
	 * lines.
	 */
	public static final String ALI_APPNAME = ALI_APPNAME_OFFICIAL;
	public static final String APP_NAME = "\u9e3d\u53fd";
	// 切换到首页
	public static final String GO_TO_HOME_ACTION = "packageName"
			+ ".go_to_home_action";
	// 切换到最新活动列表界面
	public static final String NEWEST_ACTIVITY_ACTION = "packageName"
			+ ".newest_activity_action";
	public static final String DATAENTERING_ACTIVITY_ACTION = "packageName"
			+ ".dataentering_activity_action";
	// 下载图片
	public static final String DOWNLOAD_ACTION = "packageName"
			+ "DOWNLOAD_ACTION";
	// 退出登录提醒界面
	public static final String LOGOUT_HINT_ACTION = "packageName"
			+ ".logout_hint_action";
	// 弹幕选择
	public static final String DANMA_SELECT_AFFIRM_ACTION = "packageName"
			+ ".danma_select_affirm_action";
	// 弹幕取消
	public static final String DANMA_SELECT_CANCEL_ACTION = "packageName"
			+ ".danma_select_cancel_action";

	/**
	 * The value holds four space-separated tokens. Splitting on a single space gives BLINK, MOUTH,
	 * NOD and YAW, in that order.
	 */
	public static final String DEFAULTDETECTLIST = "BLINK MOUTH NOD YAW";
	public static final String DETECTLIST = "detectList";
	/**
	 * This is a mutable process-wide flag that starts false. Once any class sets it, it stays set
	 * until it is reassigned or the process restarts, because static fields start over only when
	 * the class is loaded again.
	 */
	public static boolean IS_TO_SHOPPING_MALL = false;

	public static final String DES_KEY = "DES_KEY_PLACEHOLDER";
	/**
	 * No dot joins the prefix and suffix here, so the value is packageNameCANCEL_DOWNLOAD_ACTION.
	 * DOWNLOAD_ACTION, the three count keys and KEYWORD are joined the same way, so both ends must
	 * use these constants and not retype the text with a dot.
	 */
	public static final String CANCEL_DOWNLOAD_ACTION = "packageName"
			+ "CANCEL_DOWNLOAD_ACTION";

	// 广告使用URL
	public static final String URL = "URL";

	// 访问量
	public static final String NEWS_COUNT = "packageName"
			+ "newsCount";
	public static final String VIDEO_COUNT = "packageName"
			+ "videoCount";
	public static final String AUTHOR_COUNT = "packageName"
			+ "authorCount";
	// 搜索时用的关键词
	public static final String KEYWORD = "packageName" + "keyword";
	public static final String SEARCH_ACTION = "packageName"
			+ ".search_action";
	public static final String DOWNLOAD_HOME_AD_IMG = "packageName"
			+ ".download_home_ad_img";
	public static final String ONCE_GEJI_LOAD_END = "packageName"
			+ ".once_geji_load_end";
	public static final String ONCE_GEJI_LOAD_MORE = "packageName"
			+ ".once_geji_load_more";
	public static final String GEJI_ONCE_TO_UP_ACTION = "packageName"
			+ ".geji_once_to_up_action";
	public static final String GEJI_ONCE_TO_DOWN_ACTION = "packageName"
			+ ".geji_once_to_down_action";
	public static final String ATTENTION_NEW_THING = "packageName"
			+ ".attention_new_thing";
	public static final String ATTENTION_UNREAD_ACTION = "packageName"
			+ ".attention_unread_action";
	public static final String UNFOLLOW_ACTION = "packageName"
			+ ".unfollow_action";
	public static final String POP_ITEM_PLAY = "packageName"
			+ ".pop_item_play";
	public static final String CONTINUE_PLAY_ACTION = "packageName"
			+ ".continue_play_action";
	public static final String STOP_PLAY_ACTION = "packageName"
			+ ".stop_play_action";

	// 用户点击完分享后后台返回分享有效后的操作
	public static final String CALLBACKSHARECOUNT_ACTION = "packageName"
			+ ".callback_share_count_action";
	/**
	 * Its text is identical to COMMENTDETAIL_REFRESH_DATAS_ACTION, so the two constants are
	 * interchangeable. A receiver registered for either one gets broadcasts sent with either one.
	 */
	public static final String COMMENTDETAIL_ACTION = "packageName"
			+ ".commentdetail_refresh_datas_action";
	public static final String COMMENTDETAIL_REFRESH_DATAS_ACTION = "packageName"
			+ ".commentdetail_refresh_datas_action";
	public static final String VIDEOCOMPLETEPOP_ORIENTATION_LANDSCAPE_ACTION = "packageName"
			+ ".videocompletepop_orientation_landscape_action";
	public static final String VIDEOCOMPLETEPOP_ORIENTATION_PORTRAIT_ACTION = "packageName"
			+ ".videocompletepop_orientation_portrait_action";
	public static final String VIDEOCOMPLETEPOP_ONCONFIGURATIONCHANGED_ACTION = "packageName"
			+ ".videocompletepop_onconfigurationchanged_action";

	public static final String GET_SEARCH_DATA = "packageName"
			+ ".get_search_data";

	/**
	 * This string differs from EMPTY_SEARCH_HISTORY_ACTION, whose suffix is
	 * empty_search_history_action. A receiver filtering on one of them does not receive broadcasts
	 * sent with the other.
	 */
	public static final String SEARCH_HISTORY_BE_EMPTY = "packageName"
			+ ".search_history_be_empty";
	/**
	 * This mutable shared int starts at 2. Whatever value one class writes here is what every
	 * other reader sees next.
	 */
	public  static  int sourcePosition =2;
	/**
	 * Starts true and stays whatever a class last assigned until the process restarts.
	 */
	public static boolean isFirstCreate = true;
	/**
	 * A static boolean with no initializer starts as false under Java's default values.
	 */
	public static boolean isVideoAutoComplete;

	public static final String IMG_URL = "img_url";

	public static final String VIDEO_ONRESUME_ACTION = "packageName"
			+ ".video_onresume_action";
	/** 视频播放完成后弹窗 */
	public static final String VIDEO_COMPLETE_POP = "packageName"
			+ ".video_complete_pop";
	public static final String MAIN_ITEM_PLAY = "packageName"
			+ ".item_play";
	public static final String POP_BACk = "packageName" + ".pop_back";

	public static final String POP_REPLAY = "packageName" + ".pop_replay";

	public static final String VIDEO_ONPAUSE_ACTION = "packageName"
			+ ".video_onpause_action";
	/**
	 * This equals the platform's own connectivity-change broadcast action,
	 * ConnectivityManager.CONNECTIVITY_ACTION, and is not a packageName string. It is sent by the
	 * system, not by the app.
	 */
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	public static final String SOFTKEYBOARD_SHOW = "packageName"
			+ ".softkeyboard_show";

	public static final String SOFTKEYBOARD_HIDE = "packageName"
			+ ".softkeyboard_hide";

	public static final String SOFTKEYBOARD_STATE = "packageName"
			+ ".softkeyboard_state";

	/** 修改用户信息保存成功 */
	public static final String USERINFO_CHANGE_ACTION = "packageName"
			+ ".userinfo_change_action";

	/** 栏目更新 */
	public static final String COLUMN_UPDATE_ACTION = "packageName"
			+ ".column_update_action";

	/** 跳到邀请好友界面 */
	public static final String TO_INVITE_FRIENDS_ACTION = "packageName"
			+ ".to_invite_friends_action";

	public static final String ADD_LOGON_LOG_TO_SERVER = "packageName"
			+ ".add_logon_log_to_server";
	public static final String ADD_BROWSING_RECORD_TO_SERVER = "packageName"
			+ ".add_browsing_record_to_server";
	public static final String ADD_MORE_ANCHOR_TO_SERVER = "packageName"
			+ ".add_more_anchor_to_server";

	/** 用户动态跳转到资讯 */
	public static final String USERDYNAMIC_TO_NEWS_ACTION = "packageName"
			+ ".USERDYNAMIC_TO_NEWS_ACTION";
	/** 用户动态跳转到视频 */
	public static final String USERDYNAMIC_TO_VIDEO_ACTION = "packageName"
			+ ".userdynamic_to_video_action";
	/** 通讯录认证完成 */
	public static final String  CONTACTS_COMPLETE_ACTION = "packageName"
			+ ".contacts_complete_action";
	/** 工作信息认证完成 */
	public static final String  WORKINFO_COMPLETE_ACTION = "packageName"
			+ ".workinfo_complete_action";
	/** 添加银行卡认证完成 */
	public static final String  ADDBANKCARD_COMPLETE_ACTION = "packageName"
			+ ".addbankcard_complete_action";
	/** 填写表格认证完成 */
	public static final String  FILL_OUT_COMPLETE_ACTION = "packageName"
			+ ".fill_out_complete_action";
	/** 退出登录界面 再次确认*/
	public static final String LOGOUT_AFFIRM = "packageName"
			+ ".LOGOUT_AFFIRM";
	/** 退出登录成功 */
	public static final String LOGOUT_SUCCESSFULLY = "packageName"
			+ ".logout_successfully_action";
	public static final String ADD_BANKCARD_ACTIVITY_ACTION = "packageName"
			+ ".add_bankcard_activity_action";
	// 整个登陆流程用到的，回掉支付那里
	public static final String LOGIN_SUCCESSFULLY = "packageName" + ".login_successfully_action";
	public static final String ADD_GEJIONCE_VIEWCOUNT_ACTION = "packageName"
			+ ".add_gejionce_viewcount_action";

	/**
	 * The selected tab title size, 16, is two more than the normal title size of 14.
	 * tabNormalSize, 30, is a separate value and is not derived from either of them.
	 */
	public static final int tabNormalSize = 30;
	public static final int tabTitleNormalSize = 14;
	public static final int tabTitleSelectedSize = 16;
	public static final String ORIGIN = "origin";

	public static final String sendBarrage = SERVER_IP+"/Barrage/sendBarrage";// 弹幕评论
	public static final String getUserInfo = SERVER_IP+"user/index";// 获取用户信息
	public static final String getPartitionList = SERVER_IP+"/Partition/getPartitionList";//获取专辑列表
	public static final String getColumnList = SERVER_IP+"/Partition/getColumnList";// 获取用户关注的栏目列表
	public static final String getGejiOnceListV2 = SERVER_IP+"/Gejionce/getGejiOnceListV2";//获取格若臣首页格子列表
	public static final String getPullGejiOnceList = SERVER_IP+"/Gejionce/getPullGejiOnceList";//获取格若臣下拉刷新格子列表
	public static final String getNextGejiOnceList = SERVER_IP+"/Gejionce/getNextGejiOnceList";//获取格若臣加载更多格子列表

	public static final String getArticleListByIds = SERVER_IP+"/Gejionce/getArticleListByIds";//根据id获取文章列表

	public static final String getDuibaLoginUrl = SERVER_IP+"/User/getDuibaLoginUrl";//获取兑吧地址
	/** 请求好评送积分*/
	public static final String successInvitation =  SERVER_IP+"/User/successInvitation";//通知服务器，我已经点击确定了
	/**
	 * This is the server endpoint for view counts. ADD_GEJIONCE_VIEWCOUNT_ACTION is a separate
	 * broadcast action string, not an address.
	 */
	public static final String addGejiOnceViewCount =  SERVER_IP+"/Gejionce/addGejiOnceViewCount";//添加阅读数量

	/**
	 * This is not a compile-time constant. It calls Environment.getExternalStorageDirectory()
	 * once, when the class is initialized, converts the returned File to its path text, and
	 * appends /1a, two escaped characters and a trailing slash. If that directory were
	 * /storage/emulated/0, the value would begin /storage/emulated/0/1a. It is fixed at that
	 * moment and never refreshed.
	 */
	public static final String DATABASE_PATH = Environment.getExternalStorageDirectory() + "/1a\u7334\u73a9/";

}
