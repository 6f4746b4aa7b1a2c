/*
 * Static helpers: a log tag from a class's simple name, a WebView URL for a bundled asset path,
 * and an asset image decoder that runs on the thread pool and answers on the main thread.
 */
package jp.co.melvanex.globalwifi.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.datdo.mobilib.util.MblUtils;

import java.io.IOException;
import java.io.InputStream;

public class Util {

    public interface LoadAssetBitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onError();
    }

    public static String getTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static String getAssetUrl(String path) {
        return "file:///android_asset/" + path;
    }

    /**
     * Decodes the asset image off the main thread and answers on it.
     */
    public static void loadAssetBitmap(final String assetPath, final LoadAssetBitmapCallback callback) {
        // Fetched on the calling thread before the task starts, so the background step only opens
        // and decodes.
        final AssetManager assets = MblUtils.getCurrentContext().getAssets();
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try (InputStream in = assets.open(assetPath)) {
                    // decodeStream returns null for data it cannot decode, and that ends in
                    // onError, the same as a failed open.
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    callback.onSuccess(bitmap);
                } else {
                    callback.onError();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
