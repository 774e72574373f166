/*
 * Follows activity lifecycle callbacks to tell whether the app is visible and to refresh device
 * data when the user comes back after being away. Started and stopped callbacks keep a count of
 * visible activities. Each pause schedules a flag to be set one second later on the main thread,
 * and a resume within that second cancels it. So a quick switch between the app's own activities
 * does nothing, while a later resume runs a temperature tip check and, if a BLE device is
 * connected, a data sync and a watch face fetch.
 */
package com.dorlebex.hitfitpro.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.main.temperature.TemperatureAlertManager;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
	private static AppForegroundMonitor instance;
	
	public static AppForegroundMonitor getInstance() {
		if(instance == null)
			instance = new AppForegroundMonitor();
		return instance;
	}
	
	/**
	 * Starts false, so the first resume after launch does not sync; within this class only
	 * clearFlagTask sets it.
	 */
	boolean needsSync;
	int resumedCount = 0;
	int pausedCount = 0;
	int startedCount =0;

	public boolean isInForeground() {
		// Above zero while at least one activity is between onActivityStarted and
		// onActivityStopped.
		return startedCount > 0;
	}

	Handler handler = new Handler(Looper.getMainLooper());
	Runnable clearFlagTask = new Runnable() {
		@Override
		public void run() {
			needsSync = true;
		}
	};

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		Log.d("dorlebex1", "onActivityStarted: "+activity.getLocalClassName());
	}

	String resumedActivity;
	String pausedActivity;
	@Override
	public void onActivityResumed(Activity activity) {
		handler.removeCallbacks(clearFlagTask);
		resumedCount++;
		this.resumedActivity = activity.getLocalClassName();


		// The flag is cleared before the work runs, so the refresh happens once per return; a
		// failure in the BLE calls is caught and printed, and the flag stays cleared.
		if(needsSync){
			needsSync = false;
			Log.d("dorlebex1", "onActivityResumed: isNoRun");
			TemperatureAlertManager.getInstance().checkAndShowTip(DateUtils.getTodayDate());

			try {
				if(BleManager.getInstance().isAnyConnected()){
					DeviceSyncManager.getInstance().syncData(false);
					WatchFaceManager.getInstance().fetchWatchFaceList(null);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}

			Log.d("dorlebex1", "onActivityResumed: SyncData");

		}

	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Removing first keeps a single pending task, so the one-second window restarts from the
		// latest pause.
		handler.removeCallbacks(clearFlagTask);
		handler.postDelayed(clearFlagTask, 1000L);

		pausedCount++;
		this.pausedActivity = activity.getLocalClassName();
		if(pausedCount==resumedCount){
			Log.d("dorlebex1", "onActivityPaused: stop==resumed "+pausedCount+" "+resumedCount);
		}else {
			Log.d("dorlebex1", "onActivityPaused: stop!=resumed "+pausedCount+" "+resumedCount);
		}
		Log.d("dorlebex1", "onActivityPaused: "+ activity.getLocalClassName()+" "+ resumedActivity);
		if(resumedActivity.equals(pausedActivity)&&pausedCount==resumedCount){
			Log.d("dorlebex1", "onActivityPaused: run back");
		}

	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;

		Log.d("dorlebex1", "onActivityStopped: "+ activity.getLocalClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		Log.d("dorlebex1", "onActivitySaveInstanceState: ");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
