/*
 * Pairs a BluetoothDevice with its RSSI reading; the no-argument constructor leaves device null
 * and rssi at zero.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.bluetooth.BluetoothDevice;

public class ScannedDevice {

	BluetoothDevice device;
	int rssi;

	public ScannedDevice(BluetoothDevice device, int rssi) {
		this.device = device;
		this.rssi = rssi;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public int getRssi() {
		return rssi;
	}

	public ScannedDevice() {}
}
