package com.melrenia.zhbraceletsdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.io.ByteArrayOutputStream;

/**
 * Collects the notifications of the bracelet into whole packets. A packet arrives in 20-byte
 * notifications; byte 3 holds its length less 8 and byte 4 the CRC of the payload that starts at
 * byte 13 (see BraceletDataUtil.verifyChecksum). Packets that fail the check are dropped.
 */
class DataReceiver
{
	private final String TAG = "DataReceiver.class";

	private final Context context;
	private BluetoothGatt gatt;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	DataReceiver(Context context)
	{
		this.context = context;
	}

	void setGatt(BluetoothGatt gatt)
	{
		this.gatt = gatt;
		reset();
	}

	synchronized void handleCharacteristic(BluetoothGattCharacteristic characteristic)
	{
		byte[] value = characteristic.getValue();
		if (value == null || value.length == 0)
		{
			return;
		}
		buffer.write(value, 0, value.length);
		byte[] data = buffer.toByteArray();
		if (data.length < 5)
		{
			return;
		}
		int total = (data[3] & 0xff) + 8;
		if (data.length < total)
		{
			return;
		}
		byte[] packet = new byte[total];
		System.arraycopy(data, 0, packet, 0, total);
		buffer.reset();
		if (data.length > total)
		{
			buffer.write(data, total, data.length - total);
		}
		if (BraceletDataUtil.verifyChecksum(packet) || BraceletDataUtil.verifyChecksumAlt(packet))
		{
			BraceletLog.log(TAG, "packet " + BraceletDataUtil.toRadixString(packet, 16));
		}
		else
		{
			BraceletLog.log(TAG, "bad packet dropped");
		}
	}

	synchronized void reset()
	{
		buffer.reset();
	}
}
