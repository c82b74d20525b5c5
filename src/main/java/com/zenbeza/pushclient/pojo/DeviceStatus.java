/*
 * Gson target for a device status payload, whose nested Loc, Fence, Care and Ceil classes mirror
 * nested JSON objects and arrays. Every nested class implements Serializable because serializing a
 * DeviceStatus also serializes the objects held in its fields.
 */
package com.zenbeza.pushclient.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the "eq_stat" push message.
 */
public class DeviceStatus  implements Serializable {
	public String eq_type;
	public String ol;
	public String t;
	public String eqp;
	public String id;
	
	public String mode;
	/**
	 * Unlike the lists, loc stays null when the payload has no "loc" object.
	 */
	public Loc loc;
	/**
	 * The lists start empty because Gson builds the object through its default constructor, so a
	 * payload without "fence" or "care" leaves an empty list rather than null.
	 */
	public List<Fence> fence = new ArrayList<Fence>();
	public List<Care> care = new ArrayList<Care>();

	public static class Loc implements Serializable{
		public String la;
		public String lo;
		public String t;
		public String mcc;
		public String mnc;
		/**
		 * Same empty default for ceil when the "ceil" key is absent.
		 */
		public List<Ceil> ceil = new ArrayList<Ceil>();
	}
	
	public static class Fence implements Serializable {
		public String aid;
		public String mode;
		public String cla;
		public String clo;
		public String acc_id;
		public String ran;
	}
	
	public static class Care implements Serializable {
		public String aid;
		public String acc_id;
		public String ran;
	}
	
	public static class Ceil implements Serializable {
		public String lac;
		public String cid;
	}
}
