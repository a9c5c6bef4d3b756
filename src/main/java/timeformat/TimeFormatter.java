/*
 * Splits milliseconds into hours, minutes and seconds and writes them through formatter, which
 * must wrap builder, because builder is emptied first.
 */
package timeformat;

import java.util.Formatter;

/**
 * Formats a time in milliseconds as HH:MM:SS, whole seconds only, reusing the given builder and
 * its formatter. VideoCropSaveListener appends the milliseconds after a dot, which ffmpeg reads
 * as a time.
 */
public final class TimeFormatter {
    public static String formatTime(StringBuilder builder, Formatter formatter, long timeMs) {
        // Example: 3,725,999 ms is 3725 s and prints 01:02:05, with the 999 ms dropped. Hours are
        // not wrapped, so 100 hours prints 100.
        long totalSeconds = timeMs / 1000;
        builder.setLength(0);
        return formatter.format("%02d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60).toString();
    }
}
