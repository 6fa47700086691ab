/*
 * Gathers every value of a booking edit into one object: city, trip type, vehicle model, customer
 * contact, pickup and drop details with address, landmark, date and time, destination city,
 * passenger count, payment and advance type, the id of the booking being updated, company,
 * department, employee, cost code, and the VIP, AC and carrier update values. Every field is a
 * String, so dates, times, counts and flags travel as text and nothing here parses or checks them.
 * It is filled either all at once through the 28-argument constructor or field by field after the
 * no-argument constructor.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

public class UpdateBookingDetailsForCreateBookingPojo {

	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors.
	 */
	String cityId;
	String bookingTypeTripId;
	String vehicleModelId;
	String name;
	String mobileNo;
	String emailID;
	String pickupLocationId;
	String pickupAdd;
	String pickupLandmark;
	/**
	 * Pickup date and time are separate Strings, and any format is accepted as given.
	 */
	String pickUpDate;
	String pickUpTime;
	String dropLocationId;
	String dropAdd;
	String dropLandmark;
	String dropDate;
	String dropTime;
	String destinationCityId;
	/**
	 * The passenger count is text, so a count of 3 arrives as the string "3" and any arithmetic
	 * needs a parse by the caller.
	 */
	String noOfPassenger;
	String paymentType;
	String advanceType;
	/**
	 * Holds the id of the booking this update applies to, kept apart from the other ids above.
	 */
	String updateBookingId;
	String  sisterCompanyId;
	String  departmentId;
	String  empId;
	String  costCode;
	/**
	 * These three fields start with a capital letter, unlike the others, and their accessors are
	 * getIsVIPUpdate, getCarwithACUpdate and getCarwithCarrierUpdate.
	 */
	String IsVIPUpdate;
	String CarwithACUpdate;
	String CarwithCarrierUpdate;
	
	
	public String getIsVIPUpdate() {
		return IsVIPUpdate;
	}
	/**
	 * The lowercase parameter name differs from the field, so the bare assignment writes the field
	 * without needing this.
	 */
	public void setIsVIPUpdate(String isVIPUpdate) {
		IsVIPUpdate = isVIPUpdate;
	}
	public String getCarwithACUpdate() {
		return CarwithACUpdate;
	}
	public void setCarwithACUpdate(String carwithACUpdate) {
		CarwithACUpdate = carwithACUpdate;
	}
	public String getCarwithCarrierUpdate() {
		return CarwithCarrierUpdate;
	}
	public void setCarwithCarrierUpdate(String carwithCarrierUpdate) {
		CarwithCarrierUpdate = carwithCarrierUpdate;
	}
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	public String getCostCode() {
		return costCode;
	}
	public void setCostCode(String costCode) {
		this.costCode = costCode;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public String getSisterCompanyId() {
		return sisterCompanyId;
	}
	public void setSisterCompanyId(String sisterCompanyId) {
		this.sisterCompanyId = sisterCompanyId;
	}
	public String getUpdateBookingId() {
		return updateBookingId;
	}
	public void setUpdateBookingId(String updateBookingId) {
		this.updateBookingId = updateBookingId;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getAdvanceType() {
		return advanceType;
	}
	public void setAdvanceType(String advanceType) {
		this.advanceType = advanceType;
	}
	public String getNoOfPassenger() {
		return noOfPassenger;
	}
	public void setNoOfPassenger(String noOfPassenger) {
		this.noOfPassenger = noOfPassenger;
	}
	public String getDestinationCityId() {
		return destinationCityId;
	}
	public void setDestinationCityId(String destinationCityId) {
		this.destinationCityId = destinationCityId;
	}
	/**
	 * Leaves all 28 fields null until the setters fill them.
	 */
	public UpdateBookingDetailsForCreateBookingPojo() {
		super();
	}
	
	/**
	 * Takes its arguments in field declaration order, 28 in all and every one a String, so two
	 * swapped arguments still compile and land in the wrong fields; callers must match the order
	 * exactly.
	 */
	public UpdateBookingDetailsForCreateBookingPojo(String cityId, String bookingTypeTripId, String vehicleModelId,
			String name, String mobileNo, String emailID, String pickupLocationId, String pickupAdd,
			String pickupLandmark, String pickUpDate, String pickUpTime, String dropLocationId, String dropAdd,
			String dropLandmark, String dropDate, String dropTime, String destinationCityId, String noOfPassenger,
			String paymentType, String advanceType, String updateBookingId, String sisterCompanyId,
			String departmentId, String empId, String costCode, String IsVIPUpdate, String CarwithACUpdate, String CarwithCarrierUpdate) {
		super();
		this.cityId = cityId;
		this.bookingTypeTripId = bookingTypeTripId;
		this.vehicleModelId = vehicleModelId;
		this.name = name;
		this.mobileNo = mobileNo;
		this.emailID = emailID;
		this.pickupLocationId = pickupLocationId;
		this.pickupAdd = pickupAdd;
		this.pickupLandmark = pickupLandmark;
		this.pickUpDate = pickUpDate;
		this.pickUpTime = pickUpTime;
		this.dropLocationId = dropLocationId;
		this.dropAdd = dropAdd;
		this.dropLandmark = dropLandmark;
		this.dropDate = dropDate;
		this.dropTime = dropTime;
		this.destinationCityId = destinationCityId;
		this.noOfPassenger = noOfPassenger;
		this.paymentType = paymentType;
		this.advanceType = advanceType;
		this.updateBookingId = updateBookingId;
		this.sisterCompanyId = sisterCompanyId;
		this.departmentId = departmentId;
		this.empId = empId;
		this.costCode = costCode;
		// Here the parameters share the capitalised field names, so this is required; without it
		// each parameter would be assigned to itself and the field would stay null.
		this.IsVIPUpdate = IsVIPUpdate;
		this.CarwithACUpdate = CarwithACUpdate;
		this.CarwithCarrierUpdate = CarwithCarrierUpdate;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getBookingTypeTripId() {
		return bookingTypeTripId;
	}
	public void setBookingTypeTripId(String bookingTypeTripId) {
		this.bookingTypeTripId = bookingTypeTripId;
	}
	public String getVehicleModelId() {
		return vehicleModelId;
	}
	public void setVehicleModelId(String vehicleModelId) {
		this.vehicleModelId = vehicleModelId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getEmailID() {
		return emailID;
	}
	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	public String getPickupLocationId() {
		return pickupLocationId;
	}
	public void setPickupLocationId(String pickupLocationId) {
		this.pickupLocationId = pickupLocationId;
	}
	public String getPickupAdd() {
		return pickupAdd;
	}
	public void setPickupAdd(String pickupAdd) {
		this.pickupAdd = pickupAdd;
	}
	public String getPickupLandmark() {
		return pickupLandmark;
	}
	public void setPickupLandmark(String pickupLandmark) {
		this.pickupLandmark = pickupLandmark;
	}
	/**
	 * Returned exactly as stored, so an empty or null date passes through unchanged.
	 */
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
	public String getDropLocationId() {
		return dropLocationId;
	}
	public void setDropLocationId(String dropLocationId) {
		this.dropLocationId = dropLocationId;
	}
	public String getDropAdd() {
		return dropAdd;
	}
	public void setDropAdd(String dropAdd) {
		this.dropAdd = dropAdd;
	}
	public String getDropLandmark() {
		return dropLandmark;
	}
	public void setDropLandmark(String dropLandmark) {
		this.dropLandmark = dropLandmark;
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
	
	
	
	
}
