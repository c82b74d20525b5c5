/*
 * Builds one database session over a SQLiteDatabase that owns twelve table DAOs, each built on a
 * session-private copy of the shared DaoConfig for its class. The constructor clones every config,
 * gives the copy an identity scope of the requested type, builds the DAO on that copy and
 * registers the DAO under its entity class with the base session, so the session's generic entity
 * operations can find it. Because each session clones its configs, the identity scopes belong to
 * this session alone, and clear() empties them without touching the shared map. Callers reach a
 * specific DAO through the getters, which return the instances fixed at construction.
 */
package com.zenbeza.account.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.zenbeza.account.database.entity.CityInfo;
import com.zenbeza.account.database.entity.CrowdInfo;
import com.zenbeza.account.database.entity.CrowdMember;
import com.zenbeza.account.database.entity.CrowdNewMsg;
import com.zenbeza.account.database.entity.FansInfo;
import com.zenbeza.account.database.entity.FriendComment;
import com.zenbeza.account.database.entity.FriendGroup;
import com.zenbeza.account.database.entity.FriendInfo;
import com.zenbeza.account.database.entity.FriendNewMsg;
import com.zenbeza.account.database.entity.FriendsMood;
import com.zenbeza.account.database.entity.ProvInfo;
import com.zenbeza.account.database.entity.RecvServiceMsg;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

	/**
	 * Per-session config copies: each one holds the identity scope that clear() resets, and the
	 * matching DAO below is built on it.
	 */
	private final DaoConfig friendGroupDaoConfig;
	private final DaoConfig friendInfoDaoConfig;
	private final DaoConfig fansInfoDaoConfig;
	private final DaoConfig friendNewMsgDaoConfig;
	private final DaoConfig crowdInfoDaoConfig;
	private final DaoConfig crowdMemberDaoConfig;
	private final DaoConfig crowdNewMsgDaoConfig;
	private final DaoConfig friendCommentDaoConfig;
	private final DaoConfig friendsMoodDaoConfig;
	private final DaoConfig recvServiceMsgDaoConfig;
    private final DaoConfig provInfoDaoConfig;
    private final DaoConfig cityInfoDaoConfig;

	/**
	 * One DAO per table, created once in the constructor and never replaced, so a getter returns
	 * the same instance for this session's whole life.
	 */
	private final FriendGroupDao friendGroupDao;
	private final FriendInfoDao friendInfoDao;
	private final FansInfoDao fansInfoDao;
	private final FriendNewMsgDao friendNewMsgDao;
	private final CrowdInfoDao crowdInfoDao;
	private final CrowdMemberDao crowdMemberDao;
	private final CrowdNewMsgDao crowdNewMsgDao;
	private final FriendCommentDao friendCommentDao;
	private final FriendsMoodDao friendsMoodDao;
	private final RecvServiceMsgDao recvServiceMsgDao;
    private final ProvInfoDao provInfoDao;
    private final CityInfoDao cityInfoDao;

	/**
	 * daoConfigMap must hold an entry for every one of the twelve DAO classes, since each lookup
	 * result is cloned directly and a missing entry fails here.
	 */
	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		// Stores the database in the base session before any DAO is built or registered.
		super(db);
		// Cloning keeps the identity scope set on this copy private to this session; initialising
		// it on the shared map entry would let separate sessions share cached entities.
		friendGroupDaoConfig = daoConfigMap.get(FriendGroupDao.class).clone();
		friendGroupDaoConfig.initIdentityScope(type);

		friendInfoDaoConfig = daoConfigMap.get(FriendInfoDao.class).clone();
		friendInfoDaoConfig.initIdentityScope(type);

		fansInfoDaoConfig = daoConfigMap.get(FansInfoDao.class).clone();
		fansInfoDaoConfig.initIdentityScope(type);

		friendNewMsgDaoConfig = daoConfigMap.get(FriendNewMsgDao.class)
				.clone();
		friendNewMsgDaoConfig.initIdentityScope(type);

		crowdInfoDaoConfig = daoConfigMap.get(CrowdInfoDao.class).clone();
		crowdInfoDaoConfig.initIdentityScope(type);

		crowdMemberDaoConfig = daoConfigMap.get(CrowdMemberDao.class).clone();
		crowdMemberDaoConfig.initIdentityScope(type);

		crowdNewMsgDaoConfig = daoConfigMap.get(CrowdNewMsgDao.class).clone();
		crowdNewMsgDaoConfig.initIdentityScope(type);

		friendCommentDaoConfig = daoConfigMap.get(FriendCommentDao.class)
				.clone();
		friendCommentDaoConfig.initIdentityScope(type);

		friendsMoodDaoConfig = daoConfigMap.get(FriendsMoodDao.class).clone();
		friendsMoodDaoConfig.initIdentityScope(type);

		recvServiceMsgDaoConfig = daoConfigMap.get(
				RecvServiceMsgDao.class).clone();
		recvServiceMsgDaoConfig.initIdentityScope(type);
		
		provInfoDaoConfig = daoConfigMap.get(ProvInfoDao.class).clone();
		provInfoDaoConfig.initIdentityScope(type);

		cityInfoDaoConfig = daoConfigMap.get(CityInfoDao.class).clone();
		cityInfoDaoConfig.initIdentityScope(type);

		// Each DAO is built only after its config has its identity scope, since the DAO takes the
		// config as it stands at this point; passing this links the DAO back to the session.
		friendGroupDao = new FriendGroupDao(friendGroupDaoConfig, this);
		friendInfoDao = new FriendInfoDao(friendInfoDaoConfig, this);
		fansInfoDao = new FansInfoDao(fansInfoDaoConfig, this);
		friendNewMsgDao = new FriendNewMsgDao(friendNewMsgDaoConfig, this);
		crowdInfoDao = new CrowdInfoDao(crowdInfoDaoConfig, this);
		crowdMemberDao = new CrowdMemberDao(crowdMemberDaoConfig, this);
		crowdNewMsgDao = new CrowdNewMsgDao(crowdNewMsgDaoConfig, this);
		friendCommentDao = new FriendCommentDao(friendCommentDaoConfig, this);
		friendsMoodDao = new FriendsMoodDao(friendsMoodDaoConfig, this);
		recvServiceMsgDao = new RecvServiceMsgDao(recvServiceMsgDaoConfig,
				this);
		
		provInfoDao = new ProvInfoDao(provInfoDaoConfig, this);
		cityInfoDao = new CityInfoDao(cityInfoDaoConfig, this);

		// Registration maps each entity class to its DAO in the base session, so session-level
		// calls given an entity object, such as an insert of a FriendGroup, are routed to
		// friendGroupDao.
		registerDao(FriendGroup.class, friendGroupDao);
		registerDao(FriendInfo.class, friendInfoDao);
		registerDao(FansInfo.class, fansInfoDao);
		registerDao(FriendNewMsg.class, friendNewMsgDao);
		registerDao(CrowdInfo.class, crowdInfoDao);
		registerDao(CrowdMember.class, crowdMemberDao);
		registerDao(CrowdNewMsg.class, crowdNewMsgDao);
		registerDao(FriendComment.class, friendCommentDao);
		registerDao(FriendsMood.class, friendsMoodDao);
		registerDao(RecvServiceMsg.class, recvServiceMsgDao);
		registerDao(ProvInfo.class, provInfoDao);
		registerDao(CityInfo.class, cityInfoDao);
	}

	/**
	 * Empties the identity scope of all twelve configs, so later loads read rows from the database
	 * again instead of returning entities already held by this session.
	 */
	public void clear() {
		friendGroupDaoConfig.getIdentityScope().clear();
		friendInfoDaoConfig.getIdentityScope().clear();
		fansInfoDaoConfig.getIdentityScope().clear();
		friendNewMsgDaoConfig.getIdentityScope().clear();
		crowdInfoDaoConfig.getIdentityScope().clear();
		crowdMemberDaoConfig.getIdentityScope().clear();
		crowdNewMsgDaoConfig.getIdentityScope().clear();
		friendCommentDaoConfig.getIdentityScope().clear();
		friendsMoodDaoConfig.getIdentityScope().clear();
		recvServiceMsgDaoConfig.getIdentityScope().clear();
		provInfoDaoConfig.getIdentityScope().clear();
		cityInfoDaoConfig.getIdentityScope().clear();
	}

	/**
	 * Getters return the DAOs fixed in the constructor; there is one per table and no lazy
	 * creation.
	 */
	public FriendGroupDao getFriendGroupDao() {
		return friendGroupDao;
	}

	public FriendInfoDao getFriendInfoDao() {
		return friendInfoDao;
	}

	public FansInfoDao getFansInfoDao() {
		return fansInfoDao;
	}

	public FriendNewMsgDao getFriendNewMsgDao() {
		return friendNewMsgDao;
	}

	public CrowdInfoDao getCrowdInfoDao() {
		return crowdInfoDao;
	}

	public CrowdMemberDao getCrowdMemberDao() {
		return crowdMemberDao;
	}

	public CrowdNewMsgDao getCrowdNewMsgDao() {
		return crowdNewMsgDao;
	}

	public FriendCommentDao getFriendCommentDao() {
		return friendCommentDao;
	}

	public FriendsMoodDao getFriendsMoodDao() {
		return friendsMoodDao;
	}

	public RecvServiceMsgDao getRecvServiceMsgDao() {
		return recvServiceMsgDao;
	}
	
	public ProvInfoDao getProvInfoDao() {
        return provInfoDao;
    }
	
	public CityInfoDao getCityInfoDao() {
        return cityInfoDao;
    }

}
