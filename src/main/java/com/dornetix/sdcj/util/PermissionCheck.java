/*
 * Checks Android runtime permissions and, for audio, contacts, vibration and SMS, asks the user
 * for any that are missing. The request methods return true only when everything is already
 * granted; otherwise they start a request and return false at once. The answer arrives later in
 * the Activity's permission callback with request code 2, 3, 4 or 5, one per method.
 */
package com.dornetix.sdcj.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionCheck {

    /**
     * Only checks and never requests; both read and write storage must be granted to return true.
     */
    public static boolean readAndWriteExternalStorage(Context context) {
        boolean hasPermission = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        return hasPermission;
    }

    /**
     * Returns true for an empty array, since no entry is denied; any single denied entry gives
     * false.
     */
    public static boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static boolean audioRecord(Context context) {
        boolean hasPermission = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // The cast requires an Activity; passing another Context, such as the application,
            // throws ClassCastException before any request is made.
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    public static boolean readAndWriteContacts(Context context) {
        boolean hasPermission = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            // Both permissions are requested together, even when one of them is already granted.
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 3);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    public static boolean vibrate(Context context) {
        boolean hasPermission = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.VIBRATE}, 4);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }


    public static boolean sendSms(Context context) {
        boolean hasPermission = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.SEND_SMS}, 5);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

}
