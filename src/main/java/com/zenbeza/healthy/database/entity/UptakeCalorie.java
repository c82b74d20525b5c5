/*
 * A mutable holder with no logic, filled through setters after the no-arg constructor.
 */
package com.zenbeza.healthy.database.entity;

/**
 * A food eaten on dateTime ("yyyyMMdd"): kcal per portion and the number of portions. The name is
 * unique in a user's list of the day.
 */
public class UptakeCalorie {

	private String foodName;
	private int calorieContent;
	/**
	 * A float, so fractional portions such as 0.5 can be stored.
	 */
	private float counts;
	private String dateTime;
	private String userId;

	public UptakeCalorie() {
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public int getCalorieContent() {
		return calorieContent;
	}

	public void setCalorieContent(int calorieContent) {
		this.calorieContent = calorieContent;
	}

	public float getCounts() {
		return counts;
	}

	public void setCounts(float counts) {
		this.counts = counts;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
