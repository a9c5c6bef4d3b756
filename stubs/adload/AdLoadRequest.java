package adload;

/**
 * Stand-in for the ads SDK's ad request that interstitial loads take; it carries nothing here.
 */
public class AdLoadRequest {
}
