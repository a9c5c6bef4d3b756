/*
 * Dexter asks through an activity of its own and by default answers on the main thread; this asks
 * through the given activity, and the answer comes only when that activity forwards it to the
 * static onRequestPermissionsResult. One static pending slot holds the waiting check, so a second
 * check started before the answer replaces the first, and the first check's listener then gets
 * nothing.
 */
package com.karumi.dexter;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Dexter, the permission library. check() asks the activity which permissions are
 * granted; the missing ones are requested from it (after the listener's rationale where the
 * activity should show one), and the answer, which ComponentActivity hands back through
 * onRequestPermissionsResult, reaches the listener as a MultiplePermissionsReport. Everything runs
 * on the calling thread.
 */
public class Dexter implements PermissionToken {
    public static final int REQUEST_CODE = 42;
    // the check waiting for the activity's answer
    public static Dexter pending;
    public final ComponentActivity activity;
    public String[] permissions;
    public MultiplePermissionsListener listener;
    public final List<String> missing = new ArrayList<>();
    public final MultiplePermissionsReport report = new MultiplePermissionsReport();

    public Dexter(ComponentActivity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(ComponentActivity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    // Listeners are always called on the calling thread here
    public Dexter onSameThread() {
        return this;
    }

    public void check() {
        List<PermissionRequest> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                report.granted.add(permission);
            } else {
                missing.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(new PermissionRequest(permission));
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionsChecked(report);
        } else if (!rationale.isEmpty()) {
            listener.onPermissionRationaleShouldBeShown(rationale, this);
        } else {
            continuePermissionRequest();
        }
    }

    @Override
    public void continuePermissionRequest() {
        pending = this;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void cancelPermissionRequest() {
        report.denied.addAll(missing);
        listener.onPermissionsChecked(report);
    }

    // The activity's answer, in the order of the request. A denied permission for which no
    // rationale should be shown any more is denied for good.
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Dexter check = pending;
        if (requestCode != REQUEST_CODE || check == null) {
            return;
        }
        pending = null;
        for (int i = 0; i < check.missing.size(); i++) {
            String permission = check.missing.get(i);
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                check.report.granted.add(permission);
            } else {
                check.report.denied.add(permission);
                if (!check.activity.shouldShowRequestPermissionRationale(permission)) {
                    check.report.permanentlyDenied.add(permission);
                }
            }
        }
        check.listener.onPermissionsChecked(check.report);
    }
}
