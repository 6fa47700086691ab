package com.daltavel.carRentalSoftware.travelDesk.Pojo;

/**
 * A time slot as shown in the time spinners, e.g. "09:30".
 */
public class TimePickerPojo {

	private String time;

	public TimePickerPojo(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
