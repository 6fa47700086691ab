package com.daltavel.carRentalSoftware.travelDesk.Pojo;

/**
 * A booking type (trip) name and its id.
 */
public class BookingTypePojo {

	private String tripName;
	private String tripId;

	public BookingTypePojo(String tripName, String tripId) {
		this.tripName = tripName;
		this.tripId = tripId;
	}

	public String getTripName() {
		return tripName;
	}

	public String getTripId() {
		return tripId;
	}
}
