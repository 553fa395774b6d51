/*
 * Stand-in for LazyImage of the by.vkatz library, which can't be had here: written from the
 * app's calls, with only the members that it uses.
 */
package by.vkatz.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** An ImageView that loads its bitmap from a URL off the main thread. */
public class LazyImage extends ImageView {

    public interface OnImageLoadListener {
        void onLoadingStart(LazyImage view, String url);

        void onLoadingComplete(LazyImage view, String url, Bitmap bitmap);
    }

    public static class Options {
        final String url;
        boolean clear;

        private Options(String url) {
            this.url = url;
        }

        public static Options create(String url) {
            return new Options(url);
        }

        /** Clear the view before loading. */
        public Options setClear(boolean clear) {
            this.clear = clear;
            return this;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnImageLoadListener listener;
    private String url;

    public LazyImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.listener = listener;
    }

    public void setImage(Options options) {
        url = options.url;
        if (options.clear) setImageDrawable(null);
        if (listener != null) listener.onLoadingStart(this, options.url);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(options.url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // No bitmap: the listener is told with null.
            }
            Bitmap loaded = bitmap;
            MAIN.post(() -> {
                // A view that was given another image since shows that one.
                if (!options.url.equals(url)) return;
                if (loaded != null) setImageBitmap(loaded);
                if (listener != null) listener.onLoadingComplete(this, options.url, loaded);
            });
        }).start();
    }
}
