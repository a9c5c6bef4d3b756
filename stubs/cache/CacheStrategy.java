// Stand-in for Glide's disk cache strategy: a request given one keeps its decoded image in Glide's
// memory cache, so list rows drawn again do not decode again.
package cache;

public class CacheStrategy {
    public static final CacheStrategy DEFAULT_STRATEGY = new CacheStrategy();
}
