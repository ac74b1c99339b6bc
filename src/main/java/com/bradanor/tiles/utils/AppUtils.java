package com.bradanor.tiles.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static class AppInfo {
        private final String versionName;

        AppInfo(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }
    }

    /**
     * The installed package's details; the version name is empty if the package cannot be read.
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            return new AppInfo(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return new AppInfo("");
        }
    }
}
