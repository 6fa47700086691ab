/*
 * Holds a passenger count as a String, which the constructor or setter stores with no parsing or
 * range check.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class NoPassaneger {
	String noOfPassanger;

	public NoPassaneger() {
		super();
	}

	public NoPassaneger(String noOfPassanger) {
		super();
		this.noOfPassanger = noOfPassanger;
	}

	public String getNoOfPassanger() {
		return noOfPassanger;
	}

	public void setNoOfPassanger(String noOfPassanger) {
		this.noOfPassanger = noOfPassanger;
	}
	
	
	
}
