/*
 * Reports whether the app was installed by one of a fixed list of four installer package names, as
 * recorded by the package manager. Any failure while reading the installer counts as not being a
 * store installation.
 */
package com.cyrarix.sdk.core.installer;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public class AppStoreInstallDetector implements StoreInstallDetector {
  public final List<String> storePackages;
  public final Context context;

  public AppStoreInstallDetector(Context context) {
    this.context = context;
    storePackages = Arrays.asList(
        "com.android.vending",
        "com.google.android.feedback",
        "com.amazon.venezia",
        "com.sec.android.app.samsungapps"
    );
  }

  /**
   * Returns null both when the platform records no installer and when the lookup throws, so the
   * caller only has to handle one "unknown" value.
   */
  private String readInstallerPackageName() {
    try {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getInstallerPackageName(context.getPackageName());
    } catch (Throwable ignore) {
      return null;
    }
  }

  @Override
  public boolean isFromStoreInstallation() {
    String installerPackageName = readInstallerPackageName();
    return installerPackageName != null && storePackages.contains(installerPackageName);
  }
}
