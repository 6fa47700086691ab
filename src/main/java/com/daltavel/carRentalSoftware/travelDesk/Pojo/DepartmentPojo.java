/*
 * Holds a department's display name and its id, set only in the constructor and read through the
 * two getters.
 */
package com.daltavel.carRentalSoftware.travelDesk.Pojo;

/**
 * A department name and its id.
 */
public class DepartmentPojo {

	private String departmentName;
	private String departmentId;

	public DepartmentPojo(String departmentName, String departmentId) {
		this.departmentName = departmentName;
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDepartmentId() {
		return departmentId;
	}
}
