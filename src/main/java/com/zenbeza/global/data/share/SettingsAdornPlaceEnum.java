/*
 * Declares the fixed set of body places where the device can be worn, each with a numeric code and
 * a Chinese display label.
 */
package com.zenbeza.global.data.share;

public enum SettingsAdornPlaceEnum {
	 NECK(1, "颈部"), chest(2, "胸部"), wrist(3, "手腕"), waist(4, "腰部"), ankle(5, "脚踝");	
	private int code;
	private String abornPlace;
	
	SettingsAdornPlaceEnum(int code, String abornPlace){
		this.code = code;
		this.abornPlace = abornPlace;
	}
	 
	public int code(){
		return this.code;
	}
	
	public String abornPlace(){
		return this.abornPlace;
	}
	
}
