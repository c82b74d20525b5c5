/*
 * Recognises comma-separated command SMS from an "sms" endpoint and turns them into SmsAS1. The
 * first two fields must match PJNAME and PROTOCOL, ignoring case and surrounding spaces; the third
 * becomes the command and the rest its parameters.
 */
package com.zenbeza.pushclient.parser;

import com.zenbeza.pushclient.MParser;
import com.zenbeza.pushclient.pojo.SmsAS1;
import com.zenbeza.transport.endpoint.MEndPoint;

public class SmsGOnePV1Parser implements MParser {

	public static final String PJNAME = "G_ONE";
	public static final String PROTOCOL = "SV1.0";
	
	@Override
	public Object parseString(String strMsg, MEndPoint endPoint) {
		Object parsedMsg = null;
		if(endPoint==null || endPoint.getTransType()==null){
			return parsedMsg;
		}
		if(!endPoint.getTransType().equalsIgnoreCase("sms")){
			return parsedMsg;
		}
		// format: PJNAME,PROTOCOL,cmd[,param...]
		String[] lstParams = strMsg.split(",");
		// Fewer than three fields means there is no command: "G_ONE,SV1.0" gives null.
		if(lstParams.length < 3){
			return parsedMsg;
		}
		if(!lstParams[0].trim().equalsIgnoreCase(PJNAME)){
			return parsedMsg;
		}
		if(!lstParams[1].trim().equalsIgnoreCase(PROTOCOL)){
			return parsedMsg;
		}
		SmsAS1 as1 = new SmsAS1();
		as1.cmd = lstParams[2].trim();
		// "g_one, sv1.0 ,loc,a, b" yields cmd "loc" and params ["a","b"]; "G_ONE,SV1.0,reboot"
		// yields an empty, non-null array; split drops trailing empty fields, so "G_ONE,SV1.0,x,,"
		// has no params.
		as1.params = new String[lstParams.length-3];
		for(int i=3;i<lstParams.length;i++){
			as1.params[i-3] = lstParams[i].trim();
		}
		parsedMsg = as1;
		return parsedMsg;
	}

}
