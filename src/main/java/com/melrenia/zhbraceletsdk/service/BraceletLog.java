/*
 * Sends debug messages to the Android log, only while enabled is true.
 */
package com.melrenia.zhbraceletsdk.service;

import android.util.Log;

/** 日志 */
class BraceletLog
{
	static boolean enabled = true;

	static void log(String tag, String msg)
	{
		if (enabled)
		{
			Log.d(tag, msg);
		}
	}
}
