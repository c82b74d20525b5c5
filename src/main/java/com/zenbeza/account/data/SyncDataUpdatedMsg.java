/*
 * Carries one of the DATATYPE codes plus either two long arguments or one object payload,
 * depending on which constructor is used; fields that are left unset keep their defaults of 0 and
 * null.
 */
package com.zenbeza.account.data;

public class SyncDataUpdatedMsg {
	public static final int DATATYPE_CROWD = 1;
	public static final int DATATYPE_CROWDMEMBER = 2;
	public static final int DATATYPE_FRIENDGROUP = 3;
	public static final int DATATYPE_MOODSHARE = 4;
	public static final int DATATYPE_FRIENDINFO = 5;
	public static final int DATATYPE_FRIENDNEWMSG = 6;
	public static final int DATATYPE_CROWDNEWMSG = 7;
	public int mDataType = 0;
	public Object mObject = null;
	public long mArg0 = 0;
	public long mArg1 = 0;
	public SyncDataUpdatedMsg(int dataType) {
		this.mDataType = dataType;
	}
	public SyncDataUpdatedMsg(int dataType, long arg0, long arg1) {
		this.mDataType = dataType;
		this.mArg0 = arg0;
		this.mArg1 = arg1;
	}
	public SyncDataUpdatedMsg(int dataType, Object object) {
		this.mDataType = dataType;
		this.mObject = object;
	}
}
