package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's server, which can't be had here: a small JDK HttpServer on 127.0.0.1
 * that does its work in memory. It reads its data files at start from a folder (DATA, this one,
 * unless the caller names another): switches.properties, the switches it serves;
 * ad_configs.json, the ad config of each ads code (a code not in it has no ad); finish_cards.json,
 * the finish page's cards and the app lists; download/, the files its cards and entries offer;
 * self_ads.json, the self-served entries of each place and the url-ad lists; coins.json,
 * the coins' tasks and goods (CoinServer); garbage_paths.json, the garbage the scan looks for
 * (read on each call). It keeps every
 * report it is sent so a run or test can read them back, and gives each tourist login a token,
 * remembered for the coin calls. Each call is a POST of a JSON object; each reply a JSON object
 * with code 0, or an HTTP 404 for a path it does not know.
 */
public class StubServer {

    /** The data files kept with this class; paths are relative to the project's root. */
    public static final File DATA = new File("stubs/server");

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final File data;
    private final Properties switches = new Properties();
    /** ad_configs.json: the ad config (detail) of each ads code. */
    private final JsonObject adConfigs;
    private final List<Object[]> reports = Collections.synchronizedList(new ArrayList<Object[]>());
    /** The tokens given by tourist logins. */
    public final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final CoinServer coins;

    /** Starts a server on 127.0.0.1 at the port (0 = a free one) with the data files of the folder. */
    public static StubServer start(int port, File data) throws IOException {
        return new StubServer(port, data);
    }

    private StubServer(int port, File data) throws IOException {
        this.data = data;
        InputStream in = new FileInputStream(new File(data, "switches.properties"));
        try {
            switches.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        adConfigs = readJson(new File(data, "ad_configs.json"));
        coins = new CoinServer(readJson(new File(data, "coins.json")), tokens);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        http.createContext("/download/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                download(exchange);
            }
        });
        http.start();
    }

    /** The JSON object of a data file; an empty one when the folder has no such file. */
    private static JsonObject readJson(File file) throws IOException {
        if (!file.exists()) {
            return new JsonObject();
        }
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /** The base URL to point the app at (HttpClientController.setBaseUrl). */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The bodies of the reports sent to the path (e.g. "report/ad_show"), oldest first. */
    public List<JsonObject> getReports(String path) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        synchronized (reports) {
            for (Object[] report : reports) {
                if (report[0].equals(path)) {
                    list.add((JsonObject) report[1]);
                }
            }
        }
        return list;
    }

    private void reply(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Reader in = new InputStreamReader(exchange.getRequestBody(), "UTF-8");
        JsonObject body = JsonParser.parseReader(in).getAsJsonObject();
        Map<String, Object> answer = answer(path, body);
        byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The reply to a call: code 0 and its fields; null for a path not known. */
    private Map<String, Object> answer(String path, JsonObject body) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", 0);
        if (path.startsWith("report/")) {
            reports.add(new Object[]{path, body});
        } else if (path.equals("switches")) {
            answer.put("switches", switches);
        } else if (path.equals("finish/cards")) {
            answer.put("apkList", cards(cardsFile().getAsJsonArray("finish")));
        } else if (path.equals("finish/app_list")) {
            answer.put("apkList", cards(cardsFile().getAsJsonObject("appLists").getAsJsonArray(body.get("classCode").getAsString())));
        } else if (path.equals("garbage_paths")) {
            answer.put("paths", readJson(new File(data, "garbage_paths.json")).get("paths"));
        } else if (path.equals("self/identify_ad")) {
            JsonElement place = places("places").get(body.get("code").getAsString());
            if (place != null) {
                for (Map.Entry<String, JsonElement> field : place.getAsJsonObject().entrySet()) {
                    answer.put(field.getKey(), field.getKey().equals("iconList") ? cards(field.getValue().getAsJsonArray()) : field.getValue());
                }
            }
        } else if (path.equals("url_ads")) {
            JsonObject lists = places("urlAds");
            for (Map.Entry<String, JsonElement> list : lists.entrySet()) {
                cards(list.getValue().getAsJsonArray());
            }
            answer.put("lists", lists);
        } else if (path.equals("ad/config")) {
            answer.put("detail", adConfigs.get(body.get("adsCode").getAsString()));
        } else if (path.equals("login/tourist")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer.put("token", token);
        } else if (path.startsWith("coin/")) {
            return coins.answer(path, body, answer);
        } else {
            return null;
        }
        return answer;
    }

    /**
     * finish_cards.json of the data folder: "finish", the finish page's cards; "appLists", the
     * apps of each class code. Read on each call, so a run may change it; none when it is missing.
     */
    private JsonObject cardsFile() throws IOException {
        File file = new File(data, "finish_cards.json");
        if (!file.isFile()) {
            return JsonParser.parseString("{finish: [], appLists: {}}").getAsJsonObject();
        }
        Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    /**
     * self_ads.json of the data folder, read on each call: "places", the self-served entries of
     * each place code (ADFloatInfo); "urlAds", the url-ad list of each place id. Empty when missing.
     */
    private JsonObject places(String name) throws IOException {
        JsonObject places = readJson(new File(data, "self_ads.json")).getAsJsonObject(name);
        return places == null ? new JsonObject() : places;
    }

    /** The cards with a download or icon path of this server ("download/x.apk") made a full url. */
    private JsonArray cards(JsonArray cards) {
        JsonArray list = cards == null ? new JsonArray() : cards;
        for (JsonElement card : list) {
            for (String key : new String[]{"downUrl", "icon"}) {
                JsonElement url = card.getAsJsonObject().get(key);
                if (url != null && !url.getAsString().startsWith("http")) {
                    card.getAsJsonObject().addProperty(key, getUrl() + url.getAsString());
                }
            }
        }
        return list;
    }

    /** GET download/NAME: the file NAME of the data folder's download/, from a "Range: bytes=N-" on. */
    private void download(HttpExchange exchange) throws IOException {
        File file = new File(new File(data, "download"), new File(exchange.getRequestURI().getPath()).getName());
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (!file.isFile() || from > file.length()) {
            exchange.sendResponseHeaders(file.isFile() ? 416 : 404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, file.length() == from ? -1 : file.length() - from);
        InputStream in = new FileInputStream(file);
        OutputStream out = exchange.getResponseBody();
        try {
            in.skip(from);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
