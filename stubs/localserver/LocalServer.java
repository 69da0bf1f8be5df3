/*
 * Every request goes to one handler, which picks a route by path in a fixed order: /weather, then
 * /locations, then any path containing /preview/, then a /pack/ path ending in .zip, then a
 * trailing slash with a type query, and otherwise 404. Files are reached only through safeFile,
 * which decodes the name and rejects anything that resolves outside its folder. Weather is
 * computed rather than stored, and each call rereads cities.json, so the same city, unit and local
 * hour give the same figures.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small local stand-in for the app's remote hosts (which never resolve), serving from the plain
 * data files under a data folder (stubs/server-data):
 *
 * <ul>
 * <li>{@code GET /<any>/?type=T&version=V} - the catalog {@code catalogs/T.json}, with each
 * node's relative "preview" made a url of {@code /<any>/preview/<file>} and each relative
 * "..._url" of its resources a url of {@code /<any>/pack/<name>.zip}, on the host the request
 * came to; sent as text, Base64 encoded (what the app's DecryptInterceptor/TestSecConverter read).
 * <li>{@code GET /<any>/preview/<file>} - {@code previews/<file>}.
 * <li>{@code GET /<any>/pack/<name>.zip} - the folder {@code packs/<name>/}, zipped.
 * <li>{@code GET /weather?city=ID&unit=F|C} - the weather of a city of {@code weather/cities.json},
 * worked out from its climate, the date and the hour at the city.
 * <li>{@code GET /locations?q=TEXT} - the cities whose name or region contains TEXT.
 * </ul>
 *
 * Run: {@code java -cp target/classes:<gson jar> localserver.LocalServer [port] [data folder]};
 * then run the app with {@code -Dlauncher.server=http://127.0.0.1:<port>}.
 */
public class LocalServer {
    public static final int DEFAULT_PORT = 8765;

    private final File dataDir;

    public LocalServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        HttpServer server = start(port, data);
        System.out.println("Serving " + data.getAbsolutePath() + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) in background threads. */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServer handler = new LocalServer(dataDir);
        // An exception from any route becomes a 500 whose body is its text, and the exchange is
        // closed in every case.
        server.createContext("/", exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "local-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.equals("/weather")) {
            JsonObject weather = weather(query.get("city"), query.getOrDefault("unit", "F"));
            if (weather == null) {
                sendJson(exchange, 404, "{\"error\":\"unknown city\"}");
            } else {
                sendJson(exchange, 200, weather.toString());
            }
        } else if (path.equals("/locations")) {
            sendJson(exchange, 200, locations(query.getOrDefault("q", "")).toString());
        } else if (path.contains("/preview/")) {
            File file = safeFile(new File(dataDir, "previews"), path.substring(path.indexOf("/preview/") + 9));
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain", "no such preview".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
            }
        } else if (path.contains("/pack/") && path.endsWith(".zip")) {
            String name = path.substring(path.indexOf("/pack/") + 6, path.length() - 4);
            File dir = safeFile(new File(dataDir, "packs"), name);
            if (dir == null || !dir.isDirectory()) {
                send(exchange, 404, "text/plain", "no such pack".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/zip", zip(dir));
            }
        } else if (path.endsWith("/") && query.containsKey("type")) {
            File file = safeFile(new File(dataDir, "catalogs"), query.get("type") + ".json");
            if (file == null || !file.isFile()) {
                send(exchange, 404, "text/plain", "no such catalog".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            // base keeps the request path, so preview and pack urls point under wherever the
            // catalog was fetched from.
            String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + path;
            String json = catalog(file, base).toString();
            send(exchange, 200, "text/plain; charset=utf-8",
                    Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The catalog nodes with their relative previews and pack names made urls under base. */
    JsonArray catalog(File file, String base) throws IOException {
        JsonArray nodes = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            if (node.has("preview") && !isUrl(node.get("preview").getAsString())) {
                node.addProperty("preview", base + "preview/" + node.get("preview").getAsString());
            }
            JsonObject resources = node.getAsJsonObject("resources");
            if (resources == null) {
                continue;
            }
            // Iterates over a copy of the entries, since addProperty writes back into the same
            // object.
            for (Map.Entry<String, JsonElement> entry : resources.entrySet().toArray(new Map.Entry[0])) {
                if (entry.getKey().endsWith("_url") && entry.getValue().isJsonPrimitive()
                        && !entry.getValue().getAsString().isEmpty() && !isUrl(entry.getValue().getAsString())) {
                    resources.addProperty(entry.getKey(), base + "pack/" + entry.getValue().getAsString() + ".zip");
                }
            }
        }
        return nodes;
    }

    private JsonArray cities() throws IOException {
        File file = new File(dataDir, "weather/cities.json");
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** Up to 10 places whose name or region contains text (ignoring case). */
    JsonArray locations(String text) throws IOException {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        JsonArray result = new JsonArray();
        if (needle.isEmpty()) {
            return result;
        }
        for (JsonElement element : cities()) {
            JsonObject city = element.getAsJsonObject();
            String name = city.get("name").getAsString();
            String region = city.get("region").getAsString();
            if ((name.toLowerCase(Locale.ROOT).contains(needle) || region.toLowerCase(Locale.ROOT).contains(needle)) && result.size() < 10) {
                JsonObject place = new JsonObject();
                place.addProperty("cityId", city.get("id").getAsString());
                place.addProperty("locationName", name);
                place.addProperty("regionName", region);
                result.add(place);
            }
        }
        return result;
    }

    /** The weather of city now, or null for a city the data does not hold. */
    JsonObject weather(String cityId, String unit) throws IOException {
        if (cityId == null) {
            return null;
        }
        for (JsonElement element : cities()) {
            JsonObject city = element.getAsJsonObject();
            if (cityId.equals(city.get("id").getAsString())) {
                // Local time is UTC shifted by 4 minutes per degree of longitude, so lon 120 gives
                // UTC plus 8 hours.
                return weatherOf(city, "C".equalsIgnoreCase(unit) ? "C" : "F",
                        LocalDateTime.now(ZoneOffset.UTC).plusMinutes(Math.round(city.get("lon").getAsDouble() * 4)));
            }
        }
        return null;
    }

    /** Worked out from the city's climate (mean and yearly swing in C, wetness 0..1) for local time now. */
    static JsonObject weatherOf(JsonObject city, String unit, LocalDateTime now) {
        double mean = city.get("meanC").getAsDouble();
        double swing = city.get("swingC").getAsDouble();
        double wet = city.get("wet").getAsDouble();
        boolean south = city.get("lat").getAsDouble() < 0;
        String id = city.get("id").getAsString();

        JsonObject o = new JsonObject();
        o.addProperty("cityId", id);
        o.addProperty("cityName", city.get("name").getAsString());
        o.addProperty("locationName", city.get("name").getAsString());
        o.addProperty("regionName", city.get("region").getAsString());
        o.addProperty("unit", unit);

        JsonArray hourly = new JsonArray();
        DateTimeFormatter hourFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00");
        for (int h = 0; h < 12; h++) {
            LocalDateTime t = now.plusHours(h);
            // Adds a daily cycle of plus or minus 4 C, highest at 15:00 (hour minus 9 is 6, so sin
            // is 1) and lowest at 03:00.
            double c = dayMean(mean, swing, south, t.toLocalDate()) + 4 * Math.sin(2 * Math.PI * (t.getHour() - 9) / 24.0);
            int code = code(id, t.toLocalDate(), wet, c, t.getHour());
            JsonObject hour = new JsonObject();
            hour.addProperty("code", String.valueOf(code));
            hour.addProperty("icon", String.valueOf(code));
            hour.addProperty("temp", String.valueOf(convert(c, unit)));
            hour.addProperty("dateTimes", t.format(hourFormat));
            hourly.add(hour);
            if (h == 0) {
                o.addProperty("temperature", convert(c, unit) + "\u00B0" + unit);
                o.addProperty("description", describe(code));
            }
        }
        JsonArray daily = new JsonArray();
        for (int d = 0; d < 7; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            double m = dayMean(mean, swing, south, day);
            JsonObject item = new JsonObject();
            item.addProperty("weatherCode", String.valueOf(code(id, day, wet, m, 12)));
            item.addProperty("date", day.toString());
            item.addProperty("maxTemp", String.valueOf(convert(m + 4, unit)));
            item.addProperty("minTemp", String.valueOf(convert(m - 4, unit)));
            daily.add(item);
            if (d == 0) {
                o.addProperty("maxTemp", item.get("maxTemp").getAsString());
                o.addProperty("minTemp", item.get("minTemp").getAsString());
            }
        }
        o.add("hourly", hourly);
        o.add("daily", daily);
        return o;
    }

    /** The day's mean temperature: warmest around day 200 of the year (day 17 in the south). */
    static double dayMean(double mean, double swing, boolean south, LocalDate day) {
        double phase = 2 * Math.PI * (day.getDayOfYear() - (south ? 17 : 200)) / 365.0;
        return mean + swing * Math.cos(phase);
    }

    /** The condition code of a city on a day (the same all day), by its wetness and the cold. */
    static int code(String cityId, LocalDate day, double wet, double celsius, int hour) {
        // Hashing id and day fixes u in [0,1) for the whole day. For example, wet 0.6 gives storms
        // below 0.06, rain or snow below 0.3, cloud below 0.42, partly cloudy below 0.6, and clear
        // otherwise.
        int hash = (cityId + "/" + day).hashCode();
        double u = ((hash & 0x7fffffff) % 1000) / 1000.0;
        boolean night = hour < 6 || hour >= 20;
        if (u < wet * 0.1) return 4;
        if (u < wet * 0.5) return celsius < 1 ? 16 : 12;
        if (u < wet * 0.7) return 26;
        if (u < wet) return night ? 29 : 30;
        return night ? 31 : 32;
    }

    static String describe(int code) {
        switch (code) {
            case 4: return "thunderstorms";
            case 12: return "rain";
            case 16: return "snow";
            case 26: return "cloudy";
            case 29: case 30: return "partly cloudy";
            case 31: return "clear";
            default: return "sunny";
        }
    }

    static int convert(double celsius, String unit) {
        return (int) Math.round("C".equals(unit) ? celsius : celsius * 9 / 5 + 32);
    }

    private static boolean isUrl(String s) {
        return s.startsWith("http://") || s.startsWith("https://");
    }

    /** child of dir, or null if the name would leave dir. */
    private static File safeFile(File dir, String name) throws IOException {
        File file = new File(dir, URLDecoder.decode(name, "UTF-8"));
        // The added separator stops a sibling such as packs2 from passing as a child of packs, and
        // the folder itself never qualifies.
        return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) ? file : null;
    }

    private static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
