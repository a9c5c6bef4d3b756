package d5;

/**
 * Stand-in for the ads SDK's LoadAdError: why a load failed.
 */
public class j_2 {
    public final String message;

    public j_2(String message) {
        this.message = message;
    }
}
