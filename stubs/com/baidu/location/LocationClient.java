package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for Baidu location's LocationClient (a device service that can't be had here): start()
 * reports one network fix to the registered listeners, posted on the main looper, at the latitude
 * and longitude of the system properties "location.latitude" / "location.longitude" (default:
 * 23.1291, 113.2644); stop() cancels a fix not yet reported.
 */
public class LocationClient {

	private ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
					Double.parseDouble(System.getProperty("location.latitude", "23.1291")),
					Double.parseDouble(System.getProperty("location.longitude", "113.2644")));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		handler.removeCallbacks(report);
	}
}
