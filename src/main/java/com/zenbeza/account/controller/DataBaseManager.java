/*
 * Keeps one greenDAO database per logged-in account behind a shared instance. Writes go onto an
 * async session, and reloaded rows are pushed into AccountHolder's caches. The update* methods
 * queue deletes, insert-or-replace and a loadAll under the mAsyncSession lock. When a loadAll
 * finishes, onAsyncOperationCompleted routes the list by element type (or by mOperationMap for an
 * empty list) to an AccountHolder loader, and for crowds, members, groups and friends it posts a
 * SyncDataUpdatedMsg. init(Context) must run before getInstance, which reopens the database
 * whenever the login id differs from the stored owner.
 */
package com.zenbeza.account.controller;

import android.content.Context;

import com.zenbeza.account.data.SyncDataUpdatedMsg;
import com.zenbeza.account.database.dao.DaoSession;
import com.zenbeza.account.database.entity.CrowdInfo;
import com.zenbeza.account.database.entity.CrowdMember;
import com.zenbeza.account.database.entity.CrowdNewMsg;
import com.zenbeza.account.database.entity.FansInfo;
import com.zenbeza.account.database.entity.FriendGroup;
import com.zenbeza.account.database.entity.FriendInfo;
import com.zenbeza.account.database.entity.FriendNewMsg;
import com.zenbeza.account.database.entity.FriendsMood;
import com.zenbeza.account.database.op.DBManager;
import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered as the async session's listener in setUp, so each queued operation reports back
 * through onAsyncOperationCompleted once it finishes.
 */
public class DataBaseManager implements AsyncOperationListener{
	/**
	 * Built lazily by getInstance and replaced whenever the login user id no longer matches
	 * mOwner.
	 */
	private static DataBaseManager instance = null;
	
	/**
	 * Milliseconds the getAll* readers allow the async queue before giving up.
	 */
	static final int TIMEWAITFORCOMPLETED = 500;

	protected DaoSession mDaoSession;
	protected AsyncSession mAsyncSession;
	/**
	 * Copy-on-write, so the listener can clear and add to it while another thread iterates it.
	 */
	protected List<AsyncOperation> mCompletedOperationsList;
	/**
	 * Records which entity a queued loadAll targets, so an empty result can still be routed.
	 * Entries are removed once the operation completes. Read and written only under the
	 * mAsyncSession lock, which the update* methods hold from queuing a reload until its entry is in.
	 */
	protected Map<AsyncOperation,Class<?>> mOperationMap;
	
	/**
	 * Static, so they outlive each instance: mContext comes from init(Context) and feeds every
	 * rebuild, and mOwner names the user whose database is open.
	 */
	private static Context mContext;
	private static String mOwner;
	
	/**
	 * Opens the owner's database through setOwner; only the private init calls this.
	 */
	private DataBaseManager(Context context,String owner) {
		this();
		mContext = context;
		setOwner(owner);
	}
	
	/**
	 * Uses a session opened elsewhere and leaves mOwner untouched.
	 */
	public DataBaseManager(DaoSession dao) 
	{
		this();
		setUp(dao);
	}
	

	/**
	 * Leaves every session field null; setUp must run before any update* method, since those lock
	 * on mAsyncSession.
	 */
	public DataBaseManager() 
	{
		super();
	}
	
	/**
	 * A null dao is ignored and leaves the manager unready. Otherwise it opens one async session,
	 * resets the completion list and operation map, and attaches the listener, so loadAll results
	 * reach the caches.
	 */
	protected void setUp(DaoSession dao) 
	{
		if(dao!=null)
		{
			mDaoSession = dao;
			mAsyncSession = mDaoSession.startAsyncSession();
			mCompletedOperationsList = new CopyOnWriteArrayList<AsyncOperation>();
			mOperationMap = new HashMap<AsyncOperation,Class<?>>();
			
			mAsyncSession.setListener(this);
		}
	}
	
	/**
	 * Detaches the listener before dropping the session, so completions that arrive later do not
	 * reach this instance. It then clears the DAO caches and closes the database file.
	 * mOperationMap is not reset here; setUp replaces it on the next open.
	 */
	protected void unLoad()
	{
		try{
			if(mAsyncSession!=null)
			{
				mAsyncSession.setListener(null);
				mCompletedOperationsList = null;
				mAsyncSession = null;
			}
			if( mDaoSession != null )
			{
				mDaoSession.clear();
				mDaoSession.getDatabase().close();
				mDaoSession = null;
			}
			// With the owner cleared, any later setOwner call sees a change and goes through
			// unLoad and reopening.
			mOwner = null;
		}catch( Exception e )
		{
			Tracer.debugException(e);
			mAsyncSession = null;
			mDaoSession = null;
			mOwner = null;
		}
	}
	/**
	 * The argument goes straight to the async session's waitForCompletion, which takes
	 * milliseconds. Returns whether all queued work finished in that time.
	 */
	public boolean waitForCompletion(int ms)
	{
		return mAsyncSession.waitForCompletion(ms);
	}
	/**
	 * Only LoadAll results reach the caches; insert and delete completions fall through to the map
	 * cleanup. A non-empty list is routed by the class of its first element, so reloads of moods,
	 * messages and fans are handled as well as the four the update* methods queue.
	 */
	@Override
	public void onAsyncOperationCompleted(AsyncOperation operation) {
		// only the latest completed operation is kept
		mCompletedOperationsList.clear();
		mCompletedOperationsList.add(operation);
		if(AsyncOperation.OperationType.LoadAll == operation.getType())
		{
			// Example: a finished loadAll(FriendInfo.class) with 3 rows has a FriendInfo first
			// element, so the list goes to LoadFriendInfo and a DATATYPE_FRIENDINFO message is
			// posted.
			List<?> list = (List<?>)operation.getResult();
			if(list!=null && list.size()>0)
			{
				Object obj = list.get(0);
				if(obj instanceof CrowdInfo)
				{
					AccountHolder.LoadCrowdInfo((List<CrowdInfo>)list);
					EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_CROWD));
				}else if(obj instanceof CrowdMember)
				{
					AccountHolder.LoadCrowdMember((List<CrowdMember>)list);
					EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_CROWDMEMBER));
				}else if(obj instanceof FriendGroup)
				{
					AccountHolder.LoadFriendGroup((List<FriendGroup>)list);
					EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_FRIENDGROUP));
				}else if(obj instanceof FriendInfo)
				{
					AccountHolder.LoadFriendInfo((List<FriendInfo>)list);
					EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_FRIENDINFO));
				}
				else if(obj instanceof FriendsMood)
				{
					AccountHolder.LoadFriendMood((List<FriendsMood>)list);
				}
				else if (obj instanceof FriendNewMsg){
					AccountHolder.LoadFriendMsg((List<FriendNewMsg>)list);
				}
				else if (obj instanceof CrowdNewMsg){
					AccountHolder.LoadCrowdMsg((List<CrowdNewMsg>)list);
				}
				else if (obj instanceof FansInfo){
					AccountHolder.LoadFans((List<FansInfo>)list);
				}
			}else{
				// Empty result: the entity type is only known from the operation map
				Class<?> clazz;
				synchronized(mAsyncSession)
				{
					clazz = mOperationMap.get(operation);
				}
				// An operation with no map entry (such as the mood reload) or an empty list of any
				// type other than FriendInfo or CrowdInfo makes no cache call.
				if(clazz!=null)
				{
					if(clazz == FriendInfo.class)
					{
						AccountHolder.LoadFriendInfo((List<FriendInfo>)list);
						EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_FRIENDINFO));
					}else if(clazz == CrowdInfo.class)
					{
						AccountHolder.LoadCrowdInfo((List<CrowdInfo>)list);
						EventBus.getDefault().post(new SyncDataUpdatedMsg(SyncDataUpdatedMsg.DATATYPE_CROWD));
					}
				}
			}
		}else if(AsyncOperation.OperationType.InsertOrReplace == operation.getType())
		{
			
		}else if(AsyncOperation.OperationType.DeleteByKey == operation.getType())
		{
			
		}
		// Runs for every operation type, so map entries for finished reloads do not accumulate;
		// removing an absent key changes nothing.
		synchronized(mAsyncSession)
		{
			mOperationMap.remove(operation);
		}
	}
	/**
	 * Reports whether that queued operation has finished, without waiting.
	 */
	protected boolean assertSingleOperationCompleted(AsyncOperation operation){
		return operation.isCompleted();
	}
	/**
	 * Replaces the whole mood table with a delete-all, insert and reload. All three are queued
	 * under the session lock, so another thread's queued work cannot land between them. The reload
	 * is not put in mOperationMap, so an empty mood table never reaches the cache.
	 */
	public synchronized void updateFriendMoods(List<FriendsMood> friendsMood)
	{
		synchronized(mAsyncSession)
		{
			mAsyncSession.deleteAll(FriendsMood.class);
			mAsyncSession.insertOrReplaceInTx(FriendsMood.class, friendsMood);
			mAsyncSession.loadAll(FriendsMood.class);
		}
	}
	/**
	 * Queues deletes, then upserts, and a reload only if at least one list was given. An empty but
	 * non-null list still counts, while two nulls return false and queue nothing. The reload is
	 * mapped while the lock is held, so the listener's lookup waits until the entry exists.
	 */
	public boolean updateCrowdInfos(List<CrowdInfo> crowdInfos,Iterable<CrowdInfo> delCrowds) {
		AsyncOperation operation;
		boolean bRet = false;
		synchronized(mAsyncSession)
		{
			if(delCrowds!=null)
			{
				mAsyncSession.deleteInTx(CrowdInfo.class, delCrowds);
				bRet = true;
			}
			if(null != crowdInfos){
				mAsyncSession.insertOrReplaceInTx(CrowdInfo.class, crowdInfos);
				bRet = true;
			}
			
			if( bRet )
			{
				operation = mAsyncSession.loadAll(CrowdInfo.class);
				if(operation != null)
				mOperationMap.put(operation, CrowdInfo.class);
			}
		}
		return bRet;
	}
	
	/**
	 * Turns crowd ids into cached CrowdInfo objects; ids with no cached crowd are skipped.
	 * Example: ids 5 and 9 with only 5 cached delete just crowd 5, and a null id list deletes
	 * nothing.
	 */
	public boolean updateCrowdInfosByKey(List<CrowdInfo> crowdInfos,Iterable<Long> delCrowds) {
		List<CrowdInfo> delRealCrowds = null;
		if(delCrowds!=null)
		{
			CrowdInfo crowdinfo;
			delRealCrowds = new ArrayList<CrowdInfo>();
			for( Long delcrowdid : delCrowds )
			{
				crowdinfo = AccountHolder.getCrowdInfo(delcrowdid);
				if( null != crowdinfo )
					delRealCrowds.add(crowdinfo);
			}
		}
		return updateCrowdInfos(crowdInfos,delRealCrowds);
	}
	
	/**
	 * Same delete, upsert and reload sequence as updateCrowdInfos, here for CrowdMember; the
	 * listener's empty-result branch has no case for members.
	 */
	public boolean updateCrowdMembers(List<CrowdMember> crowdMembers,Iterable<CrowdMember> delMembers) {
		AsyncOperation operation;
		boolean bRet = false;
		
		synchronized(mAsyncSession)
		{
			if(delMembers!=null)
			{
				mAsyncSession.deleteInTx(CrowdMember.class, delMembers);
				bRet = true;
			}
			if(null != crowdMembers){
				mAsyncSession.insertOrReplaceInTx(CrowdMember.class, crowdMembers);
				bRet = true;
			}
			if(bRet)
			{
				operation = mAsyncSession.loadAll(CrowdMember.class);
				if(operation != null)
				{
				mOperationMap.put(operation, CrowdMember.class);
				}
			}
		}
		return bRet;
	
	}
	
	/**
	 * For each id, scans the cached member list and matches with compareTo, so boxed ids compare
	 * by value rather than by reference. The cost grows with ids times cached members, and
	 * unmatched ids are dropped.
	 */
	public boolean updateCrowdMembersByKey(List<CrowdMember> crowdMembers,Iterable<Long> delMembers) {
		List<CrowdMember> delRealMembers = null;
		if(delMembers!=null)
		{
			CrowdMember delmember = null;
			delRealMembers = new ArrayList<CrowdMember>();
			List<CrowdMember> cachedMembers = AccountHolder.getCrowdMemberList();
			for( Long delmemberid : delMembers )
			{
				delmember = null;
				for(CrowdMember member:cachedMembers)
				{
					if(delmemberid.compareTo(member.getId())==0)
					{
						delmember = member;
						break;
					}
				}
				if( null != delRealMembers && delmember != null)
					delRealMembers.add(delmember);
			}
		}
		return updateCrowdMembers(crowdMembers,delRealMembers);
	}
	
	/**
	 * Same sequence as updateCrowdInfos for FriendGroup; an empty group reload is not routed to
	 * the cache.
	 */
	public boolean updateFriendGroup(List<FriendGroup> friendGroups,Iterable<FriendGroup> delGroup) {
		AsyncOperation operation;
		boolean bRet = false;
		synchronized(mAsyncSession)
		{
			if(delGroup!=null)
			{
				mAsyncSession.deleteInTx(FriendGroup.class, delGroup);
				bRet = true;
			}
			if(null != friendGroups){
				mAsyncSession.insertOrReplaceInTx(FriendGroup.class, friendGroups);
				bRet = true;
			}
			
			if( bRet )
			{
				operation = mAsyncSession.loadAll(FriendGroup.class);
				if(operation != null)
				mOperationMap.put(operation, FriendGroup.class);
			}
		}
		return bRet;
	}
	/**
	 * Resolves group ids through AccountHolder.getFriendGroup and skips ids with no cached group.
	 */
	public boolean updateFriendGroupByKey(List<FriendGroup> friendGroups,Iterable<Long> delGroup) {
		List<FriendGroup> delRealGroup = null;
		if(delGroup!=null)
		{
			FriendGroup friendgroup;
			delRealGroup = new ArrayList<FriendGroup>();
			for( Long delfgroupid : delGroup )
			{
				friendgroup = AccountHolder.getFriendGroup(delfgroupid);
				if( null != friendgroup )
					delRealGroup.add(friendgroup);
			}
		}
		return updateFriendGroup(friendGroups,delRealGroup);
	}
	
	/**
	 * Same sequence as updateCrowdInfos for FriendInfo; an empty reload still reaches
	 * LoadFriendInfo through the map.
	 */
	public boolean updateFriendInfo(List<FriendInfo> friendInfos,Iterable<FriendInfo> delFriends) {
		AsyncOperation operation;
		boolean bRet = false;
		synchronized(mAsyncSession)
		{
			if(delFriends!=null)
			{
				mAsyncSession.deleteInTx(FriendInfo.class, delFriends);
				bRet = true;
			}
			if(null != friendInfos){
				mAsyncSession.insertOrReplaceInTx(FriendInfo.class, friendInfos);
				bRet = true;
			}
			
			if( bRet )
			{
				operation = mAsyncSession.loadAll(FriendInfo.class);
				if(operation != null)
				mOperationMap.put(operation, FriendInfo.class);
			}
		}
		return bRet;
	}
	/**
	 * Resolves friend ids through AccountHolder.getFriendInfo and skips ids with no cached friend.
	 */
	public boolean updateFriendInfoByKey(List<FriendInfo> friendInfos,Iterable<Long> delFriends) {
		List<FriendInfo> delReal = null;
		if(delFriends!=null)
		{
			FriendInfo friendinfo;
			delReal = new ArrayList<FriendInfo>();
			for( Long delfriendid : delFriends )
			{
				friendinfo = AccountHolder.getFriendInfo(delfriendid);
				if( null != friendinfo )
					delReal.add(friendinfo);
			}
		}
		return updateFriendInfo(friendInfos,delReal);
	}
	 /**
	  * owner must be non-null, since equals is called on it. A different owner unloads the current
	  * database first. A writable session is tried before a readable one, and if both come back
	  * null the manager stays unready.
	  */
	 public void setOwner( String owner )
	 {
		 if( !owner.equals(mOwner))
		 {
			 unLoad();
		 }
		 mOwner = owner;
		 if( mDaoSession == null )
		 {
			 setUp(DBManager.getDBDaoWritable(mContext, mOwner,null));
		 }
		 if( mDaoSession == null )
		 {
			 setUp(DBManager.getDBDaoReadable(mContext, mOwner,null));
		 }
	 }
	
	/**
	 * True when an instance exists and its database opened; it logs which of the two is missing.
	 */
	public static boolean ready(){
		if (instance == null){
			Tracer.d("SyncBGService", "SyncBGService instance null");
		}else if(instance.mDaoSession == null){
			Tracer.d("SyncBGService", "SyncBGService DaoSession null");
		}
		
		return !(instance==null || instance.mDaoSession == null);
	}
	/**
	 * Only getInstance uses this; the public overload stores the context the new instance needs.
	 */
	private static void init(Context context,String owner){
		instance = new DataBaseManager(context,owner);
	}
	public static void init(Context context){
		mContext = context;
	}
	/**
	 * Rebuilds the instance whenever the logged-in user id differs from the current owner, so each
	 * account gets its own database; the previous owner's is unloaded first. Example: owner "1001"
	 * and login "1002" gives a new instance for "1002".
	 */
	public static DataBaseManager getInstance(){
		if(instance==null)
		{
			// First call: build for the current login id.
			init(mContext,LoginAccountInfo.getLoginUserIdString());
		}else if(!LoginAccountInfo.getLoginUserIdString().contentEquals(mOwner))
		{
			// the old owner's database is closed and its listener detached first
			instance.unLoad();
			init(mContext,LoginAccountInfo.getLoginUserIdString());
		}
		return instance;
	}
	/**
	 * Queued with no reload, so this call does not refresh the cached message lists; with no open
	 * database it does nothing.
	 */
	public void clearFriendNewMsg(FriendNewMsg msg){
		if ( mAsyncSession != null)
			mAsyncSession.delete(msg);
	}
	public void updateFriendNewMsg(FriendNewMsg msg){
		if ( mAsyncSession != null)
			mAsyncSession.insertOrReplace(msg);
	}
	public void clearCrowdNewMsg(CrowdNewMsg msg){
		if ( mAsyncSession != null)
			mAsyncSession.delete(msg);
	}
	public void updateCrowdNewMsg(CrowdNewMsg msg){
		if ( mAsyncSession != null)
			mAsyncSession.insertOrReplace(msg);
	}
	/**
	 * Reads straight from the DAO on the caller's thread. With no session the result is an empty
	 * list, and while queued work is pending isCompleted is false and the result is null. Because
	 * isCompleted is checked first, the 500 ms wait runs only once the queue already reports done.
	 */
	public List<CrowdInfo> getAllCrowds(){
		if( mAsyncSession == null )
			return new ArrayList<CrowdInfo>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getCrowdInfoDao().loadAll():null;
	}
	
	/**
	 * Same three outcomes as getAllCrowds: an empty list, null while busy, or every stored row.
	 */
	public List<CrowdMember> getAllCrowdMembers(){
		if ( mAsyncSession == null)
			return new ArrayList<CrowdMember>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getCrowdMemberDao().loadAll():null;
	}
	
	public List<FriendGroup> getAllFriendGroups(){
		if ( mAsyncSession == null)
			return new ArrayList<FriendGroup>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getFriendGroupDao().loadAll():null;
	}
	
	public List<FriendInfo> getAllFriends(){
		if ( mAsyncSession == null)
			return new ArrayList<FriendInfo>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getFriendInfoDao().loadAll():null;
	}
	
	public List<FriendsMood> getAllMoods(){
		if ( mAsyncSession == null)
			return new ArrayList<FriendsMood>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getFriendsMoodDao().loadAll():null;
	}
	
	public List<FriendNewMsg> getAllFriendMsg(){
		if ( mAsyncSession == null)
			return new ArrayList<FriendNewMsg>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getFriendNewMsgDao().loadAll():null;
	}

	public List<CrowdNewMsg> getAllCrowdMsg(){
		if ( mAsyncSession == null)
			return new ArrayList<CrowdNewMsg>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getCrowdNewMsgDao().loadAll():null;
	}
	
	/**
	 * Same outcomes as getAllCrowds, read from the fans table.
	 */
	public List<FansInfo> getAllFans(){
		if ( mAsyncSession == null)
			return new ArrayList<FansInfo>();
		return mAsyncSession.isCompleted() && mAsyncSession.waitForCompletion(TIMEWAITFORCOMPLETED)?mDaoSession.getFansInfoDao().loadAll():null;
	}
}
