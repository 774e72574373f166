/*
 * Keeps the BLE log in one in-memory buffer, capped near 1,048,576 characters, and after changes
 * rewrites log_ble.txt under the cache folder with the whole buffer. Within this class, loading,
 * appending and flushing run in order on one background thread, so the initial load queued by init
 * runs before any entry queued later. Each append schedules a main-thread task that keeps queuing
 * flushes while the dirty flag is set.
 */
package com.dorlebex.hitfitpro.util;

import android.os.Handler;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLogger {

	public static String getLogFilePath() {
		// logDir is set by init, which the constructor runs, so get the instance before asking for
		// this path.
		return new File(logDir, "log_ble.txt").getAbsolutePath();
	}

	private static String logDir;

	public static synchronized FileLogger getInstance() {
		if (instance == null) {
			instance = new FileLogger();
		}
		return instance;
	}

	private FileLogger() {
		init();
	}

	// 存放日志的StringBuffer
	private static StringBuffer buffer;
	private FileInputStream reader;
	private FileOutputStream writer;
	private static FileLogger instance;

	/**
	 * 将日志文件内容读入缓冲区。
	 */
	private void loadLogFile() throws IOException {
		File file = new File(getLogFilePath());
		// When the file is missing, opening it throws FileNotFoundException, which the task in
		// init catches, leaving the buffer empty.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		}
		reader = new FileInputStream(file);
		InputStreamReader in = new InputStreamReader(reader);
		int c = 0;
		while (c != -1) {
			c = in.read();
			if (c != -1) {
				buffer.append((char) c);
			}
		}
		in.close();
		reader.close();
	}

	boolean dirty = false;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	Handler handler = new Handler(Looper.getMainLooper());
	private void scheduleFlush() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try{
					if(dirty){
						// Re-posts itself before queuing the flush, and stops once a queued flush
						// has cleared the dirty flag.
						scheduleFlush();
						flush();
					}
				}catch(Exception ex){
				}
			}
		}, 0);
	}
	public void flush() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				dirty = false;
				writeLogFile(buffer.toString());
			}
		});

	}
	public void init() {
		logDir = new File(HitFitApplication.getInstance().getCacheDir(), "HitFit_Pro_Log").getPath();
		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (buffer == null) {
			buffer = new StringBuffer();
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						loadLogFile();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 记录日志，日志文件写入。
	 *
	 * @param data
	 *            日志数据
	 */
	public void log(final String tag, final String data) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				appendEntry(tag,data+"\n", "i");
			}
		});
	}

	private void appendEntry(String tag, String data, String level) {
		try{
			dirty = true;
			scheduleFlush();
			long bufferSize = buffer.length();
			int maxBuffer = 1024*1024;//1m
			if(bufferSize< maxBuffer){
				buffer.append(DateUtils.formatMillis(System.currentTimeMillis(),
						"yyyy-MM-dd HH:mm:ss") + " "+tag+" -----" + level + ": " + data);
			}else{
				// Trims the oldest characters so that the length plus the new data equals the cap:
				// at 1,048,576 characters with 100 characters of data, the first 100 are dropped
				// before the timestamped entry is added.
				buffer.delete(0, buffer.length()+ data.length()- maxBuffer);
				buffer.append(DateUtils.formatMillis(System.currentTimeMillis(),
						"yyyy-MM-dd HH:mm:ss") + " "+tag+" -----" + level + ": " + data);
			}
		}catch(Exception ex){}
	}

	public void writeLogFile(final String content) {
		try {
			File file = new File(getLogFilePath());
			if (!file.exists()) {
				file.getParentFile().mkdirs();
			}
			// Opened without append, so each flush replaces the file with the full buffer.
			writer = new FileOutputStream(file, false);
			writer.write((content).getBytes());
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
