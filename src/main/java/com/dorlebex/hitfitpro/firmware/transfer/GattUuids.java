package com.dorlebex.hitfitpro.firmware.transfer;

import java.util.UUID;

/**
 * The GATT services and characteristics of the firmware update: the standard Device Information
 * service (firmware revision, read before the transfer) and the watch's update channel.
 */
public class GattUuids {

    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /** Firmware Revision String. */
    public static final UUID DEVICE_INFO_CHAR_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    public static final UUID FOTA_SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    /** The update package is written here in 20-byte blocks. */
    public static final UUID FOTA_DATA_CHAR_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
}
