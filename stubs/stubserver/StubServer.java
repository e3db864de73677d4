package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend, its weather service and the analytics collector (servers that
 * can't be had here): one HTTP server on this machine's loopback name.
 * The review status comes from its own setting; an uploaded activity channel is read back from its
 * signed body, kept, and returned by the channel lookup; the weather now comes from weather.tsv
 * beside this file; analytics uploads are accepted and counted. A bad body or an unknown city gets
 * an error reply.
 * Run alone: StubServer PORT [REVIEW]
 */
public class StubServer {

    private static final String WEATHER_FILE = "stubs/stubserver/weather.tsv";

    private final HttpServer server;
    private final boolean review;
    private final Map<String, String[]> weather = new HashMap<>();
    private final AtomicInteger analyticsUploads = new AtomicInteger();
    private volatile String activityChannel = "";
    private volatile int activityType = -1;

    public StubServer(int port, boolean review) throws IOException {
        this.review = review;
        for (String line : Files.readAllLines(Paths.get(WEATHER_FILE), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                String[] fields = line.split("\t");
                weather.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.parseInt(args[0]), args.length > 1 && Boolean.parseBoolean(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * The type of the last channel upload: 0 pre-attribution, 1 final, -1 none yet.
     */
    public int getActivityType() {
        return activityType;
    }

    public int getAnalyticsUploads() {
        return analyticsUploads.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            switch (uri.getPath()) {
                case "/tool-appbase-service/api/common/newReviewFakeTabStatus":
                    reply(exchange, 200, ok(review));
                    break;
                case "/tool-common-service/api/activityChannel/uploadActivity":
                    JSONObject signed = new JSONObject(new String(Base64.getDecoder().decode(new JSONObject(body).getString("code")), StandardCharsets.UTF_8));
                    activityType = signed.getInt("type");
                    activityChannel = signed.getString("activityChannel");
                    reply(exchange, 200, ok(null));
                    break;
                case "/tool-appbase-service/api/activityChannel/getChannel":
                    reply(exchange, 200, ok(new JSONObject().put("activityChannel", activityChannel)));
                    break;
                case "/weather/realtime":
                    String[] city = weather.get(query(uri).get("cityCode"));
                    if (city == null) {
                        reply(exchange, 404, error(404, "unknown city"));
                    } else {
                        reply(exchange, 200, ok(new JSONObject().put("realTimeWeather", new JSONObject()
                                .put("skyconType", city[1]).put("temperature", Integer.parseInt(city[2])).put("skycon", city[3]))));
                    }
                    break;
                case "/sa":
                    analyticsUploads.incrementAndGet();
                    reply(exchange, 200, ok(null));
                    break;
                default:
                    reply(exchange, 404, error(404, "no such path"));
            }
        } catch (JSONException | IllegalArgumentException e) {
            reply(exchange, 400, error(400, "bad body"));
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return query;
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
