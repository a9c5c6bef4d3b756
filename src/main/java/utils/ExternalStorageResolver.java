/*
 * Resolves folders by name and creates them along the way, so callers can write into the returned
 * path at once.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files: downloads and stickers in folders under the files dir (the folders
 * listBackgroundFiles and listStickerFiles read), made videos in a public folder.
 */
public final class ExternalStorageResolver {

    /** getFilesDir()/folder, made when missing. */
    public static String getFolderPath(Context context, String folder) {
        File dir = new File(context.getFilesDir(), folder);
        // This runs on every lookup, does nothing for a folder that already exists, and its result
        // is not checked.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file name in getFolderPath(folder). */
    public static File getFile(Context context, String folder, String fileName) {
        // Only the folder is created, not the file.
        return new File(getFolderPath(context, folder), fileName);
    }

    /** folder at the root of the shared storage, made when missing. */
    public static String getPublicFolderPath(String folder) {
        // Unlike getFolderPath, this path lies outside the app's private files dir.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
