/*
 * Holds only static final constants for a chat client: integer status codes, plus string endpoint
 * prefixes, query-parameter keys and JSON field names grouped by server operation. A request is
 * built from a *_HOST prefix, the matching parameter keys and, where a key takes fixed values, one
 * of the listed value strings. The reply is then read with that operation's JSON_ keys, each group
 * starting with its error key. Every member is a compile-time constant, so the Java compiler
 * copies its value into each caller, and any change needs those callers recompiled. The class
 * keeps no state and runs no code.
 */
package com.zenbeza.healthy.util;

/**
 * quickchat 返回数据状态码
 */
public class QuickChatStateCode {
	/**
	 * Zero means success. The 0x3E8 to 0x3EE block (1000 to 1006) covers failures such as JSON
	 * parsing, bad arguments, number format and HTTP errors. The LOGIN_RSP_ values form a separate
	 * small range: as int literals 0xFFFFFFFF and 0xFFFFFFFE are -1 and -2 in two's complement, so
	 * that range runs from -2 to 2. LOGIN_TIMEOUT and TIMEOUT share 0x3E9, so a comparison against
	 * either matches both.
	 */
	public static final int NO_ERROR = 0x00000000;
	//json解析错误
	public static final int JSON_PARSE_ERROR = 0x3E8;
	//用户名或密码错误
	public static final int LOGIN_PSWERROR = 0x3EA;
	//登录超时
	public static final int LOGIN_TIMEOUT = 0x3E9;
	//超时
	public static final int TIMEOUT = 0x3E9;
	//参数错误
	public static final int ARG_ERROR = 0x3ed;
	//http链接超时或无网络等
	public static final int HTTPGET_ERROR = 0x3EC;
	//用户名bu存在错误
	public static final int LOGIN_USERNOEXSIT = 0x3EB;
	//用户名或者密码为空
	public static final int LOGIN_RSP_USERORPASSW_NULL = 0xFFFFFFFF;
	//用户未激活
	public static final int LOGIN_RSP_NO_ACTIVATE = 0x1;
	//用户未被注册
	public static final int LOGIN_RSP_NO_REGISITER = 0xFFFFFFFE;
	//用户已经被加锁
	public static final int LOGIN_RSP_LOCKED = 0x2;
	//number format错误
	public static final int NUMBER_FORMAT_ERROR = 0x3EE;
	//登陆类型
	public static final int USER_TYPE = 0x2;
	/**
	 * 登陆 Url
	 */
	public static final String LOGIN_HOST = "http://192.168.0.2/cgi-bin/Login?";
	//用户名和密码键值对
	public static final String LOGINID = "loginname";
	/**
	 * These login keys follow LOGIN_HOST, which already ends in a question mark, so key=value
	 * pairs can be appended to it directly.
	 */
	public static final String LOGINPWD = "password";
	/**
	 * The login type is sent under this key with USER_TYPE as its value; USER_TYPE and
	 * LOGIN_RSP_LOCKED are both 2, so each must only be compared in its own context.
	 */
	public static final String LOGINTYPE = "dtype";
	//登录返回的公用
	public static final String JSON_LOGIN_ERROR = "error";
	/**
	 * Field names read from a login reply; the same literals recur in later groups, but each is a
	 * separate constant, so editing one group leaves the others unchanged.
	 */
	public static final String JSON_LOGIN_USERID = "user_id";
	/**
	 * HEADIMG_HOST ends in a slash, so a path segment can be appended to it without adding a
	 * separator.
	 */
	public static final String JSON_LOGIN_HEADPIC = "head_pic";
	public static final String JSON_LOGIN_SEX = "sex";
	public static final String JSON_LOGIN_USERNAMECH = "user_name_ch";
	public static final String JSON_LOGIN_USERNAMEEN = "user_name_en";
	public static final String JSON_LOGIN_REGTYPE = "reg_type";
	public static final String JSON_LOGIN_USERFLAG = "user_flag";
	public static final String JSON_LOGIN_CRTTIME = "crt_time";
	public static final String JSON_LOGIN_CHGTIME = "chg_time";
	public static final String JSON_LOGIN_PROVID = "prov_id";
	public static final String JSON_LOGIN_CITYID = "city_id";
	public static final String JSON_LOGIN_PERSONSIGN = "person_sign";
	public static final String JSON_LOGIN_EMAIL = "email";
	/**
	 * This key is upper-case while REGISITER_QQ is lower-case; JSON object keys are matched
	 * case-sensitively, so each string must stay exactly as written.
	 */
	public static final String JSON_LOGIN_QQ = "QQ";
	public static final String JSON_LOGIN_MOBILE = "mobile";
	public static final String JSON_LOGIN_SHORTUSERID = "short_user_id";
	
	/**
	 * Keys without an operation prefix; groups, users, group_id and group_name are the same
	 * strings as the JSON_GETGROUP_ keys, so either constant yields identical text.
	 */
	public static final String JSON_ERROR = "error";
	public static final String JSON_USERID = "user_id";
	public static final String JSON_USERNAME = "user_name";
	public static final String JSON_EMAIL = "email";
	public static final String JSON_MOBILE = "mobile";
	public static final String JSON_GROUPS = "groups";
	public static final String JSON_GROUPID = "group_id";
	public static final String JSON_GROUPNAME = "group_name";
	public static final String JSON_GROUPTYPE = "group_type";
	public static final String JSON_USERS = "users";
	/**
	 * 查找好友
	 */
	public static final String FINDFRIEND_HOST = "http://192.168.0.2/cgi-bin/Search?";
	/**
	 * Query keys for the search prefix: the user id plus a type value.
	 */
	public static final String FINDFRIEND_USRID = "user_id";
	public static final String FINDFRIEND_TYPE = "type";
	//根据shortID查找
	public static final String FINDFRIEND_S_HOST = "http://192.168.0.2/cgi-bin/Search_s?";
	/**
	 * Declared right after the short-ID search prefix; q and page are its query keys.
	 */
	public static final String FINDFRIEND_Q = "q";
	public static final String FINDFRIEND_PAGE = "page";
	
	//头像
	public static final String HEADIMG_HOST = "http://192.168.0.2/var/userfiles/images/album/";
	
	/**
	 * 获取用户userid
	 */
	public static final String ASSIGNACCOUNT_HOST = "http://192.168.0.2/cgi-bin/GenShortUserId";
	
	/*
	 *JSON 请求数据返回key值
	 */
	public static final String JSON_FINDFRIEND_ERROR = "error";
	/**
	 * Reply keys for a friend search; has_friends, friend_id and friend_name sit alongside the
	 * same profile keys used by the login reply.
	 */
	public static final String JSON_FINDFRIEND_HASFRIENDS = "has_friends";
	public static final String JSON_FINDFRIEND_FRIENDID = "friend_id";
	public static final String JSON_FINDFRIEND_FRIENDNAME = "friend_name";
	public static final String JSON_FINDFRIEND_HEADPIC = "head_pic";
	
	public static final String JSON_FINDFRIEND_SEX = "sex";
	public static final String JSON_FINDFRIEND_USERNAMECH = "user_name_ch";
	public static final String JSON_FINDFRIEND_USERNAMEEN = "user_name_en";
	
	public static final String JSON_FINDFRIEND_PROVID = "prov_id";
	public static final String JSON_FINDFRIEND_CITYID = "city_id";
	public static final String JSON_FINDFRIEND_VER = "ver";
	public static final String JSON_FINDFRIEND_PERSONSIGN = "person_sign";
	/**
	 * The only key in this group with no counterpart in the login reply group besides has_friends,
	 * friend_id, friend_name and ver.
	 */
	public static final String JSON_FINDFRIEND_PERSON = "person";
	
	public static final String JSON_FINDFRIEND_USERID = "user_id";
	public static final String JSON_FINDFRIEND_EMAIL = "email";
	public static final String JSON_FINDFRIEND_QQ = "QQ";
	public static final String JSON_FINDFRIEND_MOBILE = "mobile";
	public static final String JSON_FINDFRIEND_SHORTUSERID = "short_user_id";
	/**
	 * 用户第一次登录需获取的信息
	 */
	public static final String GETFRIENDINFO_HOST = "http://192.168.0.2/cgi-bin/GetAllKindsOfMsgByUserid?";
	/**
	 * Keys for the first-login information request; type takes one of the values declared next.
	 */
	public static final String GETFRIENDINFO_USRID = "user_id";
	public static final String GETFRIENDINFO_TYPE = "type";
	
	/**
	 * Type values: all, or a single section such as person, car or card, each with a _pic variant.
	 */
	public static final String GETFRIENDINFO_TYPE_ALL = "all";
	public static final String GETFRIENDINFO_TYPE_PERSONPIC = "person_pic";
	public static final String GETFRIENDINFO_TYPE_PERSON = "person";
	public static final String GETFRIENDINFO_TYPE_CAR = "car";
	public static final String GETFRIENDINFO_TYPE_CARPIC = "car_pic";
	public static final String GETFRIENDINFO_TYPE_CARD = "card";
	public static final String GETFRIENDINFO_TYPE_CARDPIC = "card_pic";
	
	/**
	 * Reply keys for the information request; they repeat the login reply keys and add ver and
	 * password.
	 */
	public static final String JSON_GETFRIENDINFO_ERROR = "error";
	public static final String JSON_GETFRIENDINFO_HEADPIC = "head_pic";
	public static final String JSON_GETFRIENDINFO_SEX = "sex";
	public static final String JSON_GETFRIENDINFO_USERNAMECH = "user_name_ch";
	public static final String JSON_GETFRIENDINFO_USERNAMEEN = "user_name_en";
	public static final String JSON_GETFRIENDINFO_REGTYPE = "reg_type";
	public static final String JSON_GETFRIENDINFO_PASSWORD = "password";
	public static final String JSON_GETFRIENDINFO_USERFLAG = "user_flag";
	public static final String JSON_GETFRIENDINFO_CRTTIME = "crt_time";
	public static final String JSON_GETFRIENDINFO_CHGTIME = "chg_time";
	public static final String JSON_GETFRIENDINFO_PROVID = "prov_id";
	public static final String JSON_GETFRIENDINFO_CITYID = "city_id";
	public static final String JSON_GETFRIENDINFO_VER = "ver";
	public static final String JSON_GETFRIENDINFO_PERSONSIGN = "person_sign";
	public static final String JSON_GETFRIENDINFO_EMAIL = "email";
	public static final String JSON_GETFRIENDINFO_QQ = "QQ";
	public static final String JSON_GETFRIENDINFO_MOBILE = "mobile";
	public static final String JSON_GETFRIENDINFO_SHORTUSERID = "short_user_id";
	/**
	 * 获取群组列表
	 */
	public static final String GETCROWD_HOST = "http://192.168.0.2/cgi-bin/GetCrow?";
	/**
	 * Crowd list keys; type takes crowd or crowd_person, and crowd_id names one crowd.
	 */
	public static final String GETCROWD_TYPE = "type";
	public static final String GETCROWD_USRID = "user_id";
	public static final String GETCROWD_CROWDID = "crowd_id";
	
	/**
	 * The same strings reappear as JSON_GETCROWD_CROWD and JSON_GETCROWD_CROWDPERSON, so the type
	 * value sent matches the reply key read back.
	 */
	public static final String GETCROWD_TYPE_CROWD = "crowd";
	public static final String GETCROWD_TYPE_CROWDPERSON = "crowd_person";
	
	/**
	 * Reply keys for a crowd entry.
	 */
	public static final String JSON_GETCROWD_ERROR = "error";
	public static final String JSON_GETCROWD_CROWDID = "crowd_id";
	public static final String JSON_GETCROWD_CROWDNAME = "crowd_name";
	public static final String JSON_GETCROWD_CITYID = "city_id";
	public static final String JSON_GETCROWD_PROVID = "prov_id";
	public static final String JSON_GETCROWD_CROWDREMARK = "crowd_remark";
	public static final String JSON_GETCROWD_CROWDCNT = "crown_cnt";
	public static final String JSON_GETCROWD_CROWDAD = "crowd_ad";
	public static final String JSON_GETCROWD_CRTTIME = "crt_time";
	public static final String JSON_GETCROWD_CHGTIME = "chg_time";
	public static final String JSON_GETCROWD_FILENAME = "file_name";
	public static final String JSON_GETCROWD_PICURL = "pic_url";
	/**
	 * The constant name ends in ATTI, but the string matched in the reply is is_admin.
	 */
	public static final String JSON_GETCROWD_ATTI = "is_admin";
	
	/**
	 * Section keys of a crowd reply; crowd_admin has no matching type value above.
	 */
	public static final String JSON_GETCROWD_CROWD = "crowd";
	public static final String JSON_GETCROWD_CROWDPERSON = "crowd_person";
	public static final String JSON_GETCROWD_CROWDADMIN = "crowd_admin";
	
	/**
	 * Keys for members within a crowd reply, including their flag and auth values.
	 */
	public static final String JSON_GETCROWD_VERSION = "version";
	public static final String JSON_GETCROWD_FRIENDID = "friend_id";
	public static final String JSON_GETCROWD_FRIENDNAME = "friend_name";
	public static final String JSON_GETCROWD_USERID = "user_id";
	public static final String JSON_GETCROWD_FLAG = "flag";
	public static final String JSON_GETCROWD_AUTOID = "auto_id";
	public static final String JSON_GETCROWD_AUTH = "auth";
	/**
	 * 获取用户分组信息列表
	 */
	public static final String GETGROUP_HOST = "http://192.168.0.2/cgi-bin/GetGroup?";
	/**
	 * The group list request takes only the user id.
	 */
	public static final String GETGROUP_USRID = "user_id";

	/**
	 * Reply keys: groups and users sections, then per-group id, name and group_atti.
	 */
	public static final String JSON_GETGROUP_ERROR = "error";
	public static final String JSON_GETGROUP_GROUPS = "groups";
	public static final String JSON_GETGROUP_USERS = "users";
	public static final String JSON_GETGROUP_GROUPID = "group_id";
	public static final String JSON_GETGROUP_GROUPNAME = "group_name";
	public static final String JSON_GETGROUP_GROUPATTI = "group_atti";
	
	/**
	 * Friend entry keys within the group reply.
	 */
	public static final String JSON_GETGROUP_FRIENDID = "friend_id";
	public static final String JSON_GETGROUP_FRIENDNAME = "friend_name";
	public static final String JSON_GETGROUP_FRIENDTYPE = "friend_type";
	
	/**
	 * 获取群主消息
	 */
	public static final String GETMSGALL_HOST = "http://192.168.0.2/cgi-bin/GetMsgAllofUser?";
	/**
	 * The message fetch takes only the user id.
	 */
	public static final String GETMSGALL_USERID = "user_id";
	
	public static final String JSON_GETMSGALL_ERROR = "error";
	
	/**
	 * user_msg and crowd_msg are the two sections read from the reply.
	 */
	public static final String JSON_GETMSGALL_USRMSG = "user_msg";
	public static final String JSON_GETMSGALL_SERVERFLAG = "server_flag";
	public static final String JSON_GETMSGALL_USERID = "user_id";
	public static final String JSON_GETMSGALL_FRIENDID = "friend_id";
	public static final String JSON_GETMSGALL_CRTTIME = "crt_time";
	public static final String JSON_GETMSGALL_MSGTYPE = "msg_type";
	public static final String JSON_GETMSGALL_CONTENT = "content";
	public static final String JSON_GETMSGALL_MSGURL = "msg_url";
	
	/**
	 * crowd_id is declared with crowd_msg, separate from the keys listed under user_msg.
	 */
	public static final String JSON_GETMSGALL_CROWDMSG = "crowd_msg";
	public static final String JSON_GETMSGALL_CROWDID = "crowd_id";
	
	/*
	 * 操作好友修改：增加，删除，修改信息，修改分组
	 */
	public static final String MODIFYFRIEND_HOST = "http://plat.example:8800/cgi-bin/ModifyFriends?";
	/**
	 * Keys for friend changes; unlike most prefixes here, MODIFYFRIEND_HOST names a different host
	 * and an explicit port, so it must be updated separately when servers move.
	 */
	public static final String MODIFYFRIEND_USRID = "user_id";
	public static final String MODIFYFRIEND_FRIENDID = "friend_id";
	public static final String MODIFYFRIEND_FRIENDNAME = "friend_name";
	public static final String MODIFYFRIEND_TYPE = "type";
	public static final String MODIFYFRIEND_GROUPID = "group_id";
	
	/**
	 * Values for the type key: add, del or update.
	 */
	public static final String MODIFYFRIEND_OP_ADD_TYPE = "add";
	public static final String MODIFYFRIEND_OP_DEL_TYPE = "del";
	public static final String MODIFYFRIEND_OP_UPDATE_TYPE = "update";
	
	/**
	 * The only reply key declared for friend changes.
	 */
	public static final String JSON_MODIFYFRIEND_ERROR = "error";
	/*
	 * 同步好友动态
	 */
	public static final String SYNCFRIENDSMOOD_HOST = "http://192.168.0.2/cgi-bin/GetMoodByid?";
	/**
	 * Keys for fetching friends' moods; type takes one of the values below.
	 */
	public static final String SYNCFRIENDSMOOD_TYPE = "type";
	public static final String SYNCFRIENDSMOOD_SHAREID = "share_id";
	public static final String SYNCFRIENDSMOOD_USRID = "user_id";
	/**
	 * share_all is a value for the type key, not a key itself.
	 */
	public static final String SYNCFRIENDSMOOD_TYPE_SHAREALL = "share_all";
	
	/**
	 * time is a key, while comment is another type value.
	 */
	public static final String SYNCFRIENDSMOOD_TIME = "time";
	public static final String SYNCFRIENDSMOOD_TYPE_COMMENT = "comment";
	
	/**
	 * Reply keys for a mood entry.
	 */
	public static final String JSON_SYNCFRIENDSMOOD_ERROR = "error";
	public static final String JSON_SYNCFRIENDSMOOD_URL = "url";
	public static final String JSON_SYNCFRIENDSMOOD_CONTENT = "content";
	public static final String JSON_SYNCFRIENDSMOOD_USERID = "user_id";
	public static final String JSON_SYNCFRIENDSMOOD_CRTTIME = "crt_time";
	public static final String JSON_SYNCFRIENDSMOOD_CHGTIME = "chg_time";
	public static final String JSON_SYNCFRIENDSMOOD_SHAREID = "share_id";
	public static final String JSON_SYNCFRIENDSMOOD_SOURCEID = "source_id";
	public static final String JSON_SYNCFRIENDSMOOD_SZTYPE = "sztype";
	public static final String JSON_SYNCFRIENDSMOOD_SHARE = "share";
	public static final String JSON_SYNCFRIENDSMOOD_AUTOID = "auto_id";
	public static final String JSON_SYNCFRIENDSMOOD_FLAG = "flag";
	
	/*
	 * 新建心情
	 */
	public static final String MOOD_HOST = "http://192.168.0.2/cgi-bin/Mood?";
	/**
	 * Keys for creating a mood; type takes share, comment or relay, and the remaining entries are
	 * parameter keys.
	 */
	public static final String MOOD_TYPE = "type";
	public static final String MOOD_TYPE_SHARE = "share";
	public static final String MOOD_TYPE_COMMENT = "comment";
	public static final String MOOD_TYPE_RELAY = "relay";
	public static final String MOOD_USERID = "user_id";
	public static final String MOOD_CONTENT = "content";
	public static final String MOOD_URL = "url";
	public static final String MOOD_SZTYPE = "sztype";
	public static final String MOOD_SHAREID = "share_id";
	public static final String MOOD_SOURCEID = "source_id";
	
	/**
	 * The reply to a new mood carries an id and a time besides error.
	 */
	public static final String JSON_MOOD_ERROR = "error";
	public static final String JSON_MOOD_ID = "id";
	public static final String JSON_MOOD_TIME = "time";
	
	/**
	 * 新建群组
	 */
	public static final String MODIFYCROWD_HOST = "http://192.168.0.2/cgi-bin/ModifyCrow?";
	/**
	 * Crowd changes name the operation with action rather than type; the values that follow are
	 * its allowed strings.
	 */
	public static final String MODIFYCROWD_ACTION = "action";
	public static final String MODIFYCROWD_ACTION_ADD = "add";
	public static final String MODIFYCROWD_ACTION_DEL = "del";
	public static final String MODIFYCROWD_ACTION_UPDATE = "update";
	public static final String MODIFYCROWD_ACTION_ADDADMIN = "add_admin";
	public static final String MODIFYCROWD_ACTION_DELADMIN = "del_admin";
	public static final String MODIFYCROWD_ACTION_DELUSER = "del_user";
	public static final String MODIFYCROWD_ACTION_ADDUSER = "add_user";
	public static final String MODIFYCROWD_ACTION_UPDATEFRIEND = "update_friend";
	
	/**
	 * Parameter keys sent with a crowd action.
	 */
	public static final String MODIFYCROWD_CROWDID = "crowd_id";
	public static final String MODIFYCROWD_AUTH = "auth";
	public static final String MODIFYCROWD_USERID = "user_id";
	public static final String MODIFYCROWD_KEY = "key";
	public static final String MODIFYCROWD_CROWDNAME = "crowd_name";
	public static final String MODIFYCROWD_CROWDREMARK = "crowd_remark";
	public static final String MODIFYCROWD_CROWDAD = "crowd_ad";
	public static final String MODIFYCROWD_FRIENDID = "friend_id";
	public static final String MODIFYCROWD_FRIENDNAME = "friend_name";
	
	/**
	 * Reply keys; id is read back alongside error.
	 */
	public static final String JSON_MODIFYCROWD_ERROR = "error";
	public static final String JSON_MODIFYCROWD_ID = "id";
	
	/**
	 * 上传位置信息
	 */
	public static final String REPORTLOCTION_HOST = "http://192.168.0.3:881/upon";
	/**
	 * Location report keys; REPORTLOCTION_HOST has no trailing question mark and uses its own host
	 * and port, so a caller must add any query separator itself.
	 */
	public static final String REPORTLOCTION_USRID = "user_id";
	public static final String REPORTLOCTION_LONGITUDE = "longitude";
	public static final String REPORTLOCTION_LATITUDE = "latitude";
	public static final String REPORTLOCTION_HEIGHT = "height";
	public static final String REPORTLOCTION_DIRECTION = "direction";
	public static final String REPORTLOCTION_VELOCITY = "velocity";
	public static final String REPORTLOCTION_ACCURATE = "accurate";
	
	/**
	 * The only reply key declared for location reports.
	 */
	public static final String JSON_REPORTLOCTION_ERROR = "error";
	
	/**
	 * 注册接口
	 */
	public static final String REGISITER_HOST = "http://192.168.0.2/cgi-bin/UserRegister?";
	/**
	 * Registration keys; unlike the login keys, the user name goes under username and the short id
	 * under shortid.
	 */
	public static final String REGISITER_TYPE = "type";
	public static final String REGISITER_USERNAME = "username";
	public static final String REGISITER_PASSWORD = "password";
	public static final String REGISITER_EMAIL = "email";
	public static final String REGISITER_MOBILE = "mobile";
	/**
	 * Lower-case qq here, upper-case QQ in replies; each must match the side it is used on.
	 */
	public static final String REGISITER_QQ = "qq";
	public static final String REGISITER_SHORTID = "shortid";
	
	/**
	 * 后台使用
	 */
	public static final String ACCOUNT = "account";
	/**
	 * Keys not tied to one endpoint; ASSIGNACCOUNTTYPE and PASSWORD hold the same strings as
	 * LOGINTYPE and LOGINPWD.
	 */
	public static final String ASSIGNACCOUNTTYPE = "dtype";
	public static final String USERID = "user_id";
	public static final String USERSHORTID = "usershortid";
	/**
	 * errorcode and errormsg sit next to the plain error key, which equals the error key used in
	 * every reply group.
	 */
	public static final String ERRORCODE = "errorcode";
	public static final String ERRORMSG = "errormsg";
	public static final String PASSWORD = "password";
	public static final String KEY = "key";
	public static final String ERROR = "error";
	
	//Tcp
	/**
	 * 聊天服务器配置
	 */
	public static final String CHAT_SERVER = "192.168.0.89";
	/**
	 * Host and port for chat, declared under the Tcp marker; the file server below uses the same
	 * host and port.
	 */
	public static final int CHAT_PORT = 883;

	/**
	 * Kept as separate constants, so pointing chat and file traffic at different hosts needs only
	 * these two lines.
	 */
	public static final String CHAT_FILE_SERVER = "192.168.0.89";
	public static final int CHAT_FILE_PORT = 883;
	
	/**
	 * The pull server uses a different host from chat, on port 80.
	 */
	public static final String CHAT_PULL_SERVER = "192.168.0.2";
	public static final int CHAT_PULL_PORT = 80;
}
