/*
 * Codes a LogEvent header carries; PublishTask copies one in.
 */
package barcode.internal;

/**
 * What a logged event reports; BarcodeDetectorSession limits each code to one event per 30 s.
 */
public enum EventCode {
    CREATE, LOAD, DETECT, CLOSE
}
