/*
 * Joins two strings in a new builder. A null first throws, and a null second appends "null".
 */
package text;

/**
 * Starts a StringBuilder with the given pieces, so more can be appended.
 */
public final class StringBuilderUtil {
    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
