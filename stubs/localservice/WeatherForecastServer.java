// Stands in for the OpenWeatherMap forecast service (api.openweathermap.org) that the weather
// announcer calls: a local HTTP server for runs and tests, pointed at through the "weatherBaseUrl"
// setting. It answers GET data/2.5/forecast?q=&cnt=&appid=&units= from the small table below, in
// the JSON shape models/dto/WeatherResponse reads, and refuses a missing key (401) or an unknown
// city (404) as the real service does.
package localservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class WeatherForecastServer {
    /** city (lower case) -> country, temp, feels like, humidity, main, description, wind speed, wind degrees. */
    private static final String[][] DATA = {
            {"london", "GB", "11.2", "9.8", "81", "Clouds", "broken clouds", "4.6", "230"},
            {"paris", "FR", "13.5", "12.9", "72", "Clear", "clear sky", "3.1", "200"},
            {"tokyo", "JP", "18.4", "18.0", "64", "Rain", "light rain", "5.2", "90"},
            {"sydney", "AU", "24.7", "25.1", "58", "Clear", "clear sky", "6.0", "135"},
            {"cairo", "EG", "29.3", "28.1", "31", "Clear", "clear sky", "4.1", "0"},
            {"toronto", "CA", "4.2", "0.9", "77", "Snow", "light snow", "7.3", "300"},
    };

    private WeatherForecastServer() {
    }

    /** Starts the server on 127.0.0.1 at a free port; the base URL is "http://127.0.0.1:PORT/". */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/2.5/forecast", WeatherForecastServer::handle);
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = LocalHttp.query(exchange);
        String key = query.get("appid");
        String q = query.get("q");
        if (key == null || key.trim().isEmpty()) {
            LocalHttp.sendJson(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        String city = q == null ? "" : q.split(",")[0].trim().toLowerCase(Locale.ROOT);
        String[] row = null;
        for (String[] r : DATA) {
            if (r[0].equals(city)) row = r;
        }
        if (row == null) {
            LocalHttp.sendJson(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
            return;
        }
        int cnt = 40;
        try {
            cnt = Math.max(1, Math.min(40, Integer.parseInt(query.get("cnt"))));
        } catch (RuntimeException ignored) {
            // no or bad cnt: the full five days, as the service does
        }
        boolean imperial = "imperial".equals(query.get("units"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long slot = System.currentTimeMillis() / 10_800_000L * 10_800;
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            long dt = slot + i * 10_800L;
            double temp = Double.parseDouble(row[2]) + (i % 4) - 1;
            if (i > 0) list.append(',');
            list.append("{\"dt\":").append(dt)
                    .append(",\"dt_txt\":\"").append(format.format(dt * 1000)).append('"')
                    .append(",\"main\":{\"temp\":").append(units(temp, imperial))
                    .append(",\"feels_like\":").append(units(Double.parseDouble(row[3]), imperial))
                    .append(",\"temp_min\":").append(units(temp - 1, imperial))
                    .append(",\"temp_max\":").append(units(temp + 1, imperial))
                    .append(",\"humidity\":").append(row[4]).append('}')
                    .append(",\"weather\":[{\"id\":800,\"main\":\"").append(row[5])
                    .append("\",\"description\":\"").append(row[6]).append("\"}]")
                    .append(",\"wind\":{\"speed\":").append(row[7]).append(",\"deg\":").append(row[8])
                    .append(",\"gust\":").append(row[7]).append("}}");
        }
        String name = Character.toUpperCase(row[0].charAt(0)) + row[0].substring(1);
        LocalHttp.sendJson(exchange, 200, "{\"cod\":\"200\",\"message\":0,\"cnt\":" + cnt + ",\"list\":[" + list
                + "],\"city\":{\"id\":1,\"name\":\"" + name + "\",\"country\":\"" + row[1] + "\",\"timezone\":0}}");
    }

    private static String units(double celsius, boolean imperial) {
        return String.format(Locale.US, "%.2f", imperial ? celsius * 9 / 5 + 32 : celsius);
    }
}
