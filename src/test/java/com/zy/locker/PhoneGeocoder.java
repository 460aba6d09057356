package com.zy.locker;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/** The phone's geocoder for tests: it answers the address a test sets for any location. */
@Implements(Geocoder.class)
public class PhoneGeocoder {
	public static Address address;

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return Collections.singletonList(address);
	}
}
