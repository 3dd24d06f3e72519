/*
 * Static helpers for an app that acts as the phone's dialer. They check whether this app holds the
 * default dialer role and ask for it, read the caller's number from a telecom Call, and look up
 * that number's contact name, photo and lookup URI. They also walk an ordered chain of permission
 * and special-access checks and format call durations. A single shared CallWaitingWindow lives in
 * a static field: showWaitingPop creates it, updateWindow relabels it, and cleanUpWaiting tears it
 * down, so showWaitingPop must run before updateWindow.
 */
package com.brabenia.myphotostatus.vUtils;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;

import com.brabenia.myphotostatus.Utility.MyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class ColorCallUtil {
    /**
     * Public string keys for other classes to use. Matching is by exact string value, so editing a
     * value here changes it for every sender and receiver at once.
     */
    public static final String ACTION_TWO_CALL = "update two_call";
    public static final String ACTION_UPDATE_CALL = "update call";
    public static final String ACTION_INCOMING_CUT = "incoming cut";
    public static final String ISINCOMING = "ISINCOMING";
    public static String mainCall = "MainCall";
    /**
     * Request codes for startActivityForResult and permission requests. REQ_BASIC goes with the
     * runtime permission request and REQ_NOTP with the notification-policy settings screen, so
     * result handlers must compare against these same numbers.
     */
    private static final int REQ_BASIC = 1111;
    private static final int REQ_NOTP = 112;
    public static String CONTACT_NUMBER = "Contact Number";
    public static Call afterCall = null;

    /**
     * Holds at most one waiting-call window, shared by every static method below. showWaitingPop
     * replaces it, updateWindow writes to it, and cleanUpWaiting nulls it.
     */
    private static CallWaitingWindow callWaitingWindow;

    /**
     * Runtime permissions handled as one group. checkPermissions requests them together and both
     * onlycheck methods test them together, so adding an entry here adds it to all three.
     */
    public static String[] permiss = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Compares this app's package with the telecom default dialer package. Below API 23 it returns
     * true without asking, so any gate built on it passes on older releases.
     */
    public static boolean isDefaultDialer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return context.getPackageName().equals(tm.getDefaultDialerPackage());

        } else {
            return true;
        }
    }

    /**
     * Takes the scheme-specific part of the call's handle URI, so a handle of "tel:+15551234"
     * yields "+15551234". Below API 23, or if reading the handle throws, the message is logged and
     * the literal "Unknown" comes back instead of null.
     */
    public static String getNumber(Call call) {
        String number = "Unknown";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                number = call.getDetails().getHandle().getSchemeSpecificPart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AAA", "getNumber: error " + e.getMessage());

        }
        return number;
    }

    /**
     * On API 23 and up this returns this app's own package name; below that it returns null.
     */
    public static String getPackagesOfDialerApps(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return context.getPackageName();
        } else {
            return null;
        }
    }

    /**
     * On Android Q and later the work goes to requestRole. Older releases send
     * ACTION_CHANGE_DEFAULT_DIALER naming callingPackage, and the resolveActivity check skips the
     * launch when nothing can handle the intent. The context is cast to Activity, so a
     * non-Activity context throws ClassCastException.
     */
    public static void setDefaultDialer(Context context, String callingPackage, int reqCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestRole(context, callingPackage, reqCode);
        } else {
            Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, callingPackage);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) context).startActivityForResult(intent, reqCode);
            }
        }

    }

    /**
     * When callingPackage is some other app, this opens the system default-apps settings so the
     * user can pick a dialer there, and a launch failure only shows a toast. When it is this app,
     * on Q and later it asks RoleManager for the dialer role. Either way the answer returns
     * through onActivityResult with reqCode.
     */
    public static void requestRole(Context context, String callingPackage, int reqCode) {
        if (!context.getPackageName().equalsIgnoreCase(callingPackage)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                Intent finalIntent = new Intent(intent);
                ((Activity) context).startActivityForResult(finalIntent, reqCode);
            } catch (Exception e) {
                MyUtils.Toast(context, "Can't Off");
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
                Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                ((Activity) context).startActivityForResult(intent, reqCode);
            }
        }
    }

    /**
     * Queries PhoneLookup with the URL-encoded number, so characters such as '+' or '#' survive as
     * one path segment. It returns the first matching display name, or "Unknown" when the cursor
     * is null or has no rows.
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return "Unknown";
        }
        String contactName = "Unknown";
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

    /**
     * Uses the same PhoneLookup query as getContactName, but the loop keeps overwriting
     * CONTACT_ID. When several contacts match, the last row's id wins, not the first.
     */
    public static Bitmap getContactPhoto(Context context, String phoneNumber) {
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID,
        }, null, null, null);
        String CONTACT_ID = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CONTACT_ID = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
            cursor.close();
        }

        Bitmap photo = null;
        // The id string is parsed into a long to build the contact URI. No photo stream, or no
        // match at all, gives a null bitmap. An IOException is printed and also yields whatever
        // photo was decoded so far.
        if (CONTACT_ID != null) {
            InputStream iStream;
            try {
                iStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(CONTACT_ID)));
                if (iStream != null) {
                    photo = BitmapFactory.decodeStream(iStream);
                }
                if (iStream != null) {
                    iStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return photo;
    }

    /**
     * Builds a lookup URI from the first match's _ID and LOOKUP_KEY. A URI of that kind can still
     * find the contact if its row id later changes. The method returns null when the query gives
     * no cursor or no rows, and it closes the cursor on every path that has one.
     */
    public static Uri getContactUpdateUri(Context context, String phoneNumber) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.LOOKUP_KEY
        }, null, null, null);
        if (cursor == null) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }

        if (cursor.moveToFirst()) {
            int idx_lookup = cursor.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY);
            String lookupKey = cursor.getString(idx_lookup);
            int idx_id = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
            long id = cursor.getLong(idx_id);

            Uri uri1 = ContactsContract.Contacts.getLookupUri(Long.valueOf(id), lookupKey);

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return uri1;
        } else {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Runs the window's cleanUp and then finishWindow before dropping the reference, so the next
     * showWaitingPop starts from an empty slot. With no window present, it only resets the field.
     */
    public static void cleanUpWaiting() {
        if (callWaitingWindow != null) {
            callWaitingWindow.cleanUp();
            callWaitingWindow.finishWindow();
        }
        callWaitingWindow = null;
    }

    /**
     * Lists every activity that handles ACTION_DIAL and returns the package of the first one whose
     * application carries FLAG_SYSTEM. The answer follows PackageManager's ordering, and it is
     * null when no system app matches.
     */
    public static String getSystemDialer(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfos : resolveInfo) {
            ActivityInfo info = resolveInfos.activityInfo;
            // First dialer that ships with the system image
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                Log.d("Dialer", "onStart: " + info.packageName);
                return info.packageName;
            }
        }
        return null;
    }

    /**
     * Returns the first ACTION_DIAL handler whose package differs from this app's, compared
     * case-insensitively. It returns null when this app is the only handler or there are none.
     */
    public static String getAnotherDialer(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        PackageManager pm = context.getPackageManager();
        String packagename = null;
        List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfos : resolveInfo) {
            packagename = resolveInfos.activityInfo.applicationInfo.packageName;
            if (!packagename.equalsIgnoreCase(context.getPackageName())) {
                return packagename;
            }

        }
        return null;
    }

    /**
     * On API 23 and up this asks the user to make the getSystemDialer package the default. Below
     * that it does nothing. Any exception, including a failed cast to Activity, is only logged.
     */
    public static void setSystemDailer(Context context, int reqCode) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent dialerIntent = new Intent();
                dialerIntent.setAction(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                dialerIntent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getSystemDialer(context));
                ((Activity) context).startActivityForResult(dialerIntent, reqCode);
            }
        } catch (Exception e) {
            Log.e("AAA", "Change Defaul Not work : " + e.getMessage());
        }
    }


    /**
     * Works as a one-step-at-a-time chain. Each step launches a request or settings screen for the
     * first missing item and returns false, so the caller must call again after each result until
     * it returns true. The order is runtime permissions (REQ_BASIC), then notification policy
     * access on API 23 and up (REQ_NOTP), then the notification service below API 23 (code 20),
     * then screen overlay (code 21).
     */
    public static boolean checkPermissions(Context context) {
        if (!RAKTA_MyPermission.hasPermission(context, permiss)) {
            RAKTA_MyPermission.requestPermission(context, permiss, REQ_BASIC);
            return false;
        }
        Log.e("AAA", "HAS_READ_PHONE_STATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager =
                    (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Missing notification policy access opens its settings screen, like the other steps.
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                ((Activity) context).startActivityForResult(intent, REQ_NOTP);
                return false;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!RAKTA_MyPermission.isNotificationServiceEnabled(context)) {
                RAKTA_MyPermission.startNotificationService(context, 20);
                return false;
            }
            Log.e("AAA", "HAS_NOTIFICATION");
        }
        if (!RAKTA_MyPermission.isScreenOverlay(context)) {
            RAKTA_MyPermission.startScreenOverlay(context, 21);
            return false;
        }
        Log.e("AAA", "HAS_SCREEN_OVERLAY");


        return true;
    }


    /**
     * Runs the same checks as checkPermissions but never opens any screen, and it tests
     * notification policy access before the runtime permissions. It does not require the default
     * dialer role.
     */
    public static boolean onlycheckOtherPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager =
                    (NotificationManager)
                            context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!RAKTA_MyPermission.hasPermission(context, permiss)) {
                return false;
            }
            Log.e("AAA", "HAS_READ_PHONE_STATE");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!RAKTA_MyPermission.isNotificationServiceEnabled(context)) {
                return false;
            }
            Log.e("AAA", "HAS_NOTIFICATION");
        }

        if (!RAKTA_MyPermission.isScreenOverlay(context)) {
            return false;
        }
        Log.e("AAA", "HAS_SCREEN_OVERLAY");
        return true;
    }


    /**
     * Same silent checks as onlycheckOtherPermissions plus one more: on API 23 and up, this app
     * must hold the default dialer role.
     */
    public static boolean onlycheckPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager =
                    (NotificationManager)
                            context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The empty branch lets a default-dialer result fall through to the next check; any
            // other result ends the method with false.
            if (isDefaultDialer(context)) {

            } else {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!RAKTA_MyPermission.hasPermission(context, permiss)) {
                return false;
            }
            Log.e("AAA", "HAS_READ_PHONE_STATE");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!RAKTA_MyPermission.isNotificationServiceEnabled(context)) {
                return false;
            }
            Log.e("AAA", "HAS_NOTIFICATION");
        }

        if (!RAKTA_MyPermission.isScreenOverlay(context)) {
            return false;
        }
        Log.e("AAA", "HAS_SCREEN_OVERLAY");
        return true;
    }


    // The argument is a duration in seconds
    public static String getTimeFromMillis(long millis) {
        // Worked example: 3725 gives seconds 5, longminutes 62, minutes 2 and hours 1, so the
        // result is "01:02:05". For 75 the hours are 0, so the hour field is left out and the
        // result is "01:15".
        try {
            int seconds = (int) (millis % 60);
            long longminutes = millis / 60;
            int minutes = (int) (longminutes % 60);
            int hours = (int) (longminutes / 60);


            if (hours > 0) {
                return String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }

            return String.format("%02d:%02d", minutes, seconds);

        } catch (Exception e) {
            return "00:00";
        }
    }


    /**
     * Subtracts two epoch-millisecond times and splits the difference into fields. For example,
     * connectTime 0 and disTime 125000 give 125000 ms, which is 5 seconds and 2 minutes, so the
     * result is "02:05"; hours appear only when above zero.
     */
    public static String getTimeFromMy(long connectTime, long disTime) {
        Date disconnecttime = new Date(disTime);
        Date connecttime = new Date(connectTime);
        long different = disconnecttime.getTime() - connecttime.getTime();


        int seconds = (int) (different / 1000 % 60);
        long longminutes = different / (1000 * 60);
        int minutes = (int) (longminutes % 60);
        int hours = (int) (longminutes / 60);

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * Runs cleanUp on any existing window before replacing the reference with a new one. The
     * number is shown only if it is non-empty, and getNumber returns "Unknown" rather than
     * throwing.
     */
    public static void showWaitingPop(Context context, Call call) {
        Log.e("AAA", "Waiting Call");
        if (callWaitingWindow != null) {
            callWaitingWindow.cleanUp();
        }
        callWaitingWindow=new CallWaitingWindow(context);
        String number = null;
        try {
            number = getNumber(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(number)) {
            callWaitingWindow.setAsWindow(number);
        }
    }

    /**
     * Relies on showWaitingPop having already stored a window. It shows the contact name when one
     * is found, and otherwise the raw number, because getContactName returns "Unknown" for no
     * match. Any exception, including one from the window, is printed and then ignored.
     */
    public static void updateWindow(Context context, Call call) {
        if (call==null){
            return;
        }
        try {
            String number = getNumber(call);
            String name = getContactName(context, number);
            if (!TextUtils.isEmpty(name) && !name.equals("Unknown")) {
                callWaitingWindow.setName(name);
            } else {
                callWaitingWindow.setName(number);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
