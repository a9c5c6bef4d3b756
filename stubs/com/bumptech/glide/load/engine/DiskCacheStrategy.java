// Stand-in for Glide's disk cache strategy: a request given one keeps its decoded image in Glide's
// memory cache, so list rows drawn again do not decode again.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();
}
