package barcode.internal;

/**
 * Cache shared by all sessions through BarcodeDetectorSession.instance; it holds nothing yet.
 */
public final class SharedCache {
}
