package com.karumi.dexter;

/**
 * Stand-in for Dexter's PermissionToken, handed to a rationale: continue asks the activity for the
 * permissions, cancel reports them denied without asking.
 */
public interface PermissionToken {
    void continuePermissionRequest();

    void cancelPermissionRequest();
}
