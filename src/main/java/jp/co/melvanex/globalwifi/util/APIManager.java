/*
 * Each public method names an endpoint and passes it, with an optional session cookie, to call.
 * call resolves the base URL on every request, so a system property set later, as the test server
 * does, still applies. The background step returns a pair of status and body text, and the
 * main-thread step picks the listener method from the status alone.
 */
package jp.co.melvanex.globalwifi.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import jp.co.melvanex.globalwifi.Config;

/**
 * Client of the service's JSON API. Each request runs off the main thread and its answer reaches
 * the listener on the main thread: success for HTTP 2xx, error with the status and body otherwise,
 * or status 0 and the exception's message when no answer came. The session goes as its cookie.
 */
public class APIManager implements Config {

    private static final String TAG = Util.getTag(APIManager.class);

    /**
     * Exactly one of the two methods is called for each request, and always on the main thread.
     */
    public interface OnAPIResponseListener {
        void onResponseSuccess(int statusCode, String body);

        void onResponseError(int statusCode, String body);
    }

    public static void callAPICheckUpdate(Context context, OnAPIResponseListener listener) {
        call("check_update", null, listener);
    }

    public static void callAPIGetTopic(Context context, OnAPIResponseListener listener) {
        call("topic", null, listener);
    }

    public static void callAPIGetStatusLogin(Context context, String sessionId, OnAPIResponseListener listener) {
        call("status_login", sessionId, listener);
    }

    /**
     * infoType is member_info, company_info or order_list; params, if any, go in the query too.
     */
    public static void callAPIGetInfo(Context context, String sessionId, String onetimeToken, String infoType,
                                      Map<String, String> params, OnAPIResponseListener listener) {
        // The query begins with type and then onetime_token: member_info with t1 gives
        // ?type=member_info&onetime_token=t1, with values percent-encoded by Uri.Builder.
        Uri.Builder query = new Uri.Builder().appendQueryParameter("type", infoType)
                .appendQueryParameter("onetime_token", onetimeToken);
        if (params != null) {
            // Extra parameters follow in the map's iteration order. A key equal to type or
            // onetime_token is appended again, not replaced.
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        call("get_info" + query.build(), sessionId, listener);
    }

    private static void call(final String path, final String sessionId, final OnAPIResponseListener listener) {
        // Read on each call, with API_BASE_URL as the fallback when the property is unset.
        final String url = System.getProperty(API_BASE_URL_PROPERTY, API_BASE_URL) + path;
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Void... voids) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (sessionId != null) {
                        // The stored session text is sent as the whole Cookie header, for example
                        // wfiSID=s1.
                        connection.setRequestProperty("Cookie", sessionId);
                    }
                    int status = connection.getResponseCode();
                    // HttpURLConnection throws from getInputStream for status 400 and above, so
                    // the error stream is read instead. That stream can be null, which read turns
                    // into an empty body.
                    InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    return new Object[] {status, read(body)};
                } catch (IOException e) {
                    Log.e(TAG, "No answer from " + url, e);
                    // Status 0 stands for no answer; onPostExecute passes it to onResponseError
                    // with the exception's message as the body.
                    return new Object[] {0, e.getMessage()};
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(Object[] answer) {
                // Only 200 to 299 count as success; 500 with the text サーバーエラー, for example,
                // reaches onResponseError with that text.
                int status = (Integer) answer[0];
                if (status >= 200 && status < 300) {
                    listener.onResponseSuccess(status, (String) answer[1]);
                } else {
                    listener.onResponseError(status, (String) answer[1]);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the whole stream in 4096-byte chunks and decodes it as UTF-8 whatever charset the
     * response declares; a null stream gives an empty string.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
