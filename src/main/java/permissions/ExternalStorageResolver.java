/*
 * Holds the dialog and navigation used while storage access is requested through Dexter.
 * showRationale keeps the request open on the PermissionToken until the user answers, and
 * openAppSettings leads to the system page where a denied permission can still be granted.
 */
package permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.PermissionToken;

/**
 * What the storage-permission listeners show: the reason for a permission, and the app's page in
 * the system settings once a permission is permanently denied.
 */
public final class ExternalStorageResolver {

    /** OK asks for the permission again, Cancel ends the request. */
    public static void showRationale(Activity activity, PermissionToken token) {
        // Dismissing the dialog without a button, by back or by a tap outside, calls neither
        // method on the token.
        new AlertDialog.Builder(activity)
                .setMessage("The app needs this permission to open your photos and videos and to save the videos you make.")
                .setPositiveButton("OK", (dialog, which) -> token.continuePermissionRequest())
                .setNegativeButton("Cancel", (dialog, which) -> token.cancelPermissionRequest())
                .show();
    }

    public static void openAppSettings(Activity activity) {
        // The package URI selects this app's details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
