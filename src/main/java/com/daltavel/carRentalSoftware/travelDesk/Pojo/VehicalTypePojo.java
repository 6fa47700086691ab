/*
 * Pairs a vehicle model's display name with its model id; both are set only in the constructor and
 * read through the getters.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

/**
 * A vehicle model name and its id.
 */
public class VehicalTypePojo {

	private String vehicleName;
	private String vehicleModelId;

	public VehicalTypePojo(String vehicleName, String vehicleModelId) {
		this.vehicleName = vehicleName;
		this.vehicleModelId = vehicleModelId;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public String getVehicleModelId() {
		return vehicleModelId;
	}
}
