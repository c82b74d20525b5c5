/*
 * Collects the caller's uin, country code, language and, where available, the mobile network's MCC
 * and MNC, then sends them to the user IP host. All values are read once in the constructor;
 * getRequestParams only turns the stored fields into parameters.
 */
package com.zenbeza.business.http.session;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.loopj.android.http.RequestParams;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.business.http.pojo.UserIPGson;
import com.zenbeza.network.strategy.http.BaseAdapterSession;

import java.util.Locale;

public class GetUserIPSession extends BaseAdapterSession {
	private static final long serialVersionUID = 585423940678801112L;

	public static final String UIN = "uin";
	public static final String LOCALE = "locale";
	public static final String MCC = "mcc";
	public static final String MNC = "mnc";
	public static final String LANGUAGE = "language";
	
	private String uin = null;
	private String locale = null;
	private String mcc = null;
	private String mnc = null;
	private String language = null;

	public GetUserIPSession(Context context,String uin) {
		super(UserIPGson.class);

		this.uin = uin;
		Locale loc = context.getResources().getConfiguration().locale;
		
		// When the host properties flag debug mode, the literal "debug" goes out in place of the
		// real country.
		if( HostProperties.getHost("IsDeBug").equals("true") ){
			this.locale = "debug";
		}else{
			this.locale = loc.getCountry();
		}
		
		this.language = loc.getLanguage();
		
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        /**
         * 返回当前已注册的网络运营商信息
         */
        String operator = telephonyManager.getNetworkOperator(); 
        // Operator strings shorter than five characters leave mcc and mnc null. Otherwise the
        // first three characters are the MCC and the next two the MNC, so "310260" gives "310" and
        // "26", and any third MNC digit is dropped.
        if( null != operator && operator.length() >= 5 ){
        	this.mcc = operator.substring(0, 3);
        	this.mnc = operator.substring(3,5);
        }
	}
	
	@Override
	public String getUrl() {
		return HostProperties.getHost("GetUserIP");
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// "-1" is treated like a missing uin and the parameter is left out.
		if( uin != null && !uin.equals("-1")){
			params.put( UIN, uin );
		}
		// locale is always sent, unlike the optional values below.
		params.put( LOCALE,locale );
		
		this.putParamIfNotEmpty(params,MCC,mcc);
		this.putParamIfNotEmpty(params,MNC,mnc);
		this.putParamIfNotEmpty(params,LANGUAGE,language);

		return params;
	}

}
