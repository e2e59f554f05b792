/*
 * A single callback with no arguments, so the listener learns only that readiness happened.
 */
package com.zalmevik.hotel;

/**
 * Told by HotelSystemManager once the TV services it uses are there.
 */
public interface IServicesReadyListener {
	void allServicesReady();
}
