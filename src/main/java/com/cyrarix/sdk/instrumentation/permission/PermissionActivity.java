/*
 * Provides a headless Android screen that performs one permission-related step per launch and then
 * closes. Static launchers pack an action name and its payload into an Intent. Both onCreate and
 * onNewIntent route that Intent through dispatchIntent, which runs a runtime permission request,
 * shows a dialog that leads to a settings screen, or starts a location-settings resolution.
 * Permission results are matched against the request stored in the current Intent. They are then
 * reported to PermissionMonitor, or a denial dialog is shown first. The dialog listener classes
 * call back in through the static invoke methods, and every path ends in finish().
 */
package com.cyrarix.sdk.instrumentation.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.cyrarix.sdk.R;
import com.cyrarix.sdk.core.util.CyrarixLogger;
import com.cyrarix.sdk.monitors.common.permission.PermissionMonitor;

import java.util.List;

/**
 * Each launch is a single task. The extras under KEY_ACTIVITY_ACTION choose the task, and the
 * matching payload key carries its data.
 */
public class PermissionActivity extends Activity {

    // Entry points for the dialog listeners
    public static void invokeRequestPermission(PermissionActivity activity, PermissionRequest request) {
        activity.requestPermission(request);
    }

    public static void invokeStartAction(PermissionActivity activity, String action) {
        activity.startAction(action);
    }

    /**
     * Chooses the task from the action extra and reads the payload under the key its launcher
     * used. Any unrecognised action closes the screen at once, so nothing stays open with no work
     * to do.
     */
    private void dispatchIntent(Intent intent) {
        String action = intent.getStringExtra("KEY_ACTIVITY_ACTION");
        switch (action) {
            case "ACTION_REQUEST_PERMISSION":
                requestPermission((PermissionRequest) intent.getSerializableExtra("KEY_ACTIVITY_PERMISSION_REQUEST"));
                break;
            case "ACTION_SHOW_SETTINGS":
                showSettings((SettingsDialogInfo) intent.getSerializableExtra("KEY_ACTIVITY_SETTINGS_REQUEST"));
                break;
            case "ACTION_REQUEST_LOCATION_SETTINGS":
                startLocationSettings((PendingIntent) intent.getParcelableExtra("KEY_ACTIVITY_LOCATION_SETTING_INTENT"));
                break;
            default:
                finish();
        }
    }

    /**
     * requestPermissions exists only from API 23. Its result arrives later in
     * onRequestPermissionsResult under the same request code.
     */
    @TargetApi(23)
    private void requestPermission(PermissionRequest request) {
        requestPermissions(request.permissions, request.requestCode);
    }

    /**
     * Request code 2 ties this launch to onActivityResult, which closes the screen when the
     * resolution returns. If the sender cannot be started, the error is logged and the screen
     * closes so it is not left empty.
     */
    private void startLocationSettings(PendingIntent pendingIntent) {
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), 2, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            CyrarixLogger.e(e);
            finish();
        }
    }

    /**
     * Cancel and dismissal both finish the activity. The Settings button is added only when some
     * settings screen can be opened; otherwise the dialog offers Cancel alone.
     */
    private void showSettings(SettingsDialogInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(info.title)
                .setMessage(info.message)
                .setOnCancelListener(new CancelDialogListener(this))
                .setNegativeButton("Cancel", new CancelClickListener(this));

        String settingsAction = resolveSettingsAction(info.settingsAction);
        if (settingsAction != null) {
            builder.setPositiveButton("Settings", new OpenSettingsListener(this, settingsAction));
        }
        builder.show();
    }

    /**
     * Falls back from the requested screen to the general settings screen. For example, if nothing
     * handles the requested action but ACTION_SETTINGS resolves, ACTION_SETTINGS is returned. A
     * null result means neither resolves.
     */
    private String resolveSettingsAction(String action) {
        if (hasActivityFor(action)) {
            return action;
        }
        if (hasActivityFor(Settings.ACTION_SETTINGS)) {
            return Settings.ACTION_SETTINGS;
        }
        return null;
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the same set an
     * implicit startActivity can reach. A true result therefore means the later launch can find a
     * target.
     */
    private boolean hasActivityFor(String action) {
        List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(new Intent(action), PackageManager
                .MATCH_DEFAULT_ONLY);
        return infoList.size() > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before dispatching, so any dialog appears over this screen's content.
        setContentView(R.layout.pemission_activity);
        dispatchIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored, so that onRequestPermissionsResult reads the request of this launch.
        setIntent(intent);
        dispatchIntent(intent);
    }

    /**
     * The request is read back from the Intent that started the current launch. A result whose
     * code does not match it is neither reported nor acted on, and the screen just closes.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest request = (PermissionRequest) getIntent().getSerializableExtra("KEY_ACTIVITY_PERMISSION_REQUEST");

        if (requestCode == request.requestCode) {
            // Only the first permission is checked. With grantResults of DENIED and GRANTED, the
            // denial dialog is shown if the system would still show a rationale for
            // permissions[0]. If the user chose not to be asked again, the denial is reported
            // directly.
            if (request.showRationale && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && shouldShowRequestPermissionRationale(permissions[0])) {
                showPermissionDeniedDialog(request, requestCode, permissions, grantResults);
                // Returns without finishing, because the dialog's listeners close the screen or
                // request again.
                return;
            }
            PermissionMonitor.getInstance().onPermissionResult(request.requestCode, permissions, grantResults);
        }
        finish();
    }

    /**
     * Cancel, or dismissing the dialog, reports the denial as received. Request asks again with the
     * rationale off, so a second denial is not followed by another dialog.
     */
    private void showPermissionDeniedDialog(PermissionRequest request, int requestCode, String[] permissions, int[] grantResults) {
        PermissionDeniedListener deniedListener = new PermissionDeniedListener(this, requestCode, permissions, grantResults);
        new AlertDialog.Builder(this).setTitle("Permission Denied").setMessage(request.message)
                .setOnCancelListener(dialog -> deniedListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE))
                .setNegativeButton("Cancel", deniedListener)
                .setPositiveButton("Request", new PermissionRetryListener(this, request)).show();
    }

    @TargetApi(23)
    public static void launchPermissionRequest(Context context, PermissionRequest request) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_PERMISSION");
        intent.putExtra("KEY_ACTIVITY_PERMISSION_REQUEST", request);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchSettings(Context context, SettingsDialogInfo info) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_SHOW_SETTINGS");
        intent.putExtra("KEY_ACTIVITY_SETTINGS_REQUEST", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchLocationSettings(Context context, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_LOCATION_SETTINGS");
        intent.putExtra("KEY_ACTIVITY_LOCATION_SETTING_INTENT", pendingIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The app-details screen needs a package URI naming this app; other actions are started as is.
     * The screen finishes right after handing off to settings.
     */
    private void startAction(String action) {
        Intent intent = new Intent(action);
        if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used in startLocationSettings; results for other codes leave
        // the screen open.
        if (requestCode == 0x2) {
            finish();
        }
    }
}
