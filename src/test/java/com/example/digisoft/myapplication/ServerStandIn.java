package com.example.digisoft.myapplication;

import android.os.Looper;
import android.view.View;

import com.android.volley.NetworkDispatcher;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts stubs/server/server.py once per JVM on a free port and points the JVM's HTTP proxy at
 * it, so every http URL the app asks for is answered by the stand-in.
 */
public class ServerStandIn {

    private static Process process;
    private static String port;
    private static HttpServer answering;
    private static ServerSocket stalled;
    private static volatile byte[] answer;

    public static synchronized void start() throws Exception {
        // Each test is a new start of the app with a Glide of its own: a load that an earlier test
        // left running lost its answer with that test's main looper and would never finish.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        if (process != null && process.isAlive()) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), String.valueOf(port))
                .redirectErrorStream(true).start();
        String ready = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        assertTrue("server stand-in did not start: " + ready, "ready".equals(ready));
        ServerStandIn.port = String.valueOf(port);
        online();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /** The app's requests reach the stand-in again. */
    public static void online() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    /** The app's requests find no server: the proxy port is one that nothing listens on. */
    public static void offline() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    /**
     * The app's requests reach a server that answers each with this body; online() brings the
     * stand-in back.
     */
    public static synchronized void answering(String body) throws Exception {
        answer = body.getBytes("UTF-8");
        if (answering == null) {
            answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            answering.createContext("/", exchange -> {
                byte[] bytes = answer;
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            answering.start();
        }
        System.setProperty("http.proxyPort", String.valueOf(answering.getAddress().getPort()));
    }

    /** The app's requests get a page that is not JSON, as a failing backend's error page is. */
    public static void garbled() throws Exception {
        answering("<html><body>Internal Server Error</body></html>");
    }

    /**
     * The app's requests reach a server that takes each and drops it a second later without an
     * answer, as a stalled backend does; online() brings the stand-in back.
     */
    public static synchronized void stalled() throws Exception {
        if (stalled == null) {
            stalled = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread taker = new Thread(() -> {
                while (true) {
                    try (Socket request = stalled.accept()) {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            taker.setDaemon(true);
            taker.start();
        }
        System.setProperty("http.proxyPort", String.valueOf(stalled.getLocalPort()));
    }

    /** How many network threads the Volley queues made so far hold; a queue's threads run until it stops. */
    public static int queueThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    /** A tap on the button while the server is down; returns once the button can be tapped again. */
    public static void tapOffline(View button) throws Exception {
        offline();
        try {
            button.performClick();
            waitFor(button::isEnabled);
        } finally {
            online();
        }
    }

    /** What the stand-in answers for this URL, read the way the app reaches it. */
    public static String get(String url) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.util.Scanner scanner = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** The stand-in's JSON answer for this URL. */
    public static JSONObject json(String url) throws Exception {
        return new JSONObject(get(url));
    }

    /** The rows of a JSON list whose key has this value. */
    public static List<JSONObject> where(JSONArray rows, String key, String value) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                found.add(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /**
     * Runs the main looper, its clock going on as time passes, until the condition holds, so that
     * network answers are delivered.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
