/*
 * Holds one sister company's name together with its id, in private fields reached only through the
 * accessors.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class SisterCompanyPojo {
	private String sisterCompanyName;
	private String sisterCompanyNameId;
	
	public SisterCompanyPojo() {
		super();
	}


	/**
	 * Takes the name first and the id second; the no-argument constructor leaves both null until
	 * the setters run.
	 */
	public SisterCompanyPojo(String sisterCompanyName, String sisterCompanyNameId) {
		super();
		this.sisterCompanyName = sisterCompanyName;
		this.sisterCompanyNameId = sisterCompanyNameId;
	}


	public String getSisterCompanyName() {
		return sisterCompanyName;
	}


	public void setSisterCompanyName(String sisterCompanyName) {
		this.sisterCompanyName = sisterCompanyName;
	}


	public String getSisterCompanyNameId() {
		return sisterCompanyNameId;
	}


	public void setSisterCompanyNameId(String sisterCompanyNameId) {
		this.sisterCompanyNameId = sisterCompanyNameId;
	}
	
	

}
