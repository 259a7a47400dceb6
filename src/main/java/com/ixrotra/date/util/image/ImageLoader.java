/*
 * Loads local picture files into ImageViews on a fixed thread pool and keeps decoded bitmaps in an
 * LRU memory cache. loadImage tries the cache first. On a miss it queues a decode task and submits
 * one pool job, and that job takes one task from the queue, oldest or newest depending on Type.
 * Finished bitmaps are cached and set on the main thread, but only if the view still carries the
 * same path in its tag.
 */
package com.ixrotra.date.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local picture files into ImageViews off the main thread, decoded no larger than the view,
 * with a memory cache. Waiting jobs are taken first-in-first-out or newest first (Type).
 */
public class ImageLoader {
    public enum Type {
        FIFO, LIFO
    }

    private static ImageLoader instance;
    private LruCache<String, Bitmap> cache;
    private ExecutorService pool;
    /**
     * Shared with the pool threads and guarded by locking on the list itself. loadImage adds
     * exactly one task for each pool job it submits, so a job never finds the list empty.
     */
    private LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private Type type;
    private Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        this.type = type;
        pool = Executors.newFixedThreadPool(threadCount);
        // The cache budget is an eighth of the heap limit in bytes. For example, a 64 MB limit
        // gives 8 MB of bitmaps before the least recently used one is dropped.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts bytes rather than entries, to match the byte budget above.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static ImageLoader getInstance() {
        // Defaults to one thread and newest-first order, but only if no earlier call has created
        // the instance.
        return getInstance(1, Type.LIFO);
    }

    /** The first call fixes the thread count and order. */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set before anything else, so that a later request for the same view replaces
        // it and the main-thread check drops a stale bitmap.
        imageView.setTag(path);
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        synchronized (tasks) {
            tasks.add(new Runnable() {
                @Override
                public void run() {
                    // This runs on a pool thread. If the file cannot be decoded the result is
                    // null, nothing is cached, and the view keeps what it had.
                    final Bitmap bm = getResizedBitmap(imageView, path);
                    if (bm == null) {
                        return;
                    }
                    cache.put(path, bm);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been reused for another path meanwhile.
                            if (path.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bm);
                            }
                        }
                    });
                }
            });
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (tasks) {
                    // With LIFO, the most recent request is decoded first, so the rows now on
                    // screen load before those scrolled past.
                    task = type == Type.FIFO ? tasks.removeFirst() : tasks.removeLast();
                }
                task.run();
            }
        });
    }

    /** Decodes the file sampled down to about the view's size (the screen's if not laid out yet). */
    public Bitmap getResizedBitmap(ImageView imageView, String path) {
        // A view that has not been measured reports 0, so the screen size is used as the target
        // instead.
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width <= 0 || height <= 0) {
            width = imageView.getResources().getDisplayMetrics().widthPixels;
            height = imageView.getResources().getDisplayMetrics().heightPixels;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while halving it again still leaves both sides at least the
        // target size. For example, a 4000x3000 file and a 500x500 view give sample 4 and a
        // 1000x750 bitmap, because sample 8 would make the height 375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
