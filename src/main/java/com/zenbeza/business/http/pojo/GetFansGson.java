/*
 * Gson target: an error string and a users list of id strings. users has no default and stays null
 * if the key is missing.
 */
package com.zenbeza.business.http.pojo;

import java.util.ArrayList;

public class GetFansGson {
	public String error;
	public ArrayList<FansId> users;

	public class FansId{
		public String id;
	}
}
