package d5;

/**
 * Stand-in for the ads SDK's AdRequest, built from its builder a_2; it carries nothing here.
 */
public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
