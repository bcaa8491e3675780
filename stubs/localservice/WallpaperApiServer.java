// Stands in for the wallpaper API (https://wallpaper.example/api/, app.announcer.support.WallpaperApi)
// that the dialer themes and dial-pad wallpapers load from: a local HTTP server for runs and tests,
// pointed at through the "wallpaper.api.url" system property. It answers GET wallpapers?wtype=&pagination=,
// wallpapers/popular?pagination= and categories from the small table below, in the JSON shape of
// models/api, models/popular and models/category, and serves the placeholder images of the folder
// stubs/localservice/wallpapers (read from the project directory) under /img/NAME.png.
package localservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class WallpaperApiServer {
    /**
     * Wallpapers a page holds, as the service's pagination_info.page_size: the app asks only for page 1 of
     * a listing (the dial-pad screen picks each category's wallpapers from it), so a page holds the table.
     */
    public static final int PAGE_SIZE = 10;
    /** Wallpaper types: id, title. */
    private static final String[][] TYPES = {{"1", "Call themes"}, {"2", "Dial pad"}};
    /** Categories: id, name. */
    private static final String[][] CATEGORIES = {{"7", "Nature"}, {"8", "Desert"}, {"9", "Sky"}, {"10", "Flowers"}};
    /** Wallpapers: id, title (= image file name), type id, category id, downloads; each category has dial-pad ones. */
    private static final String[][] WALLPAPERS = {
            {"1", "Ocean", "1", "7", "120"},
            {"2", "Forest", "1", "7", "340"},
            {"3", "Dune", "2", "8", "75"},
            {"4", "Sunset", "2", "9", "510"},
            {"5", "Night", "2", "9", "220"},
            {"6", "Rose", "2", "10", "90"},
            {"7", "Forest", "2", "7", "60"},
    };
    private static final File IMAGES = new File("stubs/localservice/wallpapers");
    private static final String OWNER = "{\"id\":1,\"username\":\"local\",\"email\":\"local@127.0.0.1\",\"first_name\":\"Local\","
            + "\"last_name\":\"Server\",\"is_active\":true,\"date_joined\":1700000000.0}";

    private WallpaperApiServer() {
    }

    /** Starts the server on 127.0.0.1 at a free port; the base URL is "http://127.0.0.1:PORT/api/". */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", WallpaperApiServer::handle);
        server.createContext("/img/", WallpaperApiServer::image);
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = LocalHttp.query(exchange);
        String host = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        String path = exchange.getRequestURI().getPath();
        List<String[]> rows = new ArrayList<>();
        if (path.equals("/api/wallpapers")) {
            for (String[] w : WALLPAPERS) {
                if (w[2].equals(query.get("wtype"))) rows.add(w);
            }
        } else if (path.equals("/api/wallpapers/popular")) {
            rows.addAll(Arrays.asList(WALLPAPERS));
            rows.sort((a, b) -> Integer.parseInt(b[4]) - Integer.parseInt(a[4]));
        } else if (path.equals("/api/categories")) {
            StringBuilder data = new StringBuilder();
            for (String[] c : CATEGORIES) {
                StringBuilder wallpapers = new StringBuilder();
                for (String[] w : WALLPAPERS) {
                    if (!w[3].equals(c[0])) continue;
                    String item = item(w, host);
                    if (wallpapers.length() > 0) wallpapers.append(',');
                    wallpapers.append("{\"id\":").append(w[0]).append(",\"title\":\"").append(w[1])
                            .append("\",\"category\":[").append(c[0]).append("],\"home\":").append(item)
                            .append(",\"lock\":").append(item).append(",\"owner\":").append(OWNER)
                            .append(",\"is_deleted\":false,\"visibility\":\"public\",\"created_at\":\"2024-01-01T00:00:00Z\","
                                    + "\"updated_at\":\"2024-01-01T00:00:00Z\"}");
                }
                if (data.length() > 0) data.append(',');
                data.append(category(c, ",\"wallpapers\":[" + wallpapers + "]"));
            }
            LocalHttp.sendJson(exchange, 200, "{\"status\":\"ok\",\"message\":null,\"data\":[" + data + "],\"pagination_info\":"
                    + "{\"next\":null,\"page\":1,\"page_size\":" + CATEGORIES.length + ",\"previous\":null,\"total_data\":"
                    + CATEGORIES.length + ",\"total_pages\":1}}");
            return;
        } else {
            LocalHttp.sendJson(exchange, 404, "{\"status\":\"error\",\"message\":\"Not found.\"}");
            return;
        }
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(query.get("pagination")));
        } catch (RuntimeException ignored) {
            // no or bad pagination: the first page, as the service does
        }
        int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            if (data.length() > 0) data.append(',');
            data.append(item(rows.get(i), host));
        }
        String self = host + path + "?" + (query.containsKey("wtype") ? "wtype=" + query.get("wtype") + "&" : "") + "pagination=";
        LocalHttp.sendJson(exchange, 200, "{\"status\":\"ok\",\"message\":null,\"data\":[" + data + "],\"pagination_info\":{\"next\":"
                + (page < pages ? "\"" + self + (page + 1) + "\"" : "null") + ",\"page\":" + page + ",\"page_size\":" + PAGE_SIZE
                + ",\"previous\":" + (page > 1 ? "\"" + self + (page - 1) + "\"" : "null") + ",\"total_data\":" + rows.size()
                + ",\"total_pages\":" + pages + "}}");
    }

    /** One wallpaper as the service lists it; the image paths are absolute URLs on this server. */
    private static String item(String[] w, String host) {
        String image = host + "/img/" + w[1] + ".png";
        String[] type = TYPES[Integer.parseInt(w[2]) - 1];
        String[] category = null;
        for (String[] c : CATEGORIES) {
            if (c[0].equals(w[3])) category = c;
        }
        return "{\"id\":" + w[0] + ",\"title\":\"" + w[1] + "\",\"description\":\"" + w[1] + " placeholder\""
                + ",\"wallpaper_path\":\"" + image + "\",\"thumbnail_path\":\"" + image + "\""
                + ",\"wallpaper_width\":8,\"wallpaper_height\":8,\"thumbnail_width\":8,\"thumbnail_height\":8"
                + ",\"wallpaper_size\":" + new File(IMAGES, w[1] + ".png").length()
                + ",\"orientation\":\"portrait\",\"visibility\":\"public\",\"downloads\":" + w[4]
                + ",\"likes\":0,\"views\":0,\"comments\":0,\"is_premium\":false,\"is_deleted\":false,\"is_editor_choice\":false"
                + ",\"is_scrapped\":false,\"nsfw_filtered\":false,\"owner\":" + OWNER + ",\"tab\":null,\"tags\":[]"
                + ",\"categories\":[" + category(category, "") + "],\"wallpaper_type\":[{\"id\":" + type[0] + ",\"title\":\"" + type[1]
                + "\",\"icon\":\"\",\"status\":true,\"created_at\":1700000000.0,\"updated_at\":1700000000.0}]"
                + ",\"created_at\":1700000000.0,\"updated_at\":1700000000.0}";
    }

    private static String category(String[] c, String more) {
        int count = 0;
        String thumbnail = "";
        for (String[] w : WALLPAPERS) {
            if (!w[3].equals(c[0])) continue;
            if (count++ == 0) thumbnail = "/img/" + w[1] + ".png";
        }
        return "{\"id\":" + c[0] + ",\"name\":\"" + c[1] + "\",\"category_type\":\"wallpaper\",\"thumbnail\":\"" + thumbnail
                + "\",\"no_of_wallpapers\":" + count + ",\"status\":true,\"created_at\":1700000000.0,\"updated_at\":1700000000.0" + more + "}";
    }

    /** GET /img/NAME.png: a placeholder image of the folder, or 404. */
    private static void image(HttpExchange exchange) throws IOException {
        File file = new File(IMAGES, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            LocalHttp.sendJson(exchange, 404, "{\"status\":\"error\",\"message\":\"Not found.\"}");
            return;
        }
        LocalHttp.send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }
}
