// Stand-in for Glide: with(context).load(path or URL) ... into(imageView). The placeholder shows at
// once; the image (or a video's first frame) is decoded off the main thread and set on it.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "glide-decode");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * This cache holds at most 32 bitmaps, because LruCache counts entries when sizeOf is not
     * overridden; Glide bounds its memory cache by bytes.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(32);
    /** The last model asked for each view, so a recycled row shows only its own image. */
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<>();

    public final Context context;
    public String model;
    public int placeholder;
    public DiskCacheStrategy strategy;

    public Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /** A file path, a file: Uri or an http(s) URL. */
    public Glide load(String model) {
        this.model = model;
        return this;
    }

    public Glide placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    /** A transform option of the request; the ImageView's own scale type does the fitting here. */
    public Glide f() {
        return this;
    }

    public Glide diskCacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void into(ImageView view) {
        String key = model;
        synchronized (TARGETS) {
            TARGETS.put(view, key);
        }
        // The memory cache is used only when a disk cache strategy was given; in Glide the memory
        // cache is on unless skipMemoryCache(true) is set, whatever the disk strategy.
        Bitmap cached = strategy == null ? null : CACHE.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        DiskCacheStrategy cache = strategy;
        // A view's earlier decode is not cancelled here: it still runs, and its result is dropped
        // by the TARGETS check. Glide's into() cancels the view's previous request.
        DECODER.execute(() -> {
            Bitmap bitmap = decode(key);
            if (bitmap == null) {
                return;
            }
            if (cache != null) {
                CACHE.put(key, bitmap);
            }
            MAIN.post(() -> {
                synchronized (TARGETS) {
                    if (!key.equals(TARGETS.get(view))) {
                        return;
                    }
                }
                view.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap decode(String model) {
        boolean web = model.startsWith("http:") || model.startsWith("https:");
        String path = model.startsWith("file:") ? Uri.parse(model).getPath() : model;
        Bitmap bitmap = null;
        try {
            if (web) {
                try (InputStream in = new URL(model).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            if (bitmap == null) {
                // Not an image: a video's first frame.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (web) {
                        retriever.setDataSource(model, new HashMap<>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    bitmap = retriever.getFrameAtTime();
                } finally {
                    retriever.release();
                }
            }
        } catch (Exception e) {
            // Unreadable: the placeholder stays.
        }
        return bitmap;
    }
}
