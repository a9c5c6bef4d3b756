package barcode.internal;

/**
 * The event that ResultEventEncoder takes; it carries no fields here.
 */
public final class ResultEvent {
}
