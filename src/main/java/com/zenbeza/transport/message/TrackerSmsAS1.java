/*
 * Builds device command messages as ordered lists of text tokens. Each static factory makes a
 * fresh instance, adds a fixed command word first and then appends its arguments as strings.
 * Factories that validate input return null for out-of-range values instead of throwing. The
 * locate command adds the logged-in user id and the current time, so its tokens differ on each
 * call.
 */
package com.zenbeza.transport.message;

import com.zenbeza.account.share.LoginAccountInfo;
import com.zenbeza.healthy.util.Constant;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrackerSmsAS1 {
	
	public final static boolean SERVER_TEST = true;
	
	/**
	 * Index 0 holds the command word and later entries hold arguments in the order the factory
	 * appends them; the list is public and can be changed.
	 */
	public List<String> params; 
	
	public TrackerSmsAS1(){
		params = new ArrayList<String>();
	}
	
	public static TrackerSmsAS1 getSos(int index , String telno){
		String type = "SOS";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		// Zero or a negative index gives plain "SOS", and index 2 gives "SOS2".
		if(index > 0){
			type += index;
		}
		msg.params.add(type);
		msg.params.add(telno);
		return msg;
	}
	
	public static TrackerSmsAS1 getTransMode(int mode){
		String type = "MD";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(type);
		msg.params.add(String.valueOf(mode));
		return msg;
	}
	
	public static TrackerSmsAS1 getQueryStatus(int mode){
		String type = "SR";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(type);
		msg.params.add(String.valueOf(mode));
		return msg;
	}
	
	public static TrackerSmsAS1 getLocate(){
		String type = "DW";
		String userid = LoginAccountInfo.getLoginUserIdString();// 获取登陆用户ID
		String timestamp = System.currentTimeMillis() + ""; //发送命令时间戳，单位毫秒
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(type);
		msg.params.add(userid);
		msg.params.add(timestamp);
		Tracer.d(Constant.DEBUG, "Health","TrackerSmsAS1----------userid--------------:"+userid);
		Tracer.d(Constant.DEBUG, "Health","TrackerSmsAS1---timestamp--------------:"+timestamp);
		return msg;
	}
	
	public static TrackerSmsAS1 getBatteryWarn(int percent){
		// Zero-padded to at least three digits, so 5 becomes "005" and 100 stays "100".
		String strpercent = String.format(Locale.US, "%03d", percent);
		String type = "BLV";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(type);
		msg.params.add(strpercent);
		return msg;
	}
	
	public static TrackerSmsAS1 getFenceWarn(int alert, char nors, float lat
			, char eorw, float lon, int range){
		String type = "CWL";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		// Alert must be 0 to 3; a bad alert or hemisphere letter returns null, so callers must
		// check the result.
		if(alert < 0 || alert > 3){
			return null;
		}
		
		// The check ignores case, but the char is stored as given, so 'n' stays lowercase in the
		// message.
		if(Character.toUpperCase(nors) != 'N' && Character.toUpperCase(nors) != 'S'){
			return null;
		}
		
		if(Character.toUpperCase(eorw) != 'E' && Character.toUpperCase(eorw) != 'W'){
			return null;
		}
		
		
		msg.params.add(type);
		msg.params.add(String.valueOf(alert));
		msg.params.add(String.valueOf(nors));
		// Four decimals in the US locale keep a dot separator: 22.5f becomes "22.5000".
		String strlat = String.format(Locale.US, "%.04f", lat);
		msg.params.add(strlat);
		msg.params.add(String.valueOf(eorw));
		String strlon = String.format(Locale.US, "%.04f", lon);
		msg.params.add(strlon);
		msg.params.add(String.valueOf(range));
		return msg;
	}
	
	public static TrackerSmsAS1 getFactory(){
		String type = "FACTORY";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(type);
		return msg;
	}
	
	public static TrackerSmsAS1 getConfigServer(int type, String address, short port){
		String typestring = "SERVER";
		TrackerSmsAS1 msg = null;
		// Only types 0 and 1 build a message; any other type returns null.
		if(type == 0 || type == 1){
			msg = new TrackerSmsAS1();
			msg.params.add(typestring);
			msg.params.add(String.valueOf(type));
			msg.params.add(address);
			// the short is read unsigned, so a port above 32767 keeps its value
			msg.params.add(String.valueOf(port & 0xFFFF));
		}
		return msg;
	}
	
	public static TrackerSmsAS1 getConfigApn(String apn,String user, String pin){
		String typestring = "APN";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(typestring);
		msg.params.add(apn);
		// A null user or pin is skipped, so a null user with a non-null pin puts the pin in the
		// third slot.
		if(user != null){
			msg.params.add(user);
		}
		if(pin != null){
			msg.params.add(String.valueOf(pin));
		}
		return msg;
	}
	
	public static TrackerSmsAS1 getOpenCmd(){
		String typestring = "OPEN";
		TrackerSmsAS1 msg = new TrackerSmsAS1();
		msg.params.add(typestring);
		return msg;
	}
	
}
