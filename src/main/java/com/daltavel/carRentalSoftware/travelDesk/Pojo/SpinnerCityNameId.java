/*
 * Holds a city name and id in public String fields and offers three constructors.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class SpinnerCityNameId {
	
	public String cityName;
	public String CityId;
	
	
	/**
	 * Sets only the name and leaves CityId null.
	 */
	public SpinnerCityNameId(String cityName) {
		super();
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		// For an object built with the one-argument constructor and the name Pune, this yields
		// SpinnerCityNameId [cityName=Pune, CityId=null].
		return "SpinnerCityNameId [cityName=" + cityName + ", CityId=" + CityId + "]";
	}


	public SpinnerCityNameId() {
		super();
	}


	public String getCityName() {
		return cityName;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public String getCityId() {
		return CityId;
	}


	/**
	 * The parameter differs from the field CityId only in case, so the plain assignment reaches
	 * the field.
	 */
	public void setCityId(String cityId) {
		CityId = cityId;
	}


	public SpinnerCityNameId(String cityName, String cityId) {
		super();
		this.cityName = cityName;
		CityId = cityId;
	}
	
	

}
