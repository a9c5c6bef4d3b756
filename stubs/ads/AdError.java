package ads;

/**
 * Stand-in for the ads SDK's AdError: why a load failed.
 */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
