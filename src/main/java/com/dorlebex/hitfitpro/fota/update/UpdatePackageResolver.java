package com.dorlebex.hitfitpro.fota.update;

import android.content.Context;

import java.io.File;

/**
 * Where the firmware update package downloaded by the FOTA SDK is kept: update.zip in a "fota"
 * folder of the app's external files (internal files when no external storage is mounted).
 */
public class UpdatePackageResolver {

    private static final String FOLDER = "fota";
    private static final String PACKAGE_NAME = "update.zip";

    public static String resolvePath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, PACKAGE_NAME).getAbsolutePath();
    }
}
