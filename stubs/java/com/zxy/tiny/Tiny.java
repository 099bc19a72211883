// Stand-in for the Tiny image compression library: decodes an image file (scaled down if large), writes it as a JPEG and calls back on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {

    /** The longest side, in pixels, that a compressed image keeps. */
    private static final int MAX_SIDE = 1280;

    private static final Tiny INSTANCE = new Tiny();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Source source(File file) {
        return new Source(file);
    }

    /**
     * Only quality and outfile exist here. The library's options also take a target width, height
     * and file size. This stub has no fields for those, so it never applies them.
     */
    public static class FileCompressOptions {
        /** JPEG quality, 0-100. */
        public int quality = 76;
        /** Where to write; null writes a new file in the cache dir. */
        public String outfile;
    }

    public class Source {
        private final File file;

        Source(File file) {
            this.file = file;
        }

        public FileCompressRequest asFile() {
            return new FileCompressRequest(file);
        }
    }

    public class FileCompressRequest {
        private final File file;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressRequest(File file) {
            this.file = file;
        }

        public FileCompressRequest withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            final FileCompressOptions opts = options;
            final Handler main = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                String out = null;
                Throwable error = null;
                try {
                    out = compressFile(file, opts);
                } catch (Throwable t) {
                    error = t;
                }
                final boolean ok = error == null;
                final String outfile = out;
                final Throwable t = error;
                main.post(() -> {
                    if (callback != null) {
                        callback.callback(ok, outfile, t);
                    }
                });
            });
        }
    }

    private String compressFile(File file, FileCompressOptions options) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no image file: " + file);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }

        File out;
        if (options.outfile != null) {
            out = new File(options.outfile);
        } else {
            if (application == null) {
                throw new IllegalStateException("Tiny.getInstance().init(application) was not called");
            }
            out = new File(new File(application.getCacheDir(), "tiny"), UUID.randomUUID() + ".jpg");
        }
        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
