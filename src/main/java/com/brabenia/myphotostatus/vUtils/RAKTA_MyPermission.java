/*
 * Checks and requests three kinds of access, each by its own route: runtime permissions through
 * the permission dialog, overlay and notification-listener access through system settings screens
 * opened for a result. The request methods cast the context to Activity, so they need an activity,
 * and the answer returns there under the given requestCode.
 */
package com.brabenia.myphotostatus.vUtils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.brabenia.myphotostatus.Utility.MyUtils;

/**
 * The permissions the call screen needs: runtime permissions, drawing over other apps, and
 * notification access.
 */
public class RAKTA_MyPermission {

    public static boolean hasPermission(Context context, String[] permissions) {
        return MyUtils.onlycheckPermission(context, permissions);
    }

    public static void requestPermission(Context context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static boolean isScreenOverlay(Context context) {
        // Before Android M the overlay right is granted at install, so there is nothing to check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void startScreenOverlay(Context context, int requestCode) {
        // The package URI opens this app's own settings page rather than the full list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** True when one of the app's components is among the enabled notification listeners. */
    public static boolean isNotificationServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        // The setting holds flattened component names joined by ':'; for "a.b/.Svc:x.y/.Other"
        // each part is unflattened and matched on package only, and parts that fail to parse are
        // skipped.
        for (String name : enabled.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void startNotificationService(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
    }
}
