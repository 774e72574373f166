/*
 * Records this process's logcat output into log_igetfit_pro.log in the cache log folder using a
 * background reader thread. start launches a reader that runs logcat and keeps only lines
 * containing the process id, each prefixed with the current time, and stop asks it to end. Below 2
 * MB the file is appended to. Above 2 MB it is overwritten as a ring, starting from an offset
 * stored in preferences under LOG_CURRENT so the ring resumes from there.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatRecorder {

	private static LogcatRecorder instance;
	private FileOutputStream output;
	private static String logDir;

	public static String currentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	public static LogcatRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatRecorder(context);
		}
		return instance;
	}

	private int pid;

	private LogcatRecorder(Context context) {
		init(context);
		pid = android.os.Process.myPid();
	}

	private LogcatReader reader = null;
	private long position = -1;
	private long loadPosition() {
		// -1 marks the offset as not yet read; the saved value, default 0, is loaded once and then
		// kept in this field.
		if(position==-1){
			position = PrefsHelper.getLong(HitFitApplication.getInstance(), "LOG_CURRENT", 0L);
		}
		return position;
	}
	public void init(Context context) {
		logDir = new File(context.getCacheDir(), "HitFit_Pro_Log").getPath();

		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public void stop(){
		// Only asks the reader to end; its loop checks the flag after the next line arrives, so
		// the reader may keep running until logcat prints again.
		if(reader!=null){
			reader.stopReading();
			reader = null;
		}
	}

	public void start() {
		// A reader whose logcat has ended cannot be started again: a new one replaces it.
		if(reader==null || reader.getState()==Thread.State.TERMINATED){
			reader = new LogcatReader(String.valueOf(pid), logDir);
		}
		if(!reader.isAlive()){
			reader.start();
			Log.d("logcat","start: real ");
		}
		Log.d("logcat","start: ");

	}

	public void logInfo(String tag, String content) {
		Log.i(tag, content);
	}

	private class LogcatReader extends Thread {
		private Process process;
		private java.io.BufferedReader reader = null;
		private String filter;
		private boolean running = true;
		RandomAccessFile file;
		String command = null;
		File logFile;
		private FileOutputStream ownOutput;

		public LogcatReader(String filter, String dir) {
			this.filter = filter;
			try {
				logFile = new File(dir, "log_igetfit_pro.log");
				// Opening without append empties the log file each time a reader is created, and
				// the outer output field then points at this reader's stream.
				ownOutput = new FileOutputStream(logFile);
				output = ownOutput;
				position = loadPosition();
			} catch (Exception e) {
				e.printStackTrace();
			}
			command = "logcat *:e *:i *:d | grep \"(" + this.filter + ")\"";
		}

		public void stopReading() {
			running = false;
		}

		public void run() {
			try {
				process = Runtime.getRuntime().exec(command);
				reader = new java.io.BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
				String data;
				while (running&&((data = reader.readLine()) != null)) {
					if(!running)
						break;
					if (0 == data.length()) { // 换行
						continue;
					}
					if ((null != output) && (data.contains(filter))) {
						String current = currentTime() + "  " + data + "\n";
						long size = logFile.length();
						if (size > 1024 * 1024 * 2) {// 2m
							if(file==null){
								file = new RandomAccessFile(logFile, "rw");
							}
							if (file != null) {

								// Wraps the offset to the file length and writes there: with a
								// 2,100,000-byte file and an offset of 2,100,050, the line is
								// written from byte 50, and the new offset is saved.
								position = position%file.length();
								file.seek(position);
								file.write(current.getBytes());
								position+=current.getBytes().length;
								savePosition(position);
							}
						} else {
							output.write(current.getBytes());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if(process!=null){
					process.destroy();
					process = null;
				}
				if (reader != null) {
					try {
						reader.close();
						reader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(file!=null){
					try {
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					file = null;
				}
				if (ownOutput != null) {
					try {
						ownOutput.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Clears the shared output only if a newer reader has not already replaced it.
					if (output == ownOutput) {
						output = null;
					}
					ownOutput = null;
				}
			}
		}
	}

	private void savePosition(long position) {
		PrefsHelper.putLong(HitFitApplication.getInstance(), "LOG_CURRENT", position);
	}
}
