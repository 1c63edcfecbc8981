package co.solvotia.uTordaNex.nsp.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.solvotia.usound.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class sends the messages built by NetworkBridge to the server named by R.string.server_url.
 * Each message goes as one HTTP POST of its JSON text, and the reply body is read as a JSON object.
 * The network work runs on one background thread, in the order the messages were handed over; the
 * callbacks run on the main thread.
 */

@Keep
public class CommunicationManager {

    public interface Callback {
        void success(JSONObject response);

        void failure(JSONObject response);
    }

    private static final int TIMEOUT_MS = 15000;

    //Static variables
    private static String serverUrl = null;
    /**
     * Batched messages wait here until flushMessageHandle sends them.
     */
    private static final List<JSONObject> queue = new ArrayList<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CommunicationManager() {
    }

    @Keep
    public static void initHandle(Context context) {
        serverUrl = context.getString(R.string.server_url);
    }

    /**
     * With batch true the message is queued until the next flushMessageHandle; with batch false it
     * is sent at once and its reply goes to callback.
     */
    @Keep
    public static void sendMessageHandle(JSONObject message, Callback callback, boolean batch) {
        if (batch) {
            synchronized (queue) {
                queue.add(message);
            }
        } else {
            send(message, callback);
        }
    }

    /**
     * Sends every queued message, one request each, and hands each reply to callback.
     */
    @Keep
    public static void flushMessageHandle(Callback callback) {
        List<JSONObject> pending;
        synchronized (queue) {
            pending = new ArrayList<>(queue);
            queue.clear();
        }
        for (JSONObject message : pending) {
            send(message, callback);
        }
    }

    private static void send(JSONObject message, final Callback callback) {
        // The text is taken now, on the caller's thread, since JSONObject is not thread-safe.
        final String body = message.toString();
        final String action = message.optString(MessageTags.ACTION);
        final String url = serverUrl;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(post(url, body));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(response);
                        }
                    });
                } catch (IOException | JSONException | RuntimeException e) {
                    final JSONObject error = new JSONObject();
                    try {
                        error.put(MessageTags.ACTION, action);
                        error.put("error", e.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts body to url and returns the reply body; a reply status other than 2xx is an IOException.
     */
    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("server replied " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
