/*
 * Permission setup screen with a button per grant. Basic runtime permissions and screen overlay
 * always have one; below Android M there is also notification access, and from M on there are
 * default dialer and Do Not Disturb access instead. Each icon shows a "set" or "done" drawable
 * that tracks the current grant state. onCreate binds views, sizes them, attaches click handlers,
 * and may show an auto-start prompt or open a vendor permission editor on certain devices. Clicks
 * launch system requests; results return through onActivityResult or onRequestPermissionsResult.
 * These refresh the matching icon and, once ColorCallUtil.onlycheckPermissions reports everything
 * granted, open VideoRingCate and finish. onResume refreshes all five icons, so changes made in
 * system settings show on return.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.vUtils.ColorCallUtil;
import com.brabenia.myphotostatus.vUtils.RAKTA_MyPermission;

public class PermissionPage extends AppCompatActivity {

    ImageView basicButton;
    ImageView screenOverlayButton;

    ImageView notificationButton;

    ImageView dialerButton;
    ImageView backButton;
    /**
     * Field initializer; refers to this activity instance.
     */
    Context context=PermissionPage.this;

    LinearLayout notificationLayout;
    LinearLayout dialerLayout;

    /**
     * Request codes matched in onActivityResult. The notification and overlay requests use the
     * literal codes 20 and 21 instead.
     */
    private static final int REQ_DIALER = 134;
    private static final int REQ_DND = 135;
    private String TITLE;
    /**
     * Set by the matching device branch in deviceCheck and read when the dialog's allow button
     * builds its component.
     */
    private String PACKAGE_NAME;
    private String PACKAGE_ACITIVITY;
    private String PREFS_NAME = "autostartpref";
    LinearLayout dndLayout;
    ImageView dndButton;

    /**
     * Below M the icon is left as inflated. From M on it shows "done" only when this app is the
     * default dialer.
     */
    private void manageDialerIcon(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

        } else {
            if (!ColorCallUtil.isDefaultDialer(context)){
                dialerButton.setImageResource(R.drawable.set_button);
            }else {
                dialerButton.setImageResource(R.drawable.done_setting_button);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the main activity on every back press, from the hardware key or the back icon,
        // and finishes so this page leaves the stack.
        startActivity(new Intent(getApplicationContext(), BRABENIA_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is laid out fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.permission_page);
        // Order matters: init binds the views that resize and click use, and deviceCheck may then
        // show its dialog over the ready screen.
        init();
        resize();
        click();
        deviceCheck();
        // Runs only on one manufacturer at API 28 and above. Any exception from starting the
        // vendor activity, such as the activity not existing, is ignored.
        if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // opens the MIUI permission editor for this app
            try {
                MyUtils.Toast(context, "Enable Display pop-up windows while running in background");
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", getPackageName());
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void resize() {
        MyUtils.setsize(context,basicButton,190,70);
        MyUtils.setsize(context,screenOverlayButton,190,70);
        MyUtils.setsize(context,notificationButton,190,70);
        MyUtils.setsize(context,dialerButton,190,70);
        MyUtils.setsize(context,dndButton,190,70);
        MyUtils.setsize(context,backButton,70,70,true);
        MyUtils.setsize(context,findViewById(R.id.ll_box),988,766,true);
        MyUtils.setsizeheight(context, findViewById(R.id.ll_header), 150);


    }

    private void click() {

        // Below M the click does nothing; that row is hidden there anyway by init.
        dndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MyUtils.getDndPermission(context, REQ_DND);

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dialerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the default dialer requires the basic permissions first. If the app is
                // already the default dialer, the click does nothing.
                if(MyUtils.onlycheckPermission(context, ColorCallUtil.permiss)) {
                    if (!ColorCallUtil.isDefaultDialer(context)) {
                        ColorCallUtil.setDefaultDialer(context, getPackageName(), REQ_DIALER);
                    }
                }else{
                    Toast.makeText(context,"Please first give Basic Permission then set default dialer",Toast.LENGTH_LONG).show();

                }
            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notification access settings only when access is not yet granted; the
                // result returns with code 20.
                if (!RAKTA_MyPermission.isNotificationServiceEnabled(context)) {
                    RAKTA_MyPermission.startNotificationService(context, 20);
                }
            }
        });

        screenOverlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens overlay settings only when not yet granted, with result code 21; otherwise
                // it just logs.
                if (!RAKTA_MyPermission.isScreenOverlay(context)) {
                    RAKTA_MyPermission.startScreenOverlay(context, 21);
                } else Log.e("AAA", "HAS_SCREEN_OVERLAY");

            }
        });

        basicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission result is handled in onRequestPermissionsResult.
                MyUtils.checkPermission(context, ColorCallUtil.permiss);
            }
        });

    }

    private void init() {
        dialerButton = findViewById(R.id.btndialer);
        backButton = findViewById(R.id.btnback);
        basicButton = findViewById(R.id.btnbasic);
        screenOverlayButton = findViewById(R.id.btnscreenoverlay);

        notificationLayout = findViewById(R.id.laynotification);
        dialerLayout = findViewById(R.id.laydialer);

        notificationButton = findViewById(R.id.btnnotification);

        dndLayout = findViewById(R.id.laydnd);
        dndButton = findViewById(R.id.btndnd);

        // Rows are split at M: below it only notification access is offered, from it dialer and
        // DND instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notificationLayout.setVisibility(View.VISIBLE);
            dialerLayout.setVisibility(View.GONE);
            dndLayout.setVisibility(View.GONE);
        } else {
            notificationLayout.setVisibility(View.GONE);
            dialerLayout.setVisibility(View.VISIBLE);
            dndLayout.setVisibility(View.VISIBLE);
        }
    }

    void updateScreenOverlayIcon(){
        if (!RAKTA_MyPermission.isScreenOverlay(context))
            screenOverlayButton.setImageResource(R.drawable.set_button);
        else
            screenOverlayButton.setImageResource(R.drawable.done_setting_button);
    }

    /**
     * isNotificationPolicyAccessGranted exists only from API 23, hence the version guard; below it
     * the icon is untouched.
     */
    void updateDndIcon(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            NotificationManager n = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (n.isNotificationPolicyAccessGranted())
                dndButton.setImageResource(R.drawable.done_setting_button);
            else
                dndButton.setImageResource(R.drawable.set_button);
        }
    }

    /**
     * The dialog is built before the device is known, then shown only by a matching branch. The
     * saved "skipMessage" value, default "NOT checked", is kept in a one-element array so the
     * click listener can read it.
     */
    public void deviceCheck() {
        String manufacturer = Build.MANUFACTURER;
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.auto_dialog, null);
        SharedPreferences skip = getSharedPreferences("auto", MODE_PRIVATE);
        final String[] message = {skip.getString("skipMessage", "NOT checked")};
        final Dialog dialog = new Dialog(PermissionPage.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptsView);

        TextView okButton = promptsView.findViewById(R.id.tvallow);
        TextView manual = promptsView.findViewById(R.id.tvptext);
        CheckBox skipMessage = promptsView.findViewById(R.id.skip);
        manual.setText("Your device requires additional AUTO START permission to work efficiently.");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // A ticked box stores "checked"; otherwise the stored value is rewritten
                // unchanged. Trace: first visit has no value, so "NOT checked" and the dialog
                // shows. The user ticks and taps, "checked" is saved, and later visits return
                // before dialog.show.
                String value = skipMessage.isChecked() ? "checked" : message[0];
                SharedPreferences.Editor editor = getSharedPreferences("auto", MODE_PRIVATE).edit();
                editor.putString("skipMessage", value);
                // commit writes synchronously, so the value is stored before the settings screen
                // opens.
                editor.commit();
                try {
                    Intent intent = new Intent();
                    // PACKAGE_NAME and PACKAGE_ACITIVITY are always set, because the dialog only
                    // shows after a branch assigns them. A missing activity throws, and the catch
                    // skips the toast.
                    intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {

                }
            }
        });
        // The first test uses the manufacturer, the others the brand, and only the first match
        // runs. Devices matching none see no dialog.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (message[0].equals("checked")) {
                return;
            }
            dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {
            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            if (message[0].equals("checked")) {
                return;
            }
            dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {
            TITLE = "Honor device detected";
            PACKAGE_NAME = "com.huawei.systemmanager";
            PACKAGE_ACITIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (message[0].equals("checked")) {
                return;
            }
            dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (message[0].equals("checked")) {
                return;
            }
            dialog.show();
        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {
            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (message[0].equals("checked")) {
                return;
            }
            dialog.show();
        }
    }

    void updateNotificationIcon(){
        if (!RAKTA_MyPermission.isNotificationServiceEnabled(context)) {
            notificationButton.setImageResource(R.drawable.set_button);
        } else
            notificationButton.setImageResource(R.drawable.done_setting_button);
    }

    void updateBasicIcon(){
        if(MyUtils.onlycheckPermission(context, ColorCallUtil.permiss)) {
            basicButton.setImageResource(R.drawable.done_setting_button);
        }else{
            basicButton.setImageResource(R.drawable.set_button);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The overlay, notification and DND icons refresh whatever the result code. The dialer
        // icon refreshes only on RESULT_OK.
        if (requestCode == 21) {
            updateScreenOverlayIcon();
        } else if (requestCode == 20) {
            updateNotificationIcon();
        } else if (requestCode == REQ_DIALER) {
            if (resultCode == RESULT_OK) {
                manageDialerIcon();
            }
        } else if (requestCode == REQ_DND) {
            updateDndIcon();
        }

        // Checked after every result, so granting the last missing permission from any request
        // moves on to VideoRingCate.
        if (ColorCallUtil.onlycheckPermissions(context)){
            startActivity(new Intent(getApplicationContext(), VideoRingCate.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 refreshes the basic icon; the move-on check below runs for every
        // code.
        if (requestCode == 101) {
            updateBasicIcon();
        }
        if (ColorCallUtil.onlycheckPermissions(context)){
            startActivity(new Intent(getApplicationContext(), VideoRingCate.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every icon, because grants can change in system settings while this screen is
        // in the background.
        updateBasicIcon();
        updateScreenOverlayIcon();
        updateDndIcon();
        updateNotificationIcon();
        manageDialerIcon();
    }
}
