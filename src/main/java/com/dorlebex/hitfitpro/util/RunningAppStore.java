/*
 * Keeps a list of app names as a JSON array string in preferences under APP_NAME, and offers
 * helpers that query it, check running services and read the app's version name and label. Each
 * list method loads the array, works on it, and writes it back when it changes the list. JSON or
 * preference failures are caught and printed, giving -1 or false for queries. Names match by
 * substring: a stored entry matches when it contains the given text.
 */
package com.dorlebex.hitfitpro.util;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dorlebex.igetfit.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RunningAppStore {
	
	private static RunningAppStore instance;
	/**
	 * Holds no state; it is needed only for the instance methods getVersionName and getAppName.
	 */
	public static RunningAppStore getInstance(){
		if(instance== null)
			instance = new RunningAppStore();
		return instance;
	}
	
	public static  int indexOf(Context context, String s){
		try{
			JSONArray arr = loadList(context);
			for (int i = 0; i <arr.length() ; i++) {
				String a = arr.getString(i);
				if(a.contains(s)){
					return i;
				}
			}

		}catch(Exception ex){
			ex.printStackTrace();
		}
		return -1;
	}

	@NonNull
	private static JSONArray loadList(Context context) throws JSONException {
		JSONArray arr;

		// A blank stored value gives an empty array; malformed JSON throws JSONException to the
		// caller.
		String oldStr =  PrefsHelper.getString(context,"APP_NAME", "");
		if(!FormatUtil.isBlank(oldStr)){
			
			arr = new JSONArray(oldStr);
		}else{
			arr = new JSONArray();
		}
		return arr;
	}

	public static boolean isServiceRunning(Context context, String className) {
	        if (FormatUtil.isBlank(className))
	            return false;
	        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        // Checks at most 30 running services and compares each class name exactly, unlike the
	        // substring matching of the name list.
	        java.util.List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
	        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className)) {
	                return true;
            }
	        }
	        return false;
	    }
	    
	public static void removeByName(Context context, String s){
		try{
			JSONArray newArr = new JSONArray();
			JSONArray arr = loadList(context);
			for (int i = 0; i <arr.length() ; i++) {
				String a = arr.getString(i);
				// Drops every entry containing s, not just the first: removing "Fit" from
				// ["HitFit", "FitPro", "Run"] leaves ["Run"].
				if(!a.contains(s)){
					newArr.put(a);
				}
			}
			PrefsHelper.putString(context,"APP_NAME", newArr.toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static void addName(Context context, String appName) {

		try{
			JSONArray arr = loadList(context);
			boolean exits = false;
			for (int i = 0; i <arr.length() ; i++) {
				String a = arr.getString(i);
				// The name is not added when any stored entry contains it: with "MyApp Pro"
				// stored, adding "MyApp" changes nothing, but adding "MyApp Pro Max" appends it.
				if(a.contains(appName)){
					exits = true;
				}
			}
			if (!exits)
				arr.put(appName);
			PrefsHelper.putString(context,"APP_NAME", arr.toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	
	public static boolean containsName(Context context, String appName) {
		try{
			JSONArray arr = loadList(context);
			for (int i = 0; i <arr.length() ; i++) {
				String a = arr.getString(i);
				if(a.contains(appName)){
					return true;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}


	 public synchronized String getVersionName(Context context) {
	        String versionName = null;
	        try {
	            android.content.pm.PackageInfo pi = context.getPackageManager().getPackageInfo(
	                    context.getPackageName(), 0);
	            versionName = pi.versionName;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return versionName;
	    }

	public static void removeAt(Context context, int pos){
		try{

			JSONArray arr = loadList(context);
			JSONArray newArr = new JSONArray();
			for (int i = 0; i <arr.length() ; i++) {
				String s = arr.getString(i);
				// A pos outside the list removes nothing, yet the list is still written back.
				if(pos!= i){
					newArr.put(s);
				}
			}
			PrefsHelper.putString(context,"APP_NAME", newArr.toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public String getAppName(Context context) {
		return context.getResources().getString(R.string.app_name);
	}
}
