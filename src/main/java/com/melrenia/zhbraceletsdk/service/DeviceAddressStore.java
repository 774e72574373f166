/*
 * Keeps a single device address in a private preferences file. A missing address reads as "", and
 * saving null also stores "", so callers only need to test for the empty string.
 */
package com.melrenia.zhbraceletsdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/** 保存已连接设备的地址 */
class DeviceAddressStore
{
	private static final String PREFS = "zh_bracelet_device";
	private static final String KEY_ADDRESS = "address";

	private final SharedPreferences prefs;

	DeviceAddressStore(Context context)
	{
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** "" when no device was saved. */
	String getAddress()
	{
		return prefs.getString(KEY_ADDRESS, "");
	}

	/** null or "" forgets the device. */
	void saveAddress(String address)
	{
		// apply() updates the in-memory preferences at once, so a following getAddress sees the
		// new value, and it writes to disk in the background.
		prefs.edit().putString(KEY_ADDRESS, address == null ? "" : address).apply();
	}
}
