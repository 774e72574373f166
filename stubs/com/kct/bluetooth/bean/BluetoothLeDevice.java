// Stand-in for the KCT Bluetooth SDK's scan result bean, which no package registry serves.
// The app only names the type, so it carries nothing.
package com.kct.bluetooth.bean;

public class BluetoothLeDevice {
}
