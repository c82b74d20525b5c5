/*
 * Requests profile data for one user id and type, with is_bind as an optional parameter. onSuccess
 * reads the reply as UserInfoGson and requires an error code of "0". It then turns each returned
 * person into a UsrInfo keyed by the requested id and posts each one as its own event. Any other
 * outcome posts a network error for the session's response class.
 */
package com.zenbeza.business.http.session;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zenbeza.account.data.UsrInfo;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.business.http.pojo.FriendDetialGson;
import com.zenbeza.business.http.pojo.UserInfoGson;
import com.zenbeza.network.strategy.http.BaseAdapterSession;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;

public class GetUserInfoSession extends BaseAdapterSession {
	private static final String USER_ID = "user_id";
	private static final String TYPE = "type";
	private static final String IS_BIND = "is_bind";
	public static String PERSON = "person";
	public static String CARD = "card";
	public static String CAR = "car";
	public static String PERSON_PIC = "person_pic";
	public static String CARD_PIC = "card_pic";
	public static String CAR_PIC = "car_pic";
	public static String ALL = "all";
	public static String WORK = "work";
	public static String EDUCATION = "education";

	private String user_id;
	private String type;
	private String is_bind;

	public GetUserInfoSession(String user_id, String type, String is_bind) {
		super(FriendDetialGson.class);
		this.user_id = user_id;
		this.type = type;
		this.is_bind = is_bind;
	}

	@Override
	public String getUrl() {
		return HostProperties.getHost("GetAllKindsOfMsgByUserid");
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.put(USER_ID, user_id);
		params.put(TYPE, type);
		putParamIfNotEmpty(params,IS_BIND,is_bind);
		
		return params;
	}
	
	/**
	 * Maps null or empty strings to -1 so that missing numeric fields stay distinct from 0.
	 * Non-numeric text throws, and onSuccess turns that into a network error.
	 */
	private int parseIntNotEmpty(String numeric){
	    if( numeric != null && numeric.length() > 0){
	        return Integer.parseInt(numeric);
	    }else{
	        return -1 ;
	    }
	}
	
	@Override
	public void onSuccess(String responce) {
		try {
			Gson gson = new Gson();
			UserInfoGson objGson = gson.fromJson(responce, UserInfoGson.class);
			// A null error field or a null person list makes this throw, and the catch below
			// handles it.
			if (null != objGson && objGson.getError().contentEquals("0")) {
				ArrayList<UserInfoGson.Person> persons = objGson.getPerson();
				for(UserInfoGson.Person person:persons){
				    // Every UsrInfo gets the requested user_id, not an id taken from the person
				    // record, so several persons produce several events for the same id.
				    UsrInfo usrInfo = new UsrInfo(Long.parseLong(user_id));
				    usrInfo.setCity(parseIntNotEmpty(person.city_id));
				    usrInfo.setEmail(person.email);
				    usrInfo.setHead(person.head_pic);
				    usrInfo.setMobile(person.mobile);
				    usrInfo.setName(person.user_name_en);
				    usrInfo.setProvince(parseIntNotEmpty(person.prov_id));
				    usrInfo.setQQ(person.QQ);
				    usrInfo.setSex(parseIntNotEmpty(person.sex));
				    usrInfo.setShortId(parseIntNotEmpty(person.short_user_id));
				    usrInfo.setUsrSign(person.person_sign);
				    usrInfo.setVersion(parseIntNotEmpty(person.ver));
				    
				    postEvent(usrInfo);
				}
			} else {
				postNetErrorResult(mRespClazz);
				// 记录错误日志
				Tracer.d("BaseAdapterSession", "on success but parse json failed "+responce);
			}
		} catch (Exception e) {
			// The catch logs the URL, the parameters built again and the raw reply, so the failing
			// request can be reproduced.
			postNetErrorResult(mRespClazz);
			String log = "BaseAdapterSession:"+getUrl()+"|"+getRequestParams().toString()+"|"+responce;
			Tracer.debugException(e, log);
		}
	}
}
