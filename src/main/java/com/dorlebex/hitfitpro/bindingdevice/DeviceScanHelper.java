/*
 * Collects Bluetooth scan results and from time to time hands a copy sorted by signal strength to
 * a DeviceCallback on the handler's thread. addDevice buffers each result, and the first one after
 * a stop schedules the first dispatch 2 s later; each dispatch then reschedules itself every 3 s
 * until scheduleScan(false) is called. Sorting runs on one worker thread under a string lock that
 * addDevice and clearDevices also use.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceScanHelper {
	
	private ExecutorService executor;
	private DeviceCallback callback;
	private Handler handler;
	
	private List<ScannedDevice> devices;
	private List<ScannedDevice> scannedDevices;
	private boolean scanning;
	
	private Runnable scanTimeoutTask;
	
	public DeviceScanHelper() {
		super();
		executor = Executors.newSingleThreadExecutor();
		
	    // Handler() binds to the looper of the thread running the constructor, so the helper must
	    // be built on a looper thread such as the main thread; the callback runs on that thread.
	    handler = new Handler();
	    devices = new ArrayList<>();
	    scannedDevices = new ArrayList<>();
	    scanTimeoutTask = new Runnable() {
			
			@Override
			public void run() {
				sortAndDispatch();
				scheduleScan(true);
			}
		};
	}
	
	/**
	 * Sorts on a single worker thread. The callback gets a copy of the devices list, which is later
	 * cleared and refilled in place.
	 */
	private void sortAndDispatch() {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				synchronized ("ScanSortDeviceHelper_lock") {
					try {
						Collections.sort(scannedDevices, new Comparator<ScannedDevice>() {

							@Override
							public int compare(ScannedDevice lhs, ScannedDevice rhs) {
								// Descending by rssi, so a device at -40 sorts before one at -70.
								return rhs.getRssi() - lhs.getRssi();
							}
						});
						
						devices.clear();
						devices.addAll(scannedDevices);
						// The main thread gets its own copy: the next sort refills devices meanwhile.
						final List<ScannedDevice> snapshot = new ArrayList<>(devices);
						
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								callback.onCallBack(snapshot);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	public void setCallback(DeviceCallback callback) {
		this.callback = callback;
	}
	
	void addDevice(ScannedDevice device) {
		synchronized ("ScanSortDeviceHelper_lock") {
			// Results are not deduplicated, so the buffer keeps growing until clearDevices is
			// called.
			scannedDevices.add(device);
		}
		
		if (!scanning) {
		       scanning = true;
		       handler.postDelayed(scanTimeoutTask, 2000);
		    }
	}
	
	void scheduleScan(boolean enable) {
		if (enable) {
			handler.postDelayed(scanTimeoutTask, 3000);
		} else {
			scanning = false;
			handler.removeCallbacks(scanTimeoutTask);
		}
	}
	
	void clearDevices() {
		synchronized ("ScanSortDeviceHelper_lock") {
	        scannedDevices.clear();
	        devices.clear();
	    }
	}
}
