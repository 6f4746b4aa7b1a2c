package jp.co.melvanex.globalwifi;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Answers the app's API calls on 127.0.0.1 for one test, by path, and points the app at itself.
 * Also waits for the answers to be handled on the main thread.
 */
public class ApiServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /** Each request as "path?query cookie". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            Object[] answer = answers.containsKey(path) ? answers.get(path)
                    : answers.getOrDefault(path + "?type=" + queryType(exchange.getRequestURI().getQuery()), new Object[] {404, "not found"});
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(Config.API_BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** The answers of a plain start: a guest, and no newer version. */
    public static ApiServer guest() throws IOException {
        return new ApiServer()
                .answerValue("status_login", true, "{\"login_status\":0,\"onetime_token\":\"\"}")
                .answerValue("check_update", true, "{\"versiontxt\":{\"android\":\"3.2.8\"},\"versionnum\":{\"android\":328}}");
    }

    private static String queryType(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("type=")) {
                return pair.substring(5);
            }
        }
        return "";
    }

    /** Answers path (or "get_info?type=X") with the status and body. */
    public ApiServer answer(String path, int status, String body) {
        answers.put(path, new Object[] {status, body});
        return this;
    }

    /** Answers with {"result": result, "value": value as JSON text}. */
    public ApiServer answerValue(String path, boolean result, String valueJson) {
        return answer(path, 200, "{\"result\":" + result + ",\"value\":" + org.json.JSONObject.quote(valueJson) + "}");
    }

    /** Waits until the condition holds and then until the background tasks it set off have been handled. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            pass(end);
        }
        // Handled means: no task runs or waits, and the main thread has nothing left to do, twice in a row.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 2; pass(end)) {
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    private static void pass(long end) throws InterruptedException {
        if (System.currentTimeMillis() > end) {
            throw new AssertionError("condition not met in time");
        }
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty(Config.API_BASE_URL_PROPERTY);
    }
}
