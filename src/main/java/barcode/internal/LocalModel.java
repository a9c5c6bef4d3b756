package barcode.internal;

/**
 * A value held by SettingsBundle; it carries no fields here.
 */
public final class LocalModel {
}
