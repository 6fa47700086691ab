/*
 * A mutable holder of string fields, each set and read through its own accessor, and any field
 * never set stays null. Each list reads a subset of the fields. CustomAdapterDashBoard uses the
 * booking id, name, pick-up date, time, city and location, the status, and the four driver and car
 * fields. CustomAdapterRateCard uses srNo, vehicleName, cityName, bookingType and percentage, so
 * cityName and vehicleName serve both kinds of row.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

/**
 * One row of a list: a booking on the dashboard or a booking search, or a rate on the rate card.
 */
public class ListModel {

	private String internalBookingId;
	private String bookingIdOriginl;
	/**
	 * bookingId is the value the dashboard row shows in its booking id view.
	 */
	private String bookingId;
	private String cityName;
	private String pickUpDate;
	private String pickUpTime;
	private String fullName;
	private String pickUpLocation;
	private String vehicleName;
	private String mobile;
	private String emailID;
	private String bookTypeName;
	private String pickupAdd;
	private String amount;
	private String dropLocation;
	/**
	 * Kept as the service's string code, not as a number. CustomAdapterDashBoard calls
	 * equalsIgnoreCase on it with codes such as "0", "1", "-1" and "10", so a dashboard row needs
	 * a non-null status.
	 */
	private String status;
	private String pickUpLandmark;
	private String dropDate;
	private String dropTime;
	private String dropAddress;
	private String dropAddressLandMark;
	private String instruction;
	/**
	 * The m-prefixed driver and car fields fill the dashboard row's driver block. The adapter
	 * shows that block only for the status codes it labels as journey completed or dispatch slip
	 * created.
	 */
	private String mDriverName;
	private String mDriverMobileNo;
	private String mCarNumber;
	private String mCarAllocated;
	/**
	 * srNo, bookingType and percentage are rate card fields that the rate card adapter puts into
	 * text views unchanged; the tests expect a percentage such as "12.5 %".
	 */
	private String srNo;
	private String bookingType;
	private String percentage;

	public String getInternalBookingId() {
		return internalBookingId;
	}

	public void setInternalBookingId(String internalBookingId) {
		this.internalBookingId = internalBookingId;
	}

	public String getBookingIdOriginl() {
		return bookingIdOriginl;
	}

	public void setBookingIdOriginl(String bookingIdOriginl) {
		this.bookingIdOriginl = bookingIdOriginl;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPickUpDate() {
		return pickUpDate;
	}

	public void setPickUpDate(String pickUpDate) {
		this.pickUpDate = pickUpDate;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPickUpLocation() {
		return pickUpLocation;
	}

	public void setPickUpLocation(String pickUpLocation) {
		this.pickUpLocation = pickUpLocation;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getBookTypeName() {
		return bookTypeName;
	}

	public void setBookTypeName(String bookTypeName) {
		this.bookTypeName = bookTypeName;
	}

	public String getPickupAdd() {
		return pickupAdd;
	}

	public void setPickupAdd(String pickupAdd) {
		this.pickupAdd = pickupAdd;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDropLocation() {
		return dropLocation;
	}

	public void setDropLocation(String dropLocation) {
		this.dropLocation = dropLocation;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPickUpLandmark() {
		return pickUpLandmark;
	}

	public void setPickUpLandmark(String pickUpLandmark) {
		this.pickUpLandmark = pickUpLandmark;
	}

	public String getDropDate() {
		return dropDate;
	}

	public void setDropDate(String dropDate) {
		this.dropDate = dropDate;
	}

	public String getDropTime() {
		return dropTime;
	}

	public void setDropTime(String dropTime) {
		this.dropTime = dropTime;
	}

	public String getDropAddress() {
		return dropAddress;
	}

	public void setDropAddress(String dropAddress) {
		this.dropAddress = dropAddress;
	}

	public String getDropAddressLandMark() {
		return dropAddressLandMark;
	}

	public void setDropAddressLandMark(String dropAddressLandMark) {
		this.dropAddressLandMark = dropAddressLandMark;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getmDriverName() {
		return mDriverName;
	}

	public void setmDriverName(String mDriverName) {
		this.mDriverName = mDriverName;
	}

	public String getmDriverMobileNo() {
		return mDriverMobileNo;
	}

	public void setmDriverMobileNo(String mDriverMobileNo) {
		this.mDriverMobileNo = mDriverMobileNo;
	}

	public String getmCarNumber() {
		return mCarNumber;
	}

	public void setmCarNumber(String mCarNumber) {
		this.mCarNumber = mCarNumber;
	}

	public String getmCarAllocated() {
		return mCarAllocated;
	}

	public void setmCarAllocated(String mCarAllocated) {
		this.mCarAllocated = mCarAllocated;
	}

	public String getSrNo() {
		return srNo;
	}

	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}

	public String getBookingType() {
		return bookingType;
	}

	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
}
