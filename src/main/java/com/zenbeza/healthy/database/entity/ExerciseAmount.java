/*
 * A plain holder with no logic: a Long id, three int counts and a date-time string, each with a
 * getter and a setter.
 */
package com.zenbeza.healthy.database.entity;

/**
 * An amount of exercise: steps, mileage and calories burnt at dateTime ("yyyyMMddHHmmss").
 */
public class ExerciseAmount {

	/**
	 * A boxed Long, so an unset id is null rather than 0.
	 */
	private Long id;
	private int stepNumber;
	private int mileage;
	/**
	 * The three counts are 0 until set.
	 */
	private int calorieConsume;
	private String dateTime;

	public ExerciseAmount() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getStepNumber() {
		return stepNumber;
	}

	public void setStepNumber(int stepNumber) {
		this.stepNumber = stepNumber;
	}

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public int getCalorieConsume() {
		return calorieConsume;
	}

	public void setCalorieConsume(int calorieConsume) {
		this.calorieConsume = calorieConsume;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

}
