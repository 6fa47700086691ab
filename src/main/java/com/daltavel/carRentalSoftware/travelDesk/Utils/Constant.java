package com.daltavel.carRentalSoftware.travelDesk.Utils;

/**
 * Settings shared by every screen.
 */
public class Constant {

	/**
	 * Base address of the booking web service; callers append "<Service>.asmx/<Method>". It
	 * points at the stand-in service on this machine's loopback (stubs/server).
	 */
	public static final String REQUESTEDURL = "http://127.0.0.1:18086/";
}
