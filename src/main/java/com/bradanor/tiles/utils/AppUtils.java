/*
 * Static helpers that read the installed package's version name and hand this app's store address
 * to other apps: rate opens it through the store's own URI scheme, and share sends the web form as
 * plain text. Both build the address from the running package name.
 */
package com.bradanor.tiles.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUtils {

    /**
     * Holds the version name read in getAppInfo; the constructor is package-private, so outside
     * callers get instances only from that method.
     */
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

    /**
     * Opens this app's store page. Without a store app on the device the tap does nothing else.
     */
    public static void rate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the store web link through a chooser; any exception on the way is only printed, so
     * the caller carries on when sharing fails.
     */
    public static void share(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                    + context.getPackageName());
            context.startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
