/*
 * Drives PermissionActivity, the screen that the permission helpers start. Each test triggers a
 * launch from the application, takes the started intent through startedActivity, builds the
 * activity from that intent, and then feeds it a result or a click. The tests cover a granted
 * request made through PermissionChecker and a denial with a rationale, whose dialog is dismissed
 * in two ways and reported to PermissionMonitor listeners. They also cover a settings dialog that
 * starts the named settings action, a location resolution started through an IntentSender, and a
 * second request delivered as a new intent to an activity that is already open. In each case the
 * activity finishes once it has an outcome.
 */
package com.cyrarix.sdk.instrumentation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.cyrarix.sdk.monitors.common.permission.PermissionChecker;
import com.cyrarix.sdk.monitors.common.permission.PermissionListener;
import com.cyrarix.sdk.monitors.common.permission.PermissionMonitor;
import com.cyrarix.sdk.monitors.common.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The SDK's permission screen: asks, explains a denial, opens settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void asksForAPermissionAndRunsTheGrantedTask() {
    List<String> outcome = new ArrayList<>();
    PermissionChecker checker = new PermissionChecker(app, Manifest.permission.CAMERA);
    checker.startMonitoring();
    // The permission is not granted here, so requestOrRun starts the permission screen instead of
    // running the first task at once.
    checker.requestOrRun(() -> outcome.add("granted"), () -> outcome.add("denied"));

    PermissionActivity activity = startedActivity();
    // The granted result runs the first task passed to requestOrRun and closes the screen.
    activity.onRequestPermissionsResult(65000, new String[]{Manifest.permission.CAMERA},
        new int[]{PackageManager.PERMISSION_GRANTED});

    assertEquals("[granted]", outcome.toString());
    assertTrue(activity.isFinishing());
    checker.stopMonitoring();
  }

  @Test
  public void explainsADenialAndReportsItOnCancel() {
    // Code 7 here and 8 in the back-key test, so each report can be matched to its own request.
    deniesAndDismissesTheExplanation(7, dialog -> dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
  }

  @Test
  public void reportsADenialDismissedWithBack() {
    // cancel dismisses the dialog as the back key does, and that must also be reported as a
    // denial.
    deniesAndDismissesTheExplanation(8, AlertDialog::cancel);
  }

  /** Denies the camera for a request with a rationale, dismisses the dialog that explains it, and checks the report */
  private void deniesAndDismissesTheExplanation(int requestCode, Consumer<AlertDialog> dismissal) {
    List<Integer> denied = new ArrayList<>();
    PermissionListener listener = new PermissionListener() {
      @Override public void onGranted(PermissionResult result) {}

      @Override public void onDenied(int requestCode) {
        denied.add(requestCode);
      }
    };
    PermissionMonitor.getInstance().addListener(listener);
    // With a rationale to show, a denial opens the explanation dialog instead of being reported at
    // once.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    PermissionMonitor.requestPermissions(app, new PermissionRequest("The camera scans codes", requestCode, Manifest.permission.CAMERA));

    PermissionActivity activity = startedActivity();
    activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA},
        new int[]{PackageManager.PERMISSION_DENIED});
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("The camera scans codes", shadowOf(dialog).getMessage().toString());
    // Nothing is reported while the explanation is still on screen.
    assertTrue(denied.isEmpty());

    dismissal.accept(dialog);
    // Runs the callbacks the dismissal posted to the main looper before the report is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("[" + requestCode + "]", denied.toString());
    assertTrue(activity.isFinishing());
    // Removes the listener from the singleton monitor, so it does not collect denials in later
    // tests.
    PermissionMonitor.getInstance().removeListener(listener);
  }

  @Test
  public void opensTheSettingsItNames() {
    ResolveInfo settings = new ResolveInfo();
    settings.activityInfo = new ActivityInfo();
    settings.activityInfo.packageName = "com.android.settings";
    settings.activityInfo.name = "DevelopmentSettings";
    // Registers an activity for the development settings action, so the intent that the dialog's
    // button starts has something to resolve to.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(
        new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), settings);
    PermissionActivity.launchSettings(app, new SettingsDialogInfo("Mock location is disabled",
        "Choose this app as the mock location app", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));

    PermissionActivity activity = startedActivity();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Mock location is disabled", shadowOf(dialog).getTitle().toString());
    // The activity stays open while the settings dialog waits for a choice.
    assertFalse(activity.isFinishing());

    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The positive button starts the action named in SettingsDialogInfo.
    assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
        shadowOf(activity).getNextStartedActivity().getAction());
    assertTrue(activity.isFinishing());
  }

  private PermissionActivity startedActivity() {
    // Checks that the intent targets PermissionActivity, then builds the activity from it so that
    // its extras reach onCreate.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
  }

  @Test
  public void opensTheLocationSettingsFromTheApplication() {
    // The resolution wraps a location settings intent, which the activity is expected to start
    // through its IntentSender.
    PendingIntent resolution = PendingIntent.getActivity(app, 0,
        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
    PermissionActivity.launchLocationSettings(app, resolution);

    PermissionActivity activity = startedActivity();
    ShadowActivity.IntentSenderRequest settings = shadowOf(activity).getLastIntentSenderRequest();
    // The shadow records startIntentSenderForResult, which shows that the activity handed on the
    // resolution's own IntentSender.
    assertEquals(resolution.getIntentSender(), settings.intentSender);
    assertFalse(activity.isFinishing());
    // Answering with the recorded request code ends the flow.
    activity.onActivityResult(settings.requestCode, Activity.RESULT_OK, null);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void asksForAPermissionThatReachesAnOpenActivity() {
    List<String> outcome = new ArrayList<>();
    // Opens the activity with a settings dialog first, so the permission request below reaches an
    // activity that is already running.
    PermissionActivity.launchSettings(app, new SettingsDialogInfo("Mock location is disabled",
        "Choose this app as the mock location app", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    Intent first = shadowOf(app).getNextStartedActivity();
    ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, first).setup();

    PermissionChecker checker = new PermissionChecker(app, Manifest.permission.CAMERA);
    checker.startMonitoring();
    checker.requestOrRun(() -> outcome.add("granted"), () -> outcome.add("denied"));
    // The checker's launch intent is delivered to the same controller as a new intent instead of
    // building a second activity.
    controller.newIntent(shadowOf(app).getNextStartedActivity());
    // The result goes to the activity that was created for the settings dialog, and it still runs
    // the checker's granted task.
    controller.get().onRequestPermissionsResult(65000, new String[]{Manifest.permission.CAMERA},
        new int[]{PackageManager.PERMISSION_GRANTED});

    assertEquals("[granted]", outcome.toString());
    assertTrue(controller.get().isFinishing());
    checker.stopMonitoring();
  }
}
