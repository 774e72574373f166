package com.melrenia.zhbraceletsdk.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The bracelet service the app binds (HitFitApplication.openBleService): BraceletService with a
 * binder that hands out the service itself.
 */
public class ZhBraceletService extends BraceletService
{
	private final LocalBinder localBinder = new LocalBinder();

	public class LocalBinder extends Binder
	{
		public ZhBraceletService getService()
		{
			return ZhBraceletService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return localBinder;
	}

	/** 设置语言 */
	@Override
	public void setLanguagen(int languageN)
	{
		super.setLanguagen(languageN);
	}
}
