/*
 * Carries a destination city's name and id as a pair of Strings.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class ShowDestinationCityPojo {
	/**
	 * Both fields are public, so callers can read or write them directly as well as through the
	 * getters and setters, with the same effect.
	 */
	public String showDestinationCityName;
	public String showDestinationCityId;
	public ShowDestinationCityPojo() {
		super();
	}
	/**
	 * Takes the name before the id.
	 */
	public ShowDestinationCityPojo(String showDestinationCityName, String showDestinationCityId) {
		super();
		this.showDestinationCityName = showDestinationCityName;
		this.showDestinationCityId = showDestinationCityId;
	}
	public String getShowDestinationCityName() {
		return showDestinationCityName;
	}
	public void setShowDestinationCityName(String showDestinationCityName) {
		this.showDestinationCityName = showDestinationCityName;
	}
	public String getShowDestinationCityId() {
		return showDestinationCityId;
	}
	public void setShowDestinationCityId(String showDestinationCityId) {
		this.showDestinationCityId = showDestinationCityId;
	}
	

}
