/*
 * Media scanner client for the main edit screen that scans one exported file path through the
 * activity's MediaScannerConnection. Once connected, it asks for a scan of the path with a null
 * MIME type, so the type comes from the file extension. When the scan completes it disconnects
 * that same connection, so the activity's mediaScanner must be the connection this client was
 * registered with.
 */
package app.video.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;

public final class MainVideoEditMediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MainVideoEditActivity activity;
    public final String path;

    public MainVideoEditMediaScanClient(MainVideoEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override // MediaScannerConnectionClient
    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(path, null);
        Log.i("msClient obj", "connection established");
    }

    @Override // MediaScannerConnectionClient
    public void onScanCompleted(String path, Uri uri) {
        activity.mediaScanner.disconnect();
        Log.i("msClient obj", "scan completed");
    }
}
