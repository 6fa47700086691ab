/*
 * Pairs a locality's display name with its id, and keeps both as plain Strings set through the
 * constructor or setters.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class PickUpAreaPojo {

	
	String localitiesName;
	String localitiesId;
	public PickUpAreaPojo() {
		super();
	}

	/**
	 * Takes the name first and then the id; both are Strings, so swapped arguments still compile.
	 */
	public PickUpAreaPojo(String localitiesName, String localitiesId) {
		super();
		this.localitiesName = localitiesName;
		this.localitiesId = localitiesId;
	}

	public String getLocalitiesName() {
		return localitiesName;
	}

	public void setLocalitiesName(String localitiesName) {
		this.localitiesName = localitiesName;
	}

	public String getLocalitiesId() {
		return localitiesId;
	}

	public void setLocalitiesId(String localitiesId) {
		this.localitiesId = localitiesId;
	}
}
