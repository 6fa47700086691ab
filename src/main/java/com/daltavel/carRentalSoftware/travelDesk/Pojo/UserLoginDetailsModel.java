/*
 * Holds the details returned for a logged-in advisor: organisation, advisor id and name, login id,
 * user type, status, message, reference id, mobile number, company id, GCM sender id and key, and
 * the mobile-number display and SMS values, plus a booking id. The two filling constructors set
 * separate parts: the one-argument form sets only bookingId, and the 15-argument form sets every
 * field except bookingId. Whichever is used, the other part stays null unless setters fill it. All
 * values are Strings, and none are parsed or validated.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class UserLoginDetailsModel {


	/**
	 * Set only by the one-argument constructor or its setter; the full constructor does not touch
	 * it.
	 */
	private String bookingId;
	private String advisorOrgId;
	private String advisorAdvisorId;
	private String advisorAdvisorName;
	private String advisorOrgName;
	private String advisorLoginId;
	private String advisorUserType;
	private String advisorstatus;
	private String advisorMessage;
	private String advisorRefId;
	private String mobileNo;
	private String mCompanyId;
	private String mGcmSenderId;
	private String mGcmKey;
	/**
	 * Both of these are stored as Strings rather than booleans, so any text value is kept exactly
	 * as given.
	 */
	private String mIsMobNumberDisplay;
	private String mIsSMSRequired;

	/**
	 * Accessors for the m-prefixed fields keep the prefix in lowercase, as in
	 * getmIsMobNumberDisplay, so callers must use these exact names.
	 */
	public String getmIsMobNumberDisplay() {
		return mIsMobNumberDisplay;
	}

	public void setmIsMobNumberDisplay(String mIsMobNumberDisplay) {
		this.mIsMobNumberDisplay = mIsMobNumberDisplay;
	}

	public String getmIsSMSRequired() {
		return mIsSMSRequired;
	}

	public void setmIsSMSRequired(String mIsSMSRequired) {
		this.mIsSMSRequired = mIsSMSRequired;
	}

	public String getmCompanyId() {
		return mCompanyId;
	}

	public void setmCompanyId(String mCompanyId) {
		this.mCompanyId = mCompanyId;
	}

	public String getmGcmSenderId() {
		return mGcmSenderId;
	}

	public void setmGcmSenderId(String mGcmSenderId) {
		this.mGcmSenderId = mGcmSenderId;
	}

	public String getmGcmKey() {
		return mGcmKey;
	}

	public void setmGcmKey(String mGcmKey) {
		this.mGcmKey = mGcmKey;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * Leaves all 16 fields null.
	 */
	public UserLoginDetailsModel() {
		super();
	}


	public UserLoginDetailsModel(String bookingId) {
		super();
		this.bookingId = bookingId;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	/**
	 * Arguments follow the field order from advisorOrgId to mIsSMSRequired, 15 in all and every
	 * one a String, so swapped arguments compile without error; bookingId is not among them and
	 * stays null.
	 */
	public UserLoginDetailsModel(String advisorOrgId, String advisorAdvisorId, String advisorAdvisorName,
			String advisorOrgName, String advisorLoginId, String advisorUserType, String advisorstatus,
			String advisorMessage, String advisorRefId, String mobileNo, String mCompanyId, String mGcmSenderId,
			String mGcmKey, String mIsMobNumberDisplay, String mIsSMSRequired) {
		super();

		this.advisorOrgId = advisorOrgId;
		this.advisorAdvisorId = advisorAdvisorId;
		this.advisorAdvisorName = advisorAdvisorName;
		this.advisorOrgName = advisorOrgName;
		this.advisorLoginId = advisorLoginId;
		this.advisorUserType = advisorUserType;
		this.advisorstatus = advisorstatus;
		this.advisorMessage = advisorMessage;
		this.advisorRefId = advisorRefId;
		// mobileNo sits between the advisor fields and the m-prefixed fields in the argument list,
		// which matches where it is declared.
		this.mobileNo = mobileNo;
		this.mCompanyId = mCompanyId;
		this.mGcmSenderId = mGcmSenderId;
		this.mGcmKey = mGcmKey;
		this.mIsMobNumberDisplay = mIsMobNumberDisplay;
		this.mIsSMSRequired = mIsSMSRequired;
	}

	public String getAdvisorOrgId() {
		return advisorOrgId;
	}
	
	public void setAdvisorOrgId(String advisorOrgId) {
		this.advisorOrgId = advisorOrgId;
	}
	
	public String getAdvisorAdvisorId() {
		return advisorAdvisorId;
	}
	
	public void setAdvisorAdvisorId(String advisorAdvisorId) {
		this.advisorAdvisorId = advisorAdvisorId;
	}
	
	public String getAdvisorAdvisorName() {
		return advisorAdvisorName;
	}
	
	public void setAdvisorAdvisorName(String advisorAdvisorName) {
		this.advisorAdvisorName = advisorAdvisorName;
	}
	
	public String getAdvisorOrgName() {
		return advisorOrgName;
	}

	public void setAdvisorOrgName(String advisorOrgName) {
		this.advisorOrgName = advisorOrgName;
	}

	public String getAdvisorLoginId() {
		return advisorLoginId;
	}

	public void setAdvisorLoginId(String advisorLoginId) {
		this.advisorLoginId = advisorLoginId;
	}

	public String getAdvisorUserType() {
		return advisorUserType;
	}

	public void setAdvisorUserType(String advisorUserType) {
		this.advisorUserType = advisorUserType;
	}

	public String getAdvisorstatus() {
		return advisorstatus;
	}

	public void setAdvisorstatus(String advisorstatus) {
		this.advisorstatus = advisorstatus;
	}

	public String getAdvisorMessage() {
		return advisorMessage;
	}

	public void setAdvisorMessage(String advisorMessage) {
		this.advisorMessage = advisorMessage;
	}

	public String getAdvisorRefId() {
		return advisorRefId;
	}
	
	public void setAdvisorRefId(String advisorRefId) {
		this.advisorRefId = advisorRefId;
	}
	
	

}
