/*
 * Declares the fixed set of motion types, each pairing a numeric code with a Chinese display label
 * that callers read through code() and motionType().
 */
package com.zenbeza.global.data.share;

public enum SettingsMotionTypeEnum {
    WALK (1, "步行"), Sleep (2, "睡觉"),
    CYCLE (3, "骑车"),  SWIM(4, "游泳"),
    RUN(5, "跑步"), TENNIS(6, "网球"),
    BASKETBALL (7, "篮球"),  FOOTBALL(8, "足球");
	

	private int code;
	private String motionType;

	SettingsMotionTypeEnum(int code, String motionType){
		this.code = code;
		this.motionType = motionType;
	}
	 
	public int code(){
		return this.code;
	}
	 
	public String motionType(){
		return this.motionType;
	}
}
