package com.zenbeza.account.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbeza.account.data.SyncDataUpdatedMsg;
import com.zenbeza.account.database.entity.CrowdInfo;
import com.zenbeza.account.database.entity.CrowdMember;
import com.zenbeza.account.database.entity.CrowdNewMsg;
import com.zenbeza.account.database.entity.FansInfo;
import com.zenbeza.account.database.entity.FriendGroup;
import com.zenbeza.account.database.entity.FriendInfo;
import com.zenbeza.account.database.entity.FriendNewMsg;
import com.zenbeza.account.database.entity.FriendsMood;
import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.business.http.pojo.FriendDetialGson;
import com.zenbeza.business.http.pojo.GetCrowdGson;
import com.zenbeza.business.http.pojo.GetFansGson;
import com.zenbeza.business.http.pojo.GetGroupGson;
import com.zenbeza.business.http.pojo.GetMoodGson;
import com.zenbeza.business.http.pojo.LoginUserGson;
import com.zenbeza.business.http.pojo.RegisterUserGson;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 暂时保存登录和注册的信息，会被保存到SharedPreference里，区分注册登陆和非注册登录。
 */
public class AccountHolder {

    private final static String CURR_ACCOUNT_PREF = "curr_account_pref";
    private final static String HISTORY_PREF = "login_history_pref";

    private final static String TAG_ID = "user_id";
    private final static String TAG_NAME_EN = "user_name_en";
    private final static String TAG_NAME_CH = "user_name_ch";
    private final static String TAG_SEX = "sex";
    private final static String TAG_SHORT_ID = "short_user_id";
    private final static String TAG_MOBILE = "mobile";
    private final static String TAG_QQ = "QQ";
    private final static String TAG_EMAIL = "email";
    private final static String TAG_HEAD = "head_pic";
    private final static String TAG_PROV = "prov_id";
    private final static String TAG_CITY = "city_id";
    private final static String TAG_FLAG = "user_flag";
    private final static String TAG_REG_TYPE = "reg_type";
    private final static String TAG_CRT_TIME = "crt_time";
    private final static String TAG_CHG_TIME = "chg_time";
    private final static String TAG_SIGN = "person_sign";
    private final static String TAG_GPS = "gps";
    private final static String TAG_LATITUDE = "latitude";
    private final static String TAG_LONGTITUDE = "longtitude";
    private final static String TAG_ADDRESS = "address";

    /**
     * 友人消息map，包含所有有友人消息的群信息
     */
    private final static Map<Long, FriendNewMsg> mFriendMsgMap = new ConcurrentHashMap<Long, FriendNewMsg>();
    /**
     * 群消息map，包含所有有群消息的群消息
     */
    private final static Map<Long, CrowdNewMsg> mCrowdMsgMap = new ConcurrentHashMap<Long, CrowdNewMsg>();

    /**
     * 友人消息list，包含所有有友人消息的群信息
     */
    private static List<FriendNewMsg> mFriendMsgList = null;
    /**
     * 群消息list,包含所有有群消息的群信息
     */
    private static List<CrowdNewMsg> mCrowdMsgList = null;

    /**
     * 群信息map，id -- crowd info
     */
    private final static ConcurrentHashMap<Long, CrowdInfo> mCrowdInfoMap = new ConcurrentHashMap<Long, CrowdInfo>();
    /**
     * 群成员map，group id -- <member id -- member info>
     */
    private final static ConcurrentHashMap<Long, ConcurrentHashMap<Long, CrowdMember>> mCrowdMemberMap = new ConcurrentHashMap<Long, ConcurrentHashMap<Long, CrowdMember>>();
    /**
     * 友人组map，id -- friend group
     */
    private final static ConcurrentHashMap<Long, FriendGroup> mFriendGroupMap = new ConcurrentHashMap<Long, FriendGroup>();
    /**
     * 友人map，id -- friend info
     */
    private final static ConcurrentHashMap<Long, FriendInfo> mFriendInfoMap = new ConcurrentHashMap<Long, FriendInfo>();

    /**
     * 粉丝map，id -- FansInfo
     */
    private final static ConcurrentHashMap<Long, FansInfo> mFansMap = new ConcurrentHashMap<Long, FansInfo>();

    /**
     * 群信息list
     */
    private static List<CrowdInfo> mCrowdInfoList = null;
    /**
     * 群成员list
     */
    private static List<CrowdMember> mCrowdMemberList = null;
    /**
     * 友人组List
     */
    private static List<FriendGroup> mFriendGroupList = null;
    /**
     * 友人List
     */
    private static List<FriendInfo> mFriendInfoList = null;
    /**
     * 所有友人的Mood list
     */
    private static List<FriendsMood> mFriendMoodList = null;

    private static List<FansInfo> mFansInfoList = null;

    // 当前登录的用户信息
    private static void saveLoginAccount(LoginUserGson userGson) {
        LoginAccountInfo.reset();
        if (!StringUtil.emptyString(StringUtil.fixNullStringAndTrim(userGson.getUser_id()))) {
            LoginAccountInfo.setUser_id(StringUtil.parseLongOrThrow(userGson.getUser_id()));
            LoginAccountInfo.setUser_name_en(StringUtil.fixNullStringAndTrim(userGson.getUser_name_en()));
            LoginAccountInfo.setUser_name_ch(StringUtil.fixNullStringAndTrim(userGson.getUser_name_ch()));
            LoginAccountInfo.setSex(StringUtil.parseIntegerOrThrow(userGson.getSex()));
            LoginAccountInfo.setShort_user_id(StringUtil.parseLongOrThrow(userGson.getShort_user_id()));
            LoginAccountInfo.setMobile(StringUtil.fixNullStringAndTrim(userGson.getMobile()));
            LoginAccountInfo.setQQ(StringUtil.fixNullStringAndTrim(userGson.getQQ()));
            LoginAccountInfo.setEmail(StringUtil.fixNullStringAndTrim(userGson.getEmail()));
            LoginAccountInfo.setHead_pic(StringUtil.fixNullStringAndTrim(userGson.getHead_pic()));
            LoginAccountInfo.setProv_id(StringUtil.parseIntegerOrThrow(userGson.getProv_id()));
            LoginAccountInfo.setCity_id(StringUtil.parseIntegerOrThrow(userGson.getCity_id()));
            LoginAccountInfo.setUser_flag(StringUtil.parseIntegerOrThrow(userGson.getUser_flag()));
            LoginAccountInfo.setPerson_sign(StringUtil.fixNullStringAndTrim(userGson.getPerson_sign()));
            LoginAccountInfo.setReg_type(StringUtil.parseIntegerOrThrow(userGson.getReg_type()));
            LoginAccountInfo.setCrt_time(StringUtil.parseLongOrThrow(userGson.getCrt_time()));
            LoginAccountInfo.setChg_time(StringUtil.parseLongOrThrow(userGson.getChg_time()));

        }
    }

    private static void saveLoginAccount(RegisterUserGson userGson) {
        LoginAccountInfo.reset();

        if ("0".equals(StringUtil.fixNullStringAndTrim(userGson.error))) {
            LoginAccountInfo.setUser_id(StringUtil.parseLongOrThrow(userGson.user_id));
            LoginAccountInfo.setUser_name_en(StringUtil.fixNullStringAndTrim(userGson.user_name));
            LoginAccountInfo.setUser_name_ch(StringUtil.fixNullStringAndTrim(userGson.user_name));
            LoginAccountInfo.setShort_user_id(StringUtil.parseLongOrThrow(userGson.user_short_id));
            LoginAccountInfo.setMobile(StringUtil.fixNullStringAndTrim(userGson.mobile));
            LoginAccountInfo.setQQ(StringUtil.fixNullStringAndTrim(userGson.qq));
            LoginAccountInfo.setEmail(StringUtil.fixNullStringAndTrim(userGson.email));
            LoginAccountInfo.setReg_type(StringUtil.parseIntegerOrThrow(userGson.reg_type));
        }
    }

    /**
     * 保存当前登入的用户数据
     * 
     * @param ctx
     */
    public static void holdLoginAccount(Context ctx) {
        SharedPreferences preference = ctx.getSharedPreferences(CURR_ACCOUNT_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit().clear();

        if (LoginAccountInfo.getUser_id() > 0) {

            editor.putLong(TAG_ID, LoginAccountInfo.getUser_id());
            editor.putString(TAG_NAME_EN, LoginAccountInfo.getUser_name_en());
            editor.putString(TAG_NAME_CH, LoginAccountInfo.getUser_name_ch());
            editor.putInt(TAG_SEX, LoginAccountInfo.getSex());
            editor.putLong(TAG_SHORT_ID, LoginAccountInfo.getShort_user_id());
            editor.putString(TAG_MOBILE, LoginAccountInfo.getMobile());
            editor.putString(TAG_QQ, LoginAccountInfo.getQQ());
            editor.putString(TAG_EMAIL, LoginAccountInfo.getEmail());
            editor.putString(TAG_HEAD, LoginAccountInfo.getHead_pic());
            editor.putInt(TAG_PROV, LoginAccountInfo.getProv_id());
            editor.putInt(TAG_CITY, LoginAccountInfo.getCity_id());
            editor.putInt(TAG_FLAG, LoginAccountInfo.getUser_flag());
            editor.putString(TAG_SIGN, LoginAccountInfo.getPerson_sign());
            editor.putInt(TAG_REG_TYPE, LoginAccountInfo.getReg_type());
            editor.putLong(TAG_CRT_TIME, LoginAccountInfo.getCrt_time());
            editor.putLong(TAG_CHG_TIME, LoginAccountInfo.getChg_time());

            editor.putInt(TAG_GPS, LoginAccountInfo.getUp_Gps());
            editor.putLong(TAG_LONGTITUDE, Double.doubleToRawLongBits(LoginAccountInfo.getGps_longtitude()));
            editor.putLong(TAG_LATITUDE, Double.doubleToRawLongBits(LoginAccountInfo.getGps_latitude()));
            editor.putString(TAG_ADDRESS, LoginAccountInfo.getAddress());
        }
        editor.commit();

    }

    /**
     * 恢复当前登入的用户数据
     * 
     * @param ctx
     */
    public static void restoreLoginAccount(Context ctx) {
        SharedPreferences preference = ctx.getSharedPreferences(CURR_ACCOUNT_PREF, Context.MODE_PRIVATE);
        LoginAccountInfo.setUser_id(preference.getLong(TAG_ID, -1));
        LoginAccountInfo.setUser_name_en(preference.getString(TAG_NAME_EN, ""));
        LoginAccountInfo.setUser_name_ch(preference.getString(TAG_NAME_CH, ""));
        LoginAccountInfo.setSex(preference.getInt(TAG_SEX, -1));
        LoginAccountInfo.setShort_user_id(preference.getLong(TAG_SHORT_ID, -1));
        LoginAccountInfo.setMobile(preference.getString(TAG_MOBILE, ""));
        LoginAccountInfo.setQQ(preference.getString(TAG_QQ, ""));
        LoginAccountInfo.setEmail(preference.getString(TAG_EMAIL, ""));
        LoginAccountInfo.setHead_pic(preference.getString(TAG_HEAD, ""));
        LoginAccountInfo.setProv_id(preference.getInt(TAG_PROV, -1));
        LoginAccountInfo.setCity_id(preference.getInt(TAG_CITY, -1));
        LoginAccountInfo.setUser_flag(preference.getInt(TAG_FLAG, -1));
        LoginAccountInfo.setReg_type(preference.getInt(TAG_REG_TYPE, -1));
        LoginAccountInfo.setCrt_time(preference.getLong(TAG_CRT_TIME, -1));
        LoginAccountInfo.setChg_time(preference.getLong(TAG_CHG_TIME, -1));
        LoginAccountInfo.setPerson_sign(preference.getString(TAG_SIGN, ""));

        LoginAccountInfo.setUp_Gps(preference.getInt(TAG_GPS, 0));
        LoginAccountInfo.setGps_longtitude(Double.longBitsToDouble(preference.getLong(TAG_LONGTITUDE, 0)));
        LoginAccountInfo.setGps_latitude(Double.longBitsToDouble(preference.getLong(TAG_LATITUDE, 0)));
        LoginAccountInfo.setAddress(preference.getString(TAG_ADDRESS, ""));
    }

    public static void login(Context ctx, LoginUserGson userGson) {
        if (!StringUtil.emptyString(StringUtil.fixNullStringAndTrim(userGson.getUser_id()))) {
            saveLoginAccount(userGson);
            holdLoginAccount(ctx);
        }
    }

    public static void login(Context ctx, RegisterUserGson userGson) {
        if ("0".equals(StringUtil.fixNullStringAndTrim(userGson.error))) {
            saveLoginAccount(userGson);
            holdLoginAccount(ctx);
        }
    }

    public static void logout(Context ctx) {
        LoginAccountInfo.reset();

        SharedPreferences preference = ctx.getSharedPreferences(CURR_ACCOUNT_PREF, Context.MODE_PRIVATE);
        preference.edit().clear().commit();
    }

    /**
     * 登录后，保存登录历史账号
     * Only the name is kept (getLoginUserHistory reads the names); the password is not stored.
     * 
     * @param ctx
     * @param loginName
     * @param password
     */
    public static void saveHistory(Context ctx, String loginName, String password) {
        SharedPreferences preference = ctx.getSharedPreferences(HISTORY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(loginName, "");
        editor.commit();
    }

    /**
     * 登录时，修改loginName时用于提示用户选择
     * 
     * @param ctx
     * @param prefix
     * @return
     */
    public static List<String> getLoginUserHistory(Context ctx, String prefix) {
        // 获取匹配的账号
        SharedPreferences preferences = ctx.getSharedPreferences(HISTORY_PREF, Context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
        ArrayList<String> matchList = new ArrayList<String>();

        if (map != null && !map.isEmpty()) {
            Set<String> set = map.keySet();
            String[] userArray = set.toArray(new String[set.size()]);

            for (String user : userArray) {
                if (user.startsWith(prefix)) {
                    matchList.add(user);
                }
            }

        }
        return matchList;
    }

    /**
     * 从数据库中加载所有数据
     */
    public synchronized static void LoadAllData(Context ctx) {
        LoadCrowdInfo();
        LoadCrowdMember();
        LoadFriendGroup();
        LoadFriendInfo();
        LoadCrowdMsg();
        LoadFriendMsg();
        LoadFriendMood();
        LoadFans();
    }

    /**
     * 清除内存中所有的数据
     */
    public static synchronized void ClearAllData() {
        mCrowdInfoList.clear();
        mCrowdInfoMap.clear();
        mCrowdMemberList.clear();
        mCrowdMemberMap.clear();
        mFriendGroupList.clear();
        mFriendGroupMap.clear();
        mFriendInfoList.clear();
        mFriendInfoMap.clear();
        mFriendMoodList.clear();
        mFriendMsgMap.clear();
        mFriendMsgList.clear();
        mCrowdMsgMap.clear();
        mCrowdMsgList.clear();
        mFansMap.clear();
        mFansInfoList.clear();
    }

    public static void LoadCrowdMsg() {
        LoadCrowdMsg(DataBaseManager.getInstance().getAllCrowdMsg());
    }

    /**
     * 加载群消息
     * 
     * @param msgs
     */
    public synchronized static void LoadCrowdMsg(List<CrowdNewMsg> msgs) {
        if (msgs != null) {
            mCrowdMsgList = msgs;

            mCrowdMsgMap.clear();
            Iterator<CrowdNewMsg> iter = mCrowdMsgList.iterator();
            while (iter.hasNext()) {
                CrowdNewMsg msg = iter.next();
                mCrowdMsgMap.put(msg.getId(), msg);
            }
        }
    }

    public static void LoadFriendMsg() {
        LoadFriendMsg(DataBaseManager.getInstance().getAllFriendMsg());
    }

    /**
     * 加载友人消息
     * 
     * @param msgs
     */
    public synchronized static void LoadFriendMsg(List<FriendNewMsg> msgs) {
        if (msgs != null) {
            mFriendMsgList = msgs;

            mFriendMsgMap.clear();
            Iterator<FriendNewMsg> iter = mFriendMsgList.iterator();
            while (iter.hasNext()) {
                FriendNewMsg msg = iter.next();
                mFriendMsgMap.put(msg.getId(), msg);
            }
        }
    }

    public static void LoadCrowdInfo() {
        LoadCrowdInfo(DataBaseManager.getInstance().getAllCrowds());
    }

    public synchronized static void LoadCrowdInfo(List<CrowdInfo> crowds) {
        if (crowds != null) {
            mCrowdInfoList = crowds;
            synchronized (mCrowdInfoMap) {
                mCrowdInfoMap.clear();
                Iterator<CrowdInfo> iter = mCrowdInfoList.iterator();
                while (iter.hasNext()) {
                    CrowdInfo crowdInfo = iter.next();
                    mCrowdInfoMap.put(crowdInfo.getId(), crowdInfo);
                }
            }
        }
    }

    public synchronized static void addCrowdInfo(CrowdInfo crowd) {
        mCrowdInfoList.add(crowd);
        synchronized (mCrowdInfoMap) {
            mCrowdInfoMap.put(crowd.getId(), crowd);
        }
    }

    public static void LoadCrowdMember() {
        LoadCrowdMember(DataBaseManager.getInstance().getAllCrowdMembers());
    }

    public synchronized static void LoadCrowdMember(List<CrowdMember> members) {
        if (members != null) {
            mCrowdMemberList = members;

            for (Map<Long, CrowdMember> memList : mCrowdMemberMap.values()) {
                memList.clear();
            }

            Iterator<CrowdMember> iter = mCrowdMemberList.iterator();
            while (iter.hasNext()) {
                CrowdMember crowdMember = iter.next();
                ConcurrentHashMap<Long, CrowdMember> memberList = mCrowdMemberMap.get(crowdMember.getCrowdId());
                if (memberList == null) {
                    memberList = new ConcurrentHashMap<Long, CrowdMember>();
                    mCrowdMemberMap.put(crowdMember.getCrowdId(), memberList);
                }
                memberList.put(crowdMember.getMemberId(), crowdMember);
            }
        }
    }

    public static void LoadFriendGroup() {
        LoadFriendGroup(DataBaseManager.getInstance().getAllFriendGroups());
    }

    public synchronized static void LoadFriendGroup(List<FriendGroup> groups) {
        if (groups != null) {
            mFriendGroupList = groups;

            mFriendGroupMap.clear();
            Iterator<FriendGroup> iter = mFriendGroupList.iterator();
            while (iter.hasNext()) {
                FriendGroup friendGroup = iter.next();
                mFriendGroupMap.put(friendGroup.getId(), friendGroup);
            }
        }
    }

    public static void LoadFriendInfo() {
        LoadFriendInfo(DataBaseManager.getInstance().getAllFriends());
    }

    public synchronized static void LoadFriendInfo(List<FriendInfo> friends) {
        if (friends != null) {
            mFriendInfoList = friends;

            Iterator<FriendInfo> iter = mFriendInfoList.iterator();

            synchronized (mFriendInfoMap) {
                mFriendInfoMap.clear();
                while (iter.hasNext()) {
                    FriendInfo friendInfo = iter.next();
                    mFriendInfoMap.put(friendInfo.getId(), friendInfo);
                }
            }
        }
    }

    public synchronized static void addFriendInfo(FriendInfo friend) {
        mFriendInfoList.add(friend);
        synchronized (mFriendInfoMap) {
            mFriendInfoMap.put(friend.getId(), friend);
        }
    }

    public static void LoadFriendMood() {
        LoadFriendMood(DataBaseManager.getInstance().getAllMoods());
    }

    public synchronized static void LoadFriendMood(List<FriendsMood> moods) {
        if (moods != null) {
            mFriendMoodList = moods;
        }
    }

    public static void LoadFans() {
        LoadFans(DataBaseManager.getInstance().getAllFans());
    }

    public synchronized static void LoadFans(List<FansInfo> fanses) {
        if (fanses != null) {
            mFansInfoList = fanses;

            mFansMap.clear();
            Iterator<FansInfo> iter = mFansInfoList.iterator();
            while (iter.hasNext()) {
                FansInfo fansInfo = iter.next();
                mFansMap.put(fansInfo.getId(), fansInfo);
            }
        }
    }

    public static List<CrowdInfo> getCrowdInfoList() {
        if (mCrowdInfoList == null) {
            mCrowdInfoList = new ArrayList<CrowdInfo>();
        }
        return mCrowdInfoList;
    }

    public static List<CrowdMember> getCrowdMemberList() {
        if (mCrowdMemberList == null) {
            mCrowdMemberList = new ArrayList<CrowdMember>();
        }
        return mCrowdMemberList;
    }

    public static List<FriendGroup> getFriendGroupList() {
        if (mFriendGroupList == null) {
            mFriendGroupList = new ArrayList<FriendGroup>();
        }
        return mFriendGroupList;
    }

    public static List<FriendInfo> getFriendInfoList() {
        if (mFriendInfoList == null) {
            mFriendInfoList = new ArrayList<FriendInfo>();
        }
        return mFriendInfoList;
    }

    public static List<FriendsMood> getFriendMoodList() {
        if (mFriendMoodList == null) {
            mFriendMoodList = new ArrayList<FriendsMood>();
        }
        return mFriendMoodList;
    }

    public static List<FriendNewMsg> getFriendNewMsgList() {
        if (mFriendMsgList == null) {
            mFriendMsgList = new ArrayList<FriendNewMsg>();
        }
        return mFriendMsgList;
    }

    public static List<CrowdNewMsg> getCrowdNewMsgList() {
        if (mCrowdMsgList == null) {
            mCrowdMsgList = new ArrayList<CrowdNewMsg>();
        }
        return mCrowdMsgList;
    }

    /**
     * 获取群信息
     * 
     * @param crowdId
     * @return
     */
    public static CrowdInfo getCrowdInfo(Long crowdId) {
        return mCrowdInfoMap.get(crowdId);
    }

    /**
     * 获取群成员
     * 
     * @param crowdId
     * @param memberId
     * @return
     */
    public static CrowdMember getCrowdMember(Long crowdId, Long memberId) {
        Map<Long, CrowdMember> memList = mCrowdMemberMap.get(crowdId);
        return memList == null ? null : memList.get(memberId);
    }

    public static List<CrowdMember> getCrowdMemberList(Long crowdId) {
        List<CrowdMember> members = null;
        Map<Long, CrowdMember> crowdMems = mCrowdMemberMap.get(crowdId);
        if (crowdMems != null && crowdMems.values().size() > 0) {
            members = new ArrayList<CrowdMember>(crowdMems.values());
        }
        return members;
    }

    /**
     * 获取友人分组信息
     * 
     * @param groupId
     * @return
     */
    public static FriendGroup getFriendGroup(Long groupId) {
        return mFriendGroupMap.get(groupId);
    }

    /**
     * 获取友人信息
     * 
     * @param friendId
     * @return
     */
    public static FriendInfo getFriendInfo(Long friendId) {
        return mFriendInfoMap.get(friendId);
    }

    /**
     * 获取友人未读信息
     * 
     * @param friendId
     * @return
     */
    public static FriendNewMsg getFriendNewMsg(Long friendId) {
        return mFriendMsgMap.get(friendId);
    }

    /**
     * 获取群未读信息
     * 
     * @param crowdId
     * @return
     */
    public static CrowdNewMsg getCrowdNewMsg(Long crowdId) {
        return mCrowdMsgMap.get(crowdId);
    }

    /**
     * 获取群信息更新
     * 
     * @param crowdsGson
     */
    public synchronized static void updateCrowdInfoList(GetCrowdGson crowdsGson) {
        if (crowdsGson != null && StringUtil.equalNoThrow("0", crowdsGson.getError())) {
            boolean bToUpdateCrowd = false;
            boolean bToUpdateMember = false;
            ArrayList<GetCrowdGson.Crowd> crowdList = crowdsGson.getCrowd();
            List<CrowdInfo> updateCrowdList = new ArrayList<CrowdInfo>();
            List<CrowdMember> updateMemberList = new ArrayList<CrowdMember>();

            Map<Long, CrowdInfo> deleteCrowdMap = new HashMap<Long, CrowdInfo>(mCrowdInfoMap);
            List<CrowdMember> deleteMemberList = new ArrayList<CrowdMember>();

            Iterator<GetCrowdGson.Crowd> iter = crowdList.iterator();
            while (iter.hasNext()) {
                GetCrowdGson.Crowd crowdGson = iter.next();
                Long crowdId = Long.parseLong(crowdGson.getCrowd_id());
                boolean bToCompare = false;
                CrowdInfo crowdInfo = mCrowdInfoMap.get(crowdId);
                if (crowdInfo == null) {
                    crowdInfo = new CrowdInfo(crowdId);
                    bToUpdateCrowd = true;
                }
                else {
                    bToCompare = true;
                    deleteCrowdMap.remove(crowdId);
                }
                ArrayList<GetCrowdGson.CrowdPerson> crowdPersons = crowdGson.getCrowd_person();
                if (!bToCompare
                        || (!(StringUtil.stringCompare(crowdInfo.getCrowdName(), crowdGson.getCrowd_name())
                                && StringUtil.integerCompare(crowdInfo.getCrtTime(),
                                        StringUtil.parseIntNotEmpty(crowdGson.getCrt_time()))
                                && StringUtil.integerCompare(crowdInfo.getChgTime(),
                                        StringUtil.parseIntNotEmpty(crowdGson.getChg_time()))
                                && StringUtil.integerCompare(crowdInfo.getVersion(),
                                        StringUtil.parseIntNotEmpty(crowdGson.getVersion())) && StringUtil
                                    .integerCompare(crowdInfo.getCrowdCnt(),
                                            StringUtil.parseIntNotEmpty(crowdGson.getCrown_cnt()))))) {
                    bToUpdateCrowd = true;
                    crowdInfo.setUserId(StringUtil.parseIntNotEmpty(crowdGson.getUser_id()));
                    crowdInfo.setCrowdName(crowdGson.getCrowd_name());
                    crowdInfo.setCrowdAd(crowdGson.getCrowd_ad());
                    crowdInfo.setCrowdRemark(crowdGson.getCrowd_remark());
                    crowdInfo.setFlag(StringUtil.parseIntNotEmpty(crowdGson.getFlag()));
                    crowdInfo.setPicUrl(crowdGson.getPic_url());
                    crowdInfo.setFileName(crowdGson.getFile_name());
                    crowdInfo.setCrowdCnt(crowdPersons.size());
                    crowdInfo.setVersion(StringUtil.parseIntNotEmpty(crowdGson.getVersion()));
                    crowdInfo.setCrtTime(StringUtil.parseIntNotEmpty(crowdGson.getCrt_time()));
                    crowdInfo.setChgTime(StringUtil.parseIntNotEmpty(crowdGson.getChg_time()));
                    crowdInfo.setAuth(StringUtil.parseIntNotEmpty(crowdGson.getAuth()));
                    crowdInfo.setCityId(StringUtil.parseIntNotEmpty(crowdGson.getCity_id()));
                    crowdInfo.setProvId(StringUtil.parseIntNotEmpty(crowdGson.getProv_id()));
                    updateCrowdList.add(crowdInfo);
                    deleteCrowdMap.remove(crowdId);
                }

                Map<Long, CrowdMember> membersInCrowd = mCrowdMemberMap.get(crowdId);
                Map<Long, CrowdMember> deleteMemberMap = null;
                if (membersInCrowd != null) {
                    deleteMemberMap = new HashMap<Long, CrowdMember>(membersInCrowd);
                }

                Iterator<GetCrowdGson.CrowdPerson> personIter = crowdPersons.iterator();
                while (personIter.hasNext()) {
                    GetCrowdGson.CrowdPerson personGson = personIter.next();
                    Long autoId = StringUtil.parseLongNotEmpty(personGson.getAuto_id());
                    Long memberId = StringUtil.parseLongNotEmpty(personGson.getFriend_id());

                    bToCompare = false;
                    CrowdMember dbCrowdMember = null;
                    if (membersInCrowd != null) {
                        dbCrowdMember = membersInCrowd.get(memberId);
                    }
                    if (dbCrowdMember == null) {
                        dbCrowdMember = new CrowdMember(autoId);
                        bToUpdateMember = true;
                    }
                    else {
                        bToCompare = true;
                        if (deleteMemberMap != null) {
                            deleteMemberMap.remove(memberId);
                        }
                    }
                    if (bToCompare
                            && StringUtil.integerCompare(dbCrowdMember.getChgTime(),
                                    StringUtil.parseIntNotEmpty(personGson.getChg_time()))
                            && StringUtil.integerCompare(dbCrowdMember.getCrtTime(),
                                    StringUtil.parseIntNotEmpty(personGson.getCrt_time()))
                            && StringUtil.integerCompare(dbCrowdMember.getVersion(),
                                    StringUtil.parseIntNotEmpty(personGson.getVersion()))) {
                        continue;
                    }
                    bToUpdateMember = true;
                    dbCrowdMember.setChgTime(StringUtil.parseIntNotEmpty(personGson.getChg_time()));
                    dbCrowdMember.setCrowdId(crowdId);
                    dbCrowdMember.setCrtTime(StringUtil.parseIntNotEmpty(personGson.getCrt_time()));
                    dbCrowdMember.setFlag(StringUtil.parseIntNotEmpty(personGson.getFlag()));
                    dbCrowdMember.setId(autoId);
                    dbCrowdMember.setMemberId(memberId);
                    dbCrowdMember.setVersion(StringUtil.parseIntNotEmpty(personGson.getVersion()));
                    dbCrowdMember.setIsAdmin(StringUtil.parseIntNotEmpty(personGson.getIs_admin()));
                    updateMemberList.add(dbCrowdMember);
                }

                if (deleteMemberMap != null && deleteMemberMap.size() > 0) {
                    deleteMemberList.addAll(deleteMemberMap.values());
                }
            }

            if (deleteCrowdMap.size() > 0) {
                bToUpdateCrowd = true;
            }
            if (bToUpdateCrowd) {
                DataBaseManager.getInstance().updateCrowdInfos(updateCrowdList, deleteCrowdMap.values());
            }
            if (deleteMemberList.size() > 0) {
                bToUpdateMember = true;
            }
            if (bToUpdateMember) {
                DataBaseManager.getInstance().updateCrowdMembers(updateMemberList, deleteMemberList);
            }
        }
    }

    /**
     * 获取友人组信息更新
     * 
     * @param groupGson
     */
    public synchronized static void updateFriendGroupList(GetGroupGson groupGson) {
        if (groupGson != null && StringUtil.equalNoThrow("0", groupGson.getError())) {
            boolean bToUpdateGroup = false;
            boolean bToUpdateMember = false;

            ArrayList<GetGroupGson.Group> gsonGroupList = groupGson.getGroups();

            List<FriendGroup> updateGroupList = new ArrayList<FriendGroup>();
            List<FriendInfo> updateMemberList = new ArrayList<FriendInfo>();

            Map<Long, FriendGroup> deleteGroupMap = new HashMap<Long, FriendGroup>(mFriendGroupMap);
            Map<Long, FriendInfo> deleteMemberMap = new HashMap<Long, FriendInfo>(mFriendInfoMap);

            Iterator<GetGroupGson.Group> iter = gsonGroupList.iterator();
            while (iter.hasNext()) {
                GetGroupGson.Group gsonGroup = iter.next();
                Long groupId = Long.parseLong(gsonGroup.getGroup_id());

                boolean bToCompare = false;

                FriendGroup friendGroup = mFriendGroupMap.get(groupId);
                if (friendGroup == null) {
                    friendGroup = new FriendGroup(groupId);
                    bToUpdateGroup = true;
                }
                else {
                    bToCompare = true;
                    deleteGroupMap.remove(groupId);
                }

                if (!bToCompare
                        || !(StringUtil.stringCompare(friendGroup.getName(), gsonGroup.getGroup_name())
                                && friendGroup.getGroupAtti() == Integer.parseInt(gsonGroup.getGroup_atti()) && StringUtil
                                    .stringCompare(friendGroup.getRemark(), gsonGroup.getGroup_remark()))) {
                    bToUpdateGroup = true;

                    friendGroup.setGroupAtti(Integer.parseInt(gsonGroup.getGroup_atti()));
                    friendGroup.setName(gsonGroup.getGroup_name());
                    friendGroup.setRemark(gsonGroup.getGroup_remark());
                    updateGroupList.add(friendGroup);
                    deleteGroupMap.remove(groupId);
                }

                Iterator<GetGroupGson.Group.User> userIter = gsonGroup.getUsers().iterator();
                while (userIter.hasNext()) {
                    GetGroupGson.Group.User gsonUser = userIter.next();
                    Long memberId = StringUtil.parseLongNotEmpty(gsonUser.getFriend_id());
                    bToCompare = false;

                    FriendInfo dbGroupMember = mFriendInfoMap.get(memberId);
                    if (dbGroupMember == null) {
                        dbGroupMember = new FriendInfo(memberId);
                        bToUpdateMember = true;
                    }
                    else {
                        bToCompare = true;
                        deleteMemberMap.remove(memberId);
                    }

                    if (bToCompare && StringUtil.stringCompare(dbGroupMember.getName(), gsonUser.getFriend_name())
                            && StringUtil.integerCompare(dbGroupMember.getType(), StringUtil.parseIntNotEmpty(gsonUser.getFriend_type()))
                            && StringUtil.longCompare(dbGroupMember.getGroupId(), groupId)) {
                        continue;
                    }
                    bToUpdateMember = true;
                    dbGroupMember.setGroupId(groupId);
                    dbGroupMember.setName(gsonUser.getFriend_name());
                    dbGroupMember.setType(StringUtil.parseIntNotEmpty(gsonUser.getFriend_type()));

                    updateMemberList.add(dbGroupMember);
                }
            }

            if (deleteGroupMap.size() > 0) {
                bToUpdateGroup = true;
            }
            if (bToUpdateGroup) {
                DataBaseManager.getInstance().updateFriendGroup(updateGroupList, deleteGroupMap.values());
            }
            if (deleteMemberMap.size() > 0) {
                bToUpdateMember = true;
            }
            if (bToUpdateMember) {
                DataBaseManager.getInstance().updateFriendInfo(updateMemberList, deleteMemberMap.values());
            }
        }
    }

    /**
     * 获取友人信息更新
     * 
     * @param friendInfoGson
     */
    public synchronized static void updateFriendInfoList(FriendDetialGson friendInfoGson) {
        if (friendInfoGson != null && StringUtil.equalNoThrow("0", friendInfoGson.getError())) {
            boolean bToUpdate = false;

            ArrayList<FriendDetialGson.Person> persons = friendInfoGson.getPerson();

            List<FriendInfo> updateFriendList = new ArrayList<FriendInfo>();

            Map<Long, FriendInfo> deleteFriendMap = new HashMap<Long, FriendInfo>(mFriendInfoMap);

            if (persons.size() != mFriendInfoList.size()) {
                bToUpdate = true;
            }

            Iterator<FriendDetialGson.Person> iter = persons.iterator();

            while (iter.hasNext()) {
                FriendDetialGson.Person person = iter.next();
                Long friendId = Long.parseLong(person.friend_id);

                boolean bToCompare = false;
                FriendInfo dbFriendInfo = mFriendInfoMap.get(friendId);
                if (dbFriendInfo == null) {
                    dbFriendInfo = new FriendInfo(friendId);
                    bToUpdate = true;
                }
                else {
                    bToCompare = true;
                    deleteFriendMap.remove(friendId);
                }

                if (!bToCompare || !(
                        StringUtil.stringCompare(dbFriendInfo.getName(), person.friend_name)
                                && StringUtil.stringCompare(dbFriendInfo.getNameEn(), person.user_name_en)
                                && StringUtil.stringCompare(dbFriendInfo.getNameCh(), person.user_name_ch)
                                && StringUtil.stringCompare(dbFriendInfo.getSign(), person.person_sign)
                                && StringUtil.stringCompare(dbFriendInfo.getHeadPic(), person.head_pic)
                                && StringUtil
                                        .integerCompare(dbFriendInfo.getShortId(), StringUtil.parseIntNotEmpty(person.short_user_id))
                )) {
                    bToUpdate = true;

                    dbFriendInfo.setName(person.friend_name);
                    dbFriendInfo.setNameEn(person.user_name_en);
                    dbFriendInfo.setNameCh(person.user_name_ch);
                    dbFriendInfo.setShortId(StringUtil.parseIntNotEmpty(person.short_user_id));
                    dbFriendInfo.setMobile(person.mobile);
                    dbFriendInfo.setQQ(person.QQ);
                    dbFriendInfo.setSex(StringUtil.parseIntNotEmpty(person.sex));
                    dbFriendInfo.setEmail(person.email);
                    dbFriendInfo.setProvince(StringUtil.parseIntNotEmpty(person.prov_id));
                    dbFriendInfo.setCity(StringUtil.parseIntNotEmpty(person.city_id));
                    dbFriendInfo.setSign(person.person_sign);
                    dbFriendInfo.setHeadPic(person.head_pic);

                    updateFriendList.add(dbFriendInfo);
                }
            }

            if (deleteFriendMap.size() > 0 && StringUtil.parseIntNotEmpty(friendInfoGson.total) == persons.size()) {
                bToUpdate = true;
            }
            else {
                // a partial page: the friends it leaves out are not gone
                deleteFriendMap.clear();
            }
            if (bToUpdate) {
                DataBaseManager.getInstance().updateFriendInfo(updateFriendList, deleteFriendMap.values());
            }
        }
    }

    /**
     * 获好友mood信息列表更新
     * 
     * @param moodGson
     */
    public synchronized static void updateFriendMoodList(GetMoodGson moodGson) {
        if (moodGson != null && moodGson.getError().trim().equals("0")) {
            ArrayList<GetMoodGson.Share> shareList = moodGson.getShare();
            ArrayList<FriendsMood> dbMoodList = new ArrayList<FriendsMood>();

            Iterator<GetMoodGson.Share> iter = shareList.iterator();
            while (iter.hasNext()) {
                GetMoodGson.Share share = iter.next();
                FriendsMood mood = new FriendsMood(Long.parseLong(share.getShare_id()),
                        Integer.parseInt(share.getUser_id()), share.getContent(), share.getUrl(),
                        Integer.parseInt(share.getCrt_time()), Integer.parseInt(share.getFlag()),
                        Integer.parseInt(share.getSztype()), Integer.parseInt(share.getChg_time()),
                        Integer.parseInt(share.getSource_id()), Integer.parseInt(share.getUp_num()),
                        Integer.parseInt(share.getCommet_num()),
                        Integer.parseInt(share.getRelay_num()),
                        Integer.parseInt(share.getMark()));

                // 到达已保存的最新mood后，其后的mood不再处理
                if (mFriendMoodList != null && mFriendMoodList.size() > 0) {
                    FriendsMood latestSavedMood = mFriendMoodList.get(0);
                    if (mood.getId().compareTo(latestSavedMood.getId()) == 0 && mood.getChgTime() == latestSavedMood.getChgTime()) {
                        break;
                    }
                }
                dbMoodList.add(mood);
            }

            DataBaseManager.getInstance().updateFriendMoods(dbMoodList);
        }
    }

    /**
     * 获粉丝信息列表
     * 
     * @param fansGson
     */
    public synchronized static void updateFansList(GetFansGson fansGson) {
        if (fansGson != null && StringUtil.equalNoThrow(fansGson.error, "0")) {
            ArrayList<GetFansGson.FansId> fansIds = fansGson.users;
            if (fansIds != null) {
                Iterator<GetFansGson.FansId> iter = fansIds.iterator();
                while (iter.hasNext()) {
                    GetFansGson.FansId fansId = iter.next();
                    FriendInfo friendInfo = getFriendInfo(StringUtil.parseLongOrThrow(fansId.id));
                    if (friendInfo == null) {
                        Tracer.i("", "");
                    }
                }
            }
        }
    }

    /**
     * 读取完友人消息后，清除未读信息
     * 
     * @param friendId
     */
    public synchronized static void clearFriendNewMsg(Long friendId) {
        FriendNewMsg msg = mFriendMsgMap.get(friendId);
        if (msg != null) {
            mFriendMsgMap.remove(friendId);
        }
        else {
            msg = new FriendNewMsg(friendId);
        }
        DataBaseManager.getInstance().clearFriendNewMsg(msg);
        EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_FRIENDNEWMSG, friendId, 0L));
    }

    /**
     * 收到友人的未读消息
     * 
     * @param friendId
     */
    public synchronized static void addFriendNewMsg(Long friendId, int count) {
        FriendNewMsg msg = mFriendMsgMap.get(friendId);
        if (msg == null) {
            msg = new FriendNewMsg(friendId, count);
            mFriendMsgMap.put(friendId, msg);
        }
        else {
            msg.setCount(msg.getCount() + count);
        }
        DataBaseManager.getInstance().updateFriendNewMsg(msg);
        EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_FRIENDNEWMSG, friendId, msg.getCount()));
    }

    /**
     * 增加群的未读消息数
     * 
     * @param crowdId
     */
    public synchronized static void addCrowdNewMsg(Long crowdId, int count) {
        CrowdNewMsg msg = mCrowdMsgMap.get(crowdId);
        if (msg == null) {
            msg = new CrowdNewMsg(crowdId, count);
            mCrowdMsgMap.put(crowdId, msg);
        }
        else {
            msg.setCount(msg.getCount() + count);
        }
        DataBaseManager.getInstance().updateCrowdNewMsg(msg);
        EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_CROWDNEWMSG, crowdId, msg.getCount()));
    }

    /**
     * 收到群的未读消息
     * 
     * @param crowdId
     */
    public synchronized static void incCrowdNewMsg(Long crowdId) {
        CrowdNewMsg msg = mCrowdMsgMap.get(crowdId);
        if (msg == null) {
            msg = new CrowdNewMsg(crowdId, 1);
            mCrowdMsgMap.put(crowdId, msg);
        }
        else {
            msg.setCount(msg.getCount() + 1);
        }
        DataBaseManager.getInstance().updateCrowdNewMsg(msg);

        EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_CROWDNEWMSG, crowdId, msg.getCount()));
    }

    /**
     * 更新数据库中friend info的备注名
     * 
     * @param userId
     * @param remark
     */
    public static void updateFriendInfo(long userId, String remark) {
        FriendInfo friendInfo = mFriendInfoMap.get(userId);
        if (friendInfo != null) {
            friendInfo.setName(remark);
            DataBaseManager.getInstance().updateFriendInfo(mFriendInfoList, null);
        }
    }

    public static void updateFriendNickname(long userId, String name) {
        FriendInfo friendInfo = mFriendInfoMap.get(userId);
        if (friendInfo != null) {
            friendInfo.setNameEn(name);
            friendInfo.setName(name);
            DataBaseManager.getInstance().updateFriendInfo(mFriendInfoList, null);
        }
    }

    public static void updateFriendHeadPic(long userId, String url) {
        FriendInfo friendInfo = mFriendInfoMap.get(userId);
        if (friendInfo != null) {
            friendInfo.setHeadPic(url);
            DataBaseManager.getInstance().updateFriendInfo(mFriendInfoList, null);
        }
    }

    public static void deleteFriend(long userId) {
        FriendInfo friendInfo = mFriendInfoMap.get(userId);

        if (friendInfo != null) {
            ArrayList<FriendInfo> delList = new ArrayList<FriendInfo>();
            delList.add(friendInfo);
            DataBaseManager.getInstance().updateFriendInfo(null, delList);
        }
    }

    public static void deleteCrowd(long crowdId) {
        CrowdInfo crowdInfo = mCrowdInfoMap.get(crowdId);
        if (crowdInfo != null) {
            ArrayList<CrowdInfo> delList = new ArrayList<CrowdInfo>();
            delList.add(crowdInfo);
            DataBaseManager.getInstance().updateCrowdInfos(null, delList);
        }
    }

    public static void updateCrowd(Long id, long crowdId, long memberId) {
        CrowdMember crowdMember = new CrowdMember(id, crowdId, memberId, null, null, null, null, null, null, null);
        ArrayList<CrowdMember> updateList = new ArrayList<CrowdMember>();
        updateList.add(crowdMember);

        DataBaseManager.getInstance().updateCrowdMembers(updateList, null);
    }

    public static void getFansList() {
    }

}
