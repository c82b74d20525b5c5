/*
 * Robolectric tests that feed parsed server replies into AccountHolder, wait for the queued
 * database writes, drop every cached copy and load again, so each assertion reads what actually
 * reached SQLite. Each test takes a new user id from a static counter, so DataBaseManager opens an
 * empty per-user database and no test sees another's rows; tearDown restores the id found before.
 * The tests cover friend groups and friends, including removal of what a later group sync omits,
 * partial friend pages, crowds and their members, moods, unread counters and login history.
 */
package com.zenbeza.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.zenbeza.account.database.entity.FriendInfo;
import com.zenbeza.account.database.entity.FriendsMood;
import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.business.http.pojo.FriendDetialGson;
import com.zenbeza.business.http.pojo.GetCrowdGson;
import com.zenbeza.business.http.pojo.GetGroupGson;
import com.zenbeza.business.http.pojo.GetMoodGson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The per-user account database (wkl_<user id>) as AccountHolder fills it from server replies and
 * reads it back: AccountHolder -> DataBaseManager -> DBManager -> DaoMaster/DaoSession -> DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseTest {

    /**
     * Static so it keeps counting across tests: JUnit builds a new instance for every test, so an
     * instance field would hand each test the same id.
     */
    private static long nextUser = 300000001L;
    private long savedUser;
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Saved so tearDown can put back the global user id exactly as it was found.
        savedUser = LoginAccountInfo.getUser_id();
        // a user of its own per test, so DataBaseManager opens a fresh database in this test's context
        LoginAccountInfo.setUser_id(nextUser++);
        // Must follow setUser_id, because the database opened is chosen by the current user id.
        DataBaseManager.init(ctx); // as InitialWatcher.initialEnvironment does at start
        AccountHolder.LoadAllData(ctx);
    }

    @After
    public void tearDown() {
        LoginAccountInfo.setUser_id(savedUser);
    }

    /** Waits for the queued writes, forgets every cached object and loads all from SQLite again. */
    private void reload() {
        DataBaseManager db = DataBaseManager.getInstance();
        // Writes are queued, so without this wait the reload could read before they land; a false
        // return, meaning the writes did not finish within the limit, fails the test.
        assertTrue(db.waitForCompletion(5000));
        // Clearing the DAO session drops the objects it still holds in memory, so the next load
        // builds them from the stored rows.
        db.mDaoSession.clear();
        // AccountHolder keeps its own caches as well; they are emptied and then refilled from the
        // database.
        AccountHolder.ClearAllData();
        AccountHolder.LoadAllData(ctx);
    }

    @Test
    public void friendGroupsAndFriendsFromServerAreStoredAndLaterSyncsRemoveWhatTheServerDropped() {
        Gson gson = new Gson();
        // Gson parses this loosely quoted JSON; ids and flags arrive as strings and are read back
        // below by long keys and as Integer fields, so the update converts them.
        AccountHolder.updateFriendGroupList(gson.fromJson("{error:'0',groups:["
                + "{group_id:'11',group_name:'Family',group_atti:'1',group_remark:'r1',"
                + "users:[{friend_id:'501',friend_name:'Mum',friend_type:'2'}]},"
                + "{group_id:'12',group_name:'Work',group_atti:'0',group_remark:'r2',"
                + "users:[{friend_id:'502',friend_name:'Boss',friend_type:'1'}]}]}", GetGroupGson.class));
        reload();
        assertEquals(2, AccountHolder.getFriendGroupList().size());
        assertEquals("Family", AccountHolder.getFriendGroup(11L).getName());
        assertEquals(Integer.valueOf(1), AccountHolder.getFriendGroup(11L).getGroupAtti());
        assertEquals("r2", AccountHolder.getFriendGroup(12L).getRemark());
        FriendInfo boss = AccountHolder.getFriendInfo(502L);
        // Boss's group id comes from the group that listed him, 12, and friend_type "1" becomes
        // type 1.
        assertEquals(Long.valueOf(12), boss.getGroupId());
        assertEquals("Boss", boss.getName());
        assertEquals(Integer.valueOf(1), boss.getType());

        // total equals the number of persons listed, so this is a full page; these details fill
        // fields the group sync left empty.
        AccountHolder.updateFriendInfoList(gson.fromJson("{error:'0',total:'2',person:["
                + "{friend_id:'501',friend_name:'Mum',user_name_en:'mary',user_name_ch:'Mary',person_sign:'hi',"
                + "head_pic:'h.png',short_user_id:'77',mobile:'123',QQ:'9',sex:'1',email:'m@x.example',prov_id:'3',city_id:'4'},"
                + "{friend_id:'502',friend_name:'Boss',short_user_id:'78'}]}", FriendDetialGson.class));
        reload();
        FriendInfo mum = AccountHolder.getFriendInfo(501L);
        assertEquals("mary", mum.getNameEn());
        assertEquals("Mary", mum.getNameCh());
        assertEquals("hi", mum.getSign());
        assertEquals("h.png", mum.getHeadPic());
        assertEquals(Integer.valueOf(77), mum.getShortId());
        assertEquals("9", mum.getQQ());
        assertEquals(Integer.valueOf(4), mum.getCity());
        // Mum's group id, set by the earlier group sync, survives the detail update.
        assertEquals(Long.valueOf(11), mum.getGroupId());

        // the server no longer lists group 12: it and its only member go
        AccountHolder.updateFriendGroupList(gson.fromJson("{error:'0',groups:["
                + "{group_id:'11',group_name:'Family',group_atti:'1',group_remark:'r1',"
                + "users:[{friend_id:'501',friend_name:'Mum',friend_type:'2'}]}]}", GetGroupGson.class));
        reload();
        assertNull(AccountHolder.getFriendGroup(12L));
        // Boss belonged only to group 12, so he goes with it, leaving one friend.
        assertNull(AccountHolder.getFriendInfo(502L));
        assertEquals(1, AccountHolder.getFriendInfoList().size());
        // The detail fields stored for Mum survive a group sync that carries only name and type.
        assertEquals("mary", AccountHolder.getFriendInfo(501L).getNameEn());
    }

    @Test
    public void aGroupStoredWithoutRemarkSyncsAgain() {
        // No group_remark here, so the group is stored with a null remark.
        GetGroupGson groups = new Gson().fromJson("{error:'0',groups:[{group_id:'13',group_name:'Gym',group_atti:'0',"
                + "users:[{friend_id:'503',friend_name:'Coach',friend_type:'1'}]}]}", GetGroupGson.class);
        AccountHolder.updateFriendGroupList(groups);
        reload();
        // The same reply applied a second time meets the stored null remark; the group must still
        // read back by its name afterwards.
        AccountHolder.updateFriendGroupList(groups);
        reload();
        assertEquals("Gym", AccountHolder.getFriendGroup(13L).getName());
    }

    @Test
    public void aPartialPageOfFriendsDeletesNoneItLeavesOut() {
        Gson gson = new Gson();
        AccountHolder.updateFriendInfoList(gson.fromJson("{error:'0',total:'2',person:["
                + "{friend_id:'501',friend_name:'Mum'},{friend_id:'502',friend_name:'Boss'}]}", FriendDetialGson.class));
        reload();
        // The reply lists one of a stated total of two, a partial page: the listed friend is
        // renamed and the friend left out is kept.
        AccountHolder.updateFriendInfoList(gson.fromJson("{error:'0',total:'2',person:["
                + "{friend_id:'501',friend_name:'Mother'}]}", FriendDetialGson.class));
        reload();
        assertEquals("Mother", AccountHolder.getFriendInfo(501L).getName());
        assertEquals("Boss", AccountHolder.getFriendInfo(502L).getName());
    }

    @Test
    public void crowdsAndTheirMembersFromServerAreStored() {
        // One crowd with two member rows; crown_cnt "2" is read back as the crowd count and
        // city_id "4" as the city.
        AccountHolder.updateCrowdInfoList(new Gson().fromJson("{error:'0',crowd:[{crowd_id:'900',user_id:'501',"
                + "crowd_name:'Runners',crowd_remark:'fast',prov_id:'3',city_id:'4',crown_cnt:'2',flag:'1',"
                + "crt_time:'100',chg_time:'200',version:'5',auth:'1',crowd_ad:'ad',crowd_person:["
                + "{auto_id:'1',crowd_id:'900',friend_id:'501',is_admin:'1',crt_time:'100',chg_time:'200',version:'5'},"
                + "{auto_id:'2',crowd_id:'900',friend_id:'502',is_admin:'0',crt_time:'100',chg_time:'200',version:'5'}]}]}",
                GetCrowdGson.class));
        reload();
        assertEquals(1, AccountHolder.getCrowdInfoList().size());
        assertEquals("Runners", AccountHolder.getCrowdInfo(900L).getCrowdName());
        assertEquals(501L, AccountHolder.getCrowdInfo(900L).getUserId());
        assertEquals(2, AccountHolder.getCrowdInfo(900L).getCrowdCnt());
        assertEquals(Integer.valueOf(4), AccountHolder.getCrowdInfo(900L).getCityId());
        assertEquals(2, AccountHolder.getCrowdMemberList(900L).size());
        // Members are found by the pair of crowd id and friend id; is_admin "1" reads back as 1.
        assertEquals(Integer.valueOf(1), AccountHolder.getCrowdMember(900L, 501L).getIsAdmin());
    }

    @Test
    public void friendMoodsFromServerAreStored() {
        AccountHolder.updateFriendMoodList(new Gson().fromJson("{error:'0',share:["
                + "{share_id:'41',user_id:'501',content:'ran 10k',url:'u',crt_time:'100',flag:'0',sztype:'1',"
                + "chg_time:'110',source_id:'0',up_num:'3',commet_num:'2',relay_num:'1',mark:'0'},"
                + "{share_id:'40',user_id:'502',content:'walked',url:'',crt_time:'90',flag:'0',sztype:'1',"
                + "chg_time:'90',source_id:'0',up_num:'0',commet_num:'0',relay_num:'0',mark:'0'}]}", GetMoodGson.class));
        reload();
        List<FriendsMood> moods = AccountHolder.getFriendMoodList();
        assertEquals(2, moods.size());
        // The load order is not asserted, so the mood whose share_id was 41 is picked from either
        // position.
        FriendsMood mood = moods.get(1).getId() == 41L ? moods.get(1) : moods.get(0);
        assertEquals(501L, mood.getUsrId());
        assertEquals("ran 10k", mood.getContent());
        // chg_time "110" is read back as the number 110, and commet_num "2" as the comment count.
        assertEquals(110, mood.getChgTime());
        assertEquals(Integer.valueOf(2), mood.getCommentNum());
    }

    @Test
    public void unreadCountsAreKeptPerFriendAndCrowdAndClearedWhenRead() {
        AccountHolder.addFriendNewMsg(501L, 3);
        AccountHolder.addFriendNewMsg(502L, 1);
        // Clearing removes the row itself, not just its count, so 502 reads back as null.
        AccountHolder.clearFriendNewMsg(502L);
        AccountHolder.incCrowdNewMsg(900L);
        // Two increments on a crowd with no row yet give a count of 2.
        AccountHolder.incCrowdNewMsg(900L);
        AccountHolder.addCrowdNewMsg(901L, 5);
        reload();
        assertEquals(Integer.valueOf(3), AccountHolder.getFriendNewMsg(501L).getCount());
        assertNull(AccountHolder.getFriendNewMsg(502L));
        // Only 501 is left, since 502 was cleared.
        assertEquals(1, AccountHolder.getFriendNewMsgList().size());
        assertEquals(Integer.valueOf(2), AccountHolder.getCrowdNewMsg(900L).getCount());
        assertNotNull(AccountHolder.getCrowdNewMsg(901L));
        assertEquals(Integer.valueOf(5), AccountHolder.getCrowdNewMsg(901L).getCount());
    }

    @Test
    public void moreUnreadMessagesAddToTheCountsHeld() {
        AccountHolder.addFriendNewMsg(501L, 3);
        // Counts add up: 3 + 2 = 5 for the friend, and 5 + 1 = 6 for crowd 901.
        AccountHolder.addFriendNewMsg(501L, 2);
        AccountHolder.addCrowdNewMsg(901L, 5);
        AccountHolder.addCrowdNewMsg(901L, 1);
        reload();
        assertEquals(Integer.valueOf(5), AccountHolder.getFriendNewMsg(501L).getCount());
        assertEquals(Integer.valueOf(6), AccountHolder.getCrowdNewMsg(901L).getCount());
    }

    @Test
    public void loginHistoryKeepsTheNameButNotThePassword() {
        AccountHolder.saveHistory(ctx, "ann@example.com", "secret1");
        // The prefix "ann" finds the saved name.
        assertEquals(Collections.singletonList("ann@example.com"), AccountHolder.getLoginUserHistory(ctx, "ann"));
        // No value stored in the history preference file equals the password.
        assertFalse(ctx.getSharedPreferences("login_history_pref", Context.MODE_PRIVATE).getAll().containsValue("secret1"));
    }
}
