package ads;

import adload.AdLoadRequest;

/**
 * Stand-in for the ads SDK's ad request, built from an AdRequestBuilder.
 */
public class AdRequest extends AdLoadRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
    }
}
