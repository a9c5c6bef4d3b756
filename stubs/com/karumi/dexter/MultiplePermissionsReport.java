/*
 * The lists hold plain permission names, where Dexter's report holds granted and denied response
 * objects.
 */
package com.karumi.dexter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Dexter's MultiplePermissionsReport: which of the checked permissions are granted,
 * denied, and denied for good (the user chose not to be asked again).
 */
public class MultiplePermissionsReport {
    public final List<String> granted = new ArrayList<>();
    public final List<String> denied = new ArrayList<>();
    public final List<String> permanentlyDenied = new ArrayList<>();

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        return !permanentlyDenied.isEmpty();
    }
}
