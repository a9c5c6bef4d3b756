package ads;

/**
 * Stand-in for the ads SDK's initialisation listener under its other name.
 */
public interface AdCompletionCallback extends completion.AdCompletionCallback {
}
