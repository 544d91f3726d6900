/*
 * Asks each enabled provider for updates, with this object as listener, and seeds the position
 * from that provider's last known fix. Network goes first and GPS second, so a GPS fix overwrites
 * a network one when both exist. Later fixes arrive through onLocationChanged and go through the
 * same setLocation, which ignores null. The getters therefore return the last non-null fix, and
 * latitude and longitude read 0.0 until one exists. Updates continue until stopUsingGPS removes
 * the listener.
 */
package com.rennonex.android.gps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Device position from Android's LocationManager: last known location, then updates. */
public class GPSTracker implements LocationListener {

	/**
	 * Passed to requestLocationUpdates as the minimum interval of 60 × 1000 = 60000 ms and the
	 * minimum move of 10 metres between updates.
	 */
	private static final long MIN_TIME_MS = 60 * 1000;
	private static final float MIN_DISTANCE_M = 10;

	private final LocationManager locationManager;
	/**
	 * Callers read these public flags directly; isNetworkEnabled is set only in getLocation, and
	 * later callbacks change only the GPS flag.
	 */
	public boolean isGPSEnabled = false;
	public boolean isNetworkEnabled = false;
	private Location location;
	private double latitude;
	private double longitude;

	public GPSTracker(Activity activity) {
		locationManager = (LocationManager) activity.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
		getLocation();
	}

	@SuppressLint("MissingPermission")
	private void getLocation() {
		if (locationManager == null) return;
		try {
			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (isNetworkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
				setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			}
			if (isGPSEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
				setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
			}
		} catch (SecurityException e) {
			// Without location permission the provider calls throw SecurityException; only
			// isGPSEnabled is reset here.
			isGPSEnabled = false;
		}
	}

	private void setLocation(Location l) {
		if (l == null) return;
		location = l;
		latitude = l.getLatitude();
		longitude = l.getLongitude();
	}

	public Location getLocationObject() {
		return location;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Removes the listener registered in getLocation; until then updates keep arriving through
	 * onLocationChanged.
	 */
	public void stopUsingGPS() {
		if (locationManager != null) locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location l) {
		setLocation(l);
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Only GPS provider changes update a flag; network provider changes are ignored.
		if (LocationManager.GPS_PROVIDER.equals(provider)) isGPSEnabled = true;
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (LocationManager.GPS_PROVIDER.equals(provider)) isGPSEnabled = false;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
