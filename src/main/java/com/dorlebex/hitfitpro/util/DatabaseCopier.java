/*
 * Copies the app database file dorlebex.db from the app's databases folder into the cache
 * directory, replacing any earlier copy.
 */
package com.dorlebex.hitfitpro.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("SdCardPath")
public class DatabaseCopier {
	private Context context;
	/**
	 * Built once when the class loads, from the application instance, so that instance must exist
	 * before this class is first used.
	 */
	private static final String databasesDir = "/data/data/" + HitFitApplication.getInstance().getPackageName()
			+ "/databases/";
	private static final String sharedPrefsDir = "/data/data/" + HitFitApplication.getInstance().getPackageName()
			+ "/shared_prefs/";

	public DatabaseCopier(Context context) {
		this.context = context;
	}
	
	public void copyDatabaseToCache(){
		String databaseFilePath = databasesDir + "dorlebex.db";
		File databaseFile = new File(databaseFilePath);
		// The copy is written as dorlebex.db directly inside the cache directory.
		File backupdatabaseFile = new File(context.getCacheDir(), "/dorlebex.db");
		if(!backupdatabaseFile.getParentFile().exists()){
			backupdatabaseFile.mkdirs();
		}
		copyFile(databaseFile, backupdatabaseFile);
	}
	
    /**
     * 拷贝文件
     */
    void copyFile(File oldLocation, File newLocation) {
        // Creates the destination's parent folders, then streams the source in 8 KB chunks until
        // read returns no more bytes. The finally block closes whichever streams were opened,
        // whether or not the copy succeeded.
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        String dir = newLocation.getParent();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        try {
			// The output is opened without append, so an existing copy is overwritten. On an IO
			// error the incomplete copy is deleted.
			newLocation.createNewFile();
			outputStream = new FileOutputStream(newLocation);
			// The output is opened before the source, so a missing source database throws here
			// after the destination already exists, and the catch then deletes it.
			inputStream = new FileInputStream(oldLocation);
            
			byte[] buffer = new byte[8 * 1024];
			int bytesToRead = 0;
			while ((bytesToRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, bytesToRead);
				outputStream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			newLocation.delete();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
}
