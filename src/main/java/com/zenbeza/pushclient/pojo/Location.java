/*
 * Gson target holding a list of location entries, each with its own list of cell entries under
 * "ceil". The lists start empty, so absent arrays leave empty lists instead of nulls. The type
 * field stays null when PushJsonParser builds it, since that key is stripped first.
 */
package com.zenbeza.pushclient.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the "eq_loc" and "single-ind" push messages.
 */
public class Location {
	public String type;
	public String id;
	public String token;
	public List<Loc> loc= new ArrayList<Loc>();

	/**
	 * Declared static so Gson can create it without an enclosing Location instance.
	 */
	public static  class Loc {
		public String la;
		public String lo;
		public String a;
		public String t;
		public String s;
		public String mcc;
		public String mnc;
		public List<Ceil> ceil= new ArrayList<Ceil>();
	}
	
	public static  class Ceil {
		public String lac;
		public String cid;

	}
	
}
