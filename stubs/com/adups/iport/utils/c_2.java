// Stand-in for the ADUPS FOTA SDK's logger (obfuscated name kept: the vendor jar is obfuscated and
// no package registry serves it). b(level) sets the least level logged (android.util.Log levels,
// 3 debug .. 7 assert); a(path) names a file that log lines are appended to; a(tag, msg) logs at
// debug level, b(tag, msg) at error level.
package com.adups.iport.utils;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

public class c_2 {
    private static int level = Log.DEBUG;
    private static String logFile;

    public static void b(int minLevel) {
        level = minLevel;
    }

    public static void a(String path) {
        logFile = path;
    }

    public static void a(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void b(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (priority < level) {
            return;
        }
        Log.println(priority, tag, msg);
        String path = logFile;
        if (path != null) {
            try (FileWriter out = new FileWriter(path, true)) {
                out.write(tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.w("c_2", "log file not writable: " + path);
            }
        }
    }
}
