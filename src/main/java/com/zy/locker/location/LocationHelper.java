package com.zy.locker.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

/**
 * Finds the phone's city once and stores it in the pref "cityname", which the weather uses. It takes
 * the newest last known location, or else waits for one fix, and turns it into a place name with
 * the Geocoder on a worker thread: the district if there is one, else the city, without its 区, 市
 * or 县 ("昌平区" gives "昌平"). With it, it stores in "city_id" the weather service's code of the
 * city, or else of its province's capital, from res/raw/weather_cities.txt (lines of province,
 * capital and code); an address that matches neither leaves "city_id" as it is.
 */
public class LocationHelper implements LocationListener {

	private final Context context;
	private LocationManager locationManager;

	public LocationHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public void start() {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return;
		}
		try {
			Location best = null;
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best != null) {
				resolveCity(best);
				return;
			}
			for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
				if (locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			// no location permission: the weather keeps its default city
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		locationManager.removeUpdates(this);
		resolveCity(location);
	}

	private void resolveCity(final Location location) {
		if (!Geocoder.isPresent()) {
			return;
		}
		new Thread("LocationHelper") {
			@Override
			public void run() {
				try {
					List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					String cityId = addresses == null || addresses.isEmpty() ? null : cityId(addresses.get(0));
					if (cityId != null) {
						LockerPrefs.getInstance(context).putString("city_id", cityId);
					}
					String city = addresses == null || addresses.isEmpty() ? null : cityName(addresses.get(0));
					if (!TextUtils.isEmpty(city)) {
						LockerPrefs.getInstance(context).putString("cityname", city);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static String cityName(Address address) {
		String name = TextUtils.isEmpty(address.getSubLocality()) ? address.getLocality() : address.getSubLocality();
		if (name != null && name.length() > 2 && name.matches(".*[区市县]")) {
			name = name.substring(0, name.length() - 1);
		}
		return name;
	}

	private String cityId(Address address) throws IOException {
		String provinceCode = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.weather_cities), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null;) {
				String[] row = line.trim().split(" ");
				if (row.length < 3) {
					continue;
				}
				if (address.getLocality() != null && address.getLocality().startsWith(row[1])) {
					return row[2];
				}
				if (address.getAdminArea() != null && address.getAdminArea().startsWith(row[0])) {
					provinceCode = row[2];
				}
			}
		} finally {
			in.close();
		}
		return provinceCode;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
