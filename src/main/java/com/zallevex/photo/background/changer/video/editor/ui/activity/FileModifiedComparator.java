/*
 * Sorts files oldest first by modification time; it is raw-typed, so it fits any list of File.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, oldest first. Non-File arguments throw ClassCastException.
 */
public final class FileModifiedComparator implements Comparator {
    public FileModifiedComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Long.compare avoids the overflow that subtracting the times could cause. Equal times
        // give 0, and Collections.sort is stable, so such files keep their list order.
        return Long.compare(((File) obj).lastModified(), ((File) obj2).lastModified());
    }
}
