// Stand-in for the weather service (OpenWeatherMap 2.5 shape) over the small city table in
// stubs/data/cities.tsv. The values are made up but computed, not stored: the temperature in Kelvin from
// the latitude, the day of the year and the solar hour; humidity, pressure, wind and clouds from a hash of
// the city and its local date; sunrise and sunset from the latitude and the day; then converted for real
// to the requested units (metric: °C and m/s, imperial: °F and mph, standard or none: K and m/s).
// GET /data/2.5/weather?q=<City[,CC]>&appid=<key>&units=<metric|imperial|standard>  current weather
// GET /data/2.5/forecast?q=...&appid=...&units=...   40 steps of 3 h from the current UTC 3-hour slot
// GET /img/w/{icon}.png (also under /data/2.5/img/w/)   a solid placeholder icon
// Errors: no appid parameter -> 401 (an empty key, which the app sends while its remote
// configuration holds none, is accepted), empty q -> 400 "Nothing to geocode", unknown city -> 404 "city not found".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer extends StubServer {
    public static final String API_PATH = "/data/2.5/";
    public static final String ICON_PATH = "/img/w/";

    private static final long STEP_SECONDS = 3 * 3600;
    private static final int FORECAST_STEPS = 40;
    private static final double ZERO_CELSIUS = 273.15;
    private static final double METRES_PER_SECOND_PER_MPH = 0.44704;
    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private record City(int id, String name, String country, double lat, double lon, int offsetSeconds) {}

    /** One moment's weather at a city, in Kelvin, m/s, hPa, % and mm. */
    private record Sample(double temp, double feelsLike, double tempMin, double tempMax, int pressure,
                          int groundPressure, int humidity, int clouds, double windSpeed, int windDeg,
                          double gust, int conditionId, String main, String description, String icon,
                          int visibility, double pop, String precipitation, double precipitationPerHour,
                          boolean day) {}

    private final List<City> cities = new ArrayList<>();

    public WeatherServer() {
        // Columns: name, country, latitude, longitude, UTC offset in hours.
        for (String[] row : readTable("cities.tsv")) {
            int id = 1_000_000 + Math.floorMod(mix((row[0] + "|" + row[1]).hashCode()), 8_000_000);
            cities.add(new City(id, row[0], row[1], Double.parseDouble(row[2]), Double.parseDouble(row[3]),
                    (int) Math.round(Double.parseDouble(row[4]) * 3600)));
        }
    }

    @Override
    protected void register(HttpServer server) {
        server.createContext(API_PATH, this::handleApi);
        server.createContext(ICON_PATH, this::handleIcon);
        server.createContext(API_PATH + "img/w/", this::handleIcon);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean current = path.equals(API_PATH + "weather");
        if (!current && !path.equals(API_PATH + "forecast")) {
            sendJson(exchange, 404, error("404", "Internal error"));
            return;
        }
        Map<String, String> params = query(exchange);
        String appid = params.get("appid");
        // Only a missing appid is rejected here; any other value, empty or not, passes, whereas
        // the real service answers 401 to keys it does not know.
        if (appid == null) {
            JsonObject unauthorized = new JsonObject();
            unauthorized.addProperty("cod", 401);
            unauthorized.addProperty("message", "Invalid API key. Pass a key in the appid parameter.");
            sendJson(exchange, 401, unauthorized);
            return;
        }
        String q = params.getOrDefault("q", "").trim();
        if (q.isEmpty()) {
            sendJson(exchange, 400, error("400", "Nothing to geocode"));
            return;
        }
        // Only cities in the local table can be found, and a bare name takes the first row with
        // that name; the real service looks names up in its own far larger city list.
        City city = find(q);
        if (city == null) {
            sendJson(exchange, 404, error("404", "city not found"));
            return;
        }
        String units = params.getOrDefault("units", "standard").toLowerCase(Locale.ROOT);
        // The current reading's dt is the moment of the request, whereas the real service reports
        // the time its data was calculated.
        long now = Instant.now().getEpochSecond();
        sendJson(exchange, 200, current ? currentWeather(city, now, units) : forecast(city, now, units));
    }

    /** "City" or "City,CC" (also "City,State,CC": the last part is the country), case-insensitive. */
    private City find(String q) {
        String[] parts = q.split(",");
        String name = parts[0].trim();
        String country = parts.length > 1 ? parts[parts.length - 1].trim() : "";
        for (City city : cities) {
            if (city.name().equalsIgnoreCase(name) && (country.isEmpty() || city.country().equalsIgnoreCase(country))) {
                return city;
            }
        }
        return null;
    }

    private JsonObject currentWeather(City city, long now, String units) {
        Sample s = sample(city, now);
        JsonObject body = new JsonObject();
        body.add("coord", coord(city));
        body.add("weather", weather(s));
        body.addProperty("base", "stations");
        JsonObject main = mainValues(s, units);
        body.add("main", main);
        body.addProperty("visibility", s.visibility());
        body.add("wind", wind(s, units));
        body.add("clouds", clouds(s));
        if (s.precipitation() != null) body.add(s.precipitation(), amount("1h", s.precipitationPerHour()));
        body.addProperty("dt", now);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", city.country());
        long[] sun = sun(city, localDate(city, now));
        sys.addProperty("sunrise", sun[0]);
        sys.addProperty("sunset", sun[1]);
        body.add("sys", sys);
        body.addProperty("timezone", city.offsetSeconds());
        body.addProperty("id", city.id());
        body.addProperty("name", city.name());
        body.addProperty("cod", 200);
        return body;
    }

    private JsonObject forecast(City city, long now, String units) {
        JsonArray list = new JsonArray();
        long first = Math.floorDiv(now, STEP_SECONDS) * STEP_SECONDS;
        for (int i = 0; i < FORECAST_STEPS; i++) {
            long dt = first + i * STEP_SECONDS;
            Sample s = sample(city, dt);
            JsonObject item = new JsonObject();
            item.addProperty("dt", dt);
            JsonObject main = mainValues(s, units);
            main.addProperty("temp_kf", 0);
            item.add("main", main);
            item.add("weather", weather(s));
            item.add("clouds", clouds(s));
            item.add("wind", wind(s, units));
            item.addProperty("visibility", s.visibility());
            item.addProperty("pop", s.pop());
            if (s.precipitation() != null) item.add(s.precipitation(), amount("3h", s.precipitationPerHour() * 3));
            JsonObject sys = new JsonObject();
            sys.addProperty("pod", s.day() ? "d" : "n");
            item.add("sys", sys);
            item.addProperty("dt_txt", DT_TXT.format(Instant.ofEpochSecond(dt).atOffset(ZoneOffset.UTC)));
            list.add(item);
        }
        // The real forecast's city object also carries a population field, which this stub leaves
        // out.
        JsonObject cityJson = new JsonObject();
        cityJson.addProperty("id", city.id());
        cityJson.addProperty("name", city.name());
        cityJson.add("coord", coord(city));
        cityJson.addProperty("country", city.country());
        cityJson.addProperty("timezone", city.offsetSeconds());
        long[] sun = sun(city, localDate(city, now));
        cityJson.addProperty("sunrise", sun[0]);
        cityJson.addProperty("sunset", sun[1]);

        JsonObject body = new JsonObject();
        body.addProperty("cod", "200");
        body.addProperty("message", 0);
        body.addProperty("cnt", FORECAST_STEPS);
        body.add("list", list);
        body.add("city", cityJson);
        return body;
    }

    /** The weather at a city at a moment (epoch seconds). */
    private Sample sample(City city, long time) {
        LocalDate date = localDate(city, time);
        String key = city.name() + "|" + city.country() + "|" + date;
        String slotKey = key + "|" + Math.floorMod(Math.floorDiv(time, STEP_SECONDS), 8);
        double lat = city.lat();
        double solarHour = ((time / 3600.0 + city.lon() / 15.0) % 24 + 24) % 24;
        double season = 2 * Math.PI * (date.getDayOfYear() - 15) / 365.25;

        // Kelvin: a yearly mean falling off with latitude, a seasonal swing (coldest mid-January in the
        // north, mid-July in the south), a daily swing peaking at 15:00 solar time, and a day's offset.
        double temp = 301 - 0.0075 * lat * lat
                - 0.25 * Math.abs(lat) * Math.cos(season) * Math.signum(lat)
                + 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24)
                + 4 * (unit(key + "|t") - 0.5);
        double spread = 0.5 + 1.5 * unit(key + "|s");
        int humidity = clamp((int) Math.round(35 + 55 * unit(key + "|h") + 10 * Math.cos(2 * Math.PI * (solarHour - 5) / 24)), 5, 100);
        int pressure = 1000 + (int) Math.round(28 * unit(key + "|p"));
        int groundPressure = pressure - (int) Math.round(12 * unit(city.name() + "|g"));
        double windSpeed = round(1 + 8 * unit(key + "|w") * (0.7 + 0.6 * unit(slotKey + "|w")), 2);
        int windDeg = (int) Math.floor(360 * unit(key + "|d"));
        double gust = round(windSpeed * (1.2 + 0.5 * unit(slotKey + "|g")), 2);
        int clouds = clamp((int) Math.round(100 * unit(key + "|c") + 40 * (unit(slotKey + "|c") - 0.5)), 0, 100);

        // Apparent temperature (Steadman): air temperature, water vapour pressure and wind.
        double celsius = temp - ZERO_CELSIUS;
        double vapour = humidity / 100.0 * 6.105 * Math.exp(17.27 * celsius / (237.7 + celsius));
        double feelsLike = temp + 0.33 * vapour - 0.7 * windSpeed - 4;

        long[] sun = sun(city, date);
        boolean day = time >= sun[0] && time < sun[1];
        String suffix = day ? "d" : "n";
        int id;
        String main;
        String description;
        String icon;
        String precipitation = null;
        double perHour = 0;
        if (humidity >= 85 && clouds >= 75) {
            boolean heavy = humidity >= 95;
            perHour = round((heavy ? 1 + 1.5 * unit(slotKey + "|r") : 0.1 + 0.8 * unit(slotKey + "|r")), 2);
            if (temp < ZERO_CELSIUS) {
                id = heavy ? 601 : 600;
                main = "Snow";
                description = heavy ? "snow" : "light snow";
                icon = "13" + suffix;
                precipitation = "snow";
            } else {
                id = heavy ? 501 : 500;
                main = "Rain";
                description = heavy ? "moderate rain" : "light rain";
                icon = "10" + suffix;
                precipitation = "rain";
            }
        } else if (clouds <= 10) {
            id = 800; main = "Clear"; description = "clear sky"; icon = "01" + suffix;
        } else if (clouds <= 25) {
            id = 801; main = "Clouds"; description = "few clouds"; icon = "02" + suffix;
        } else if (clouds <= 50) {
            id = 802; main = "Clouds"; description = "scattered clouds"; icon = "03" + suffix;
        } else if (clouds <= 84) {
            id = 803; main = "Clouds"; description = "broken clouds"; icon = "04" + suffix;
        } else {
            id = 804; main = "Clouds"; description = "overcast clouds"; icon = "04" + suffix;
        }
        int visibility = precipitation == null ? 10000 : 4000 + 100 * (int) Math.round(50 * unit(slotKey + "|v"));
        double pop = precipitation == null ? round(clouds / 100.0 * 0.2, 2) : round(0.3 + 0.6 * unit(slotKey + "|o"), 2);
        return new Sample(temp, feelsLike, temp - spread, temp + spread, pressure, groundPressure, humidity, clouds,
                windSpeed, windDeg, gust, id, main, description, icon, visibility, pop, precipitation, perHour, day);
    }

    /** Sunrise and sunset (epoch seconds) on a local date, from the sun's declination and the latitude. */
    private static long[] sun(City city, LocalDate date) {
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365);
        double cosHourAngle = -Math.tan(Math.toRadians(city.lat())) * Math.tan(declination);
        double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle)))) / 15;
        double solarNoon = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + (12 - city.lon() / 15) * 3600;
        return new long[] {Math.round(solarNoon - halfDayHours * 3600), Math.round(solarNoon + halfDayHours * 3600)};
    }

    private static LocalDate localDate(City city, long time) {
        return Instant.ofEpochSecond(time).atOffset(ZoneOffset.ofTotalSeconds(city.offsetSeconds())).toLocalDate();
    }

    private static JsonObject mainValues(Sample s, String units) {
        JsonObject main = new JsonObject();
        main.addProperty("temp", temperature(s.temp(), units));
        main.addProperty("feels_like", temperature(s.feelsLike(), units));
        main.addProperty("temp_min", temperature(s.tempMin(), units));
        main.addProperty("temp_max", temperature(s.tempMax(), units));
        main.addProperty("pressure", s.pressure());
        main.addProperty("humidity", s.humidity());
        main.addProperty("sea_level", s.pressure());
        main.addProperty("grnd_level", s.groundPressure());
        return main;
    }

    private static JsonArray weather(Sample s) {
        JsonObject condition = new JsonObject();
        condition.addProperty("id", s.conditionId());
        condition.addProperty("main", s.main());
        condition.addProperty("description", s.description());
        condition.addProperty("icon", s.icon());
        JsonArray weather = new JsonArray();
        weather.add(condition);
        return weather;
    }

    private static JsonObject wind(Sample s, String units) {
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", speed(s.windSpeed(), units));
        wind.addProperty("deg", s.windDeg());
        wind.addProperty("gust", speed(s.gust(), units));
        return wind;
    }

    private static JsonObject clouds(Sample s) {
        JsonObject clouds = new JsonObject();
        clouds.addProperty("all", s.clouds());
        return clouds;
    }

    private static JsonObject coord(City city) {
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", city.lat());
        coord.addProperty("lon", city.lon());
        return coord;
    }

    private static JsonObject amount(String period, double millimetres) {
        JsonObject amount = new JsonObject();
        amount.addProperty(period, round(millimetres, 2));
        return amount;
    }

    private static JsonObject error(String cod, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("cod", cod);
        error.addProperty("message", message);
        return error;
    }

    /** Kelvin to the unit system: metric °C, imperial °F, anything else K. */
    static double temperature(double kelvin, String units) {
        switch (units) {
            case "metric": return round(kelvin - ZERO_CELSIUS, 2);
            case "imperial": return round((kelvin - ZERO_CELSIUS) * 9 / 5 + 32, 2);
            default: return round(kelvin, 2);
        }
    }

    /** m/s to the unit system: imperial mph, anything else m/s. */
    static double speed(double metresPerSecond, String units) {
        return round(units.equals("imperial") ? metresPerSecond / METRES_PER_SECOND_PER_MPH : metresPerSecond, 2);
    }

    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A number in [0, 1) fixed by the key. */
    private static double unit(String key) {
        return (mix(key.hashCode()) >>> 8) / (double) (1 << 24);
    }

    private static int mix(int h) {
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        return h;
    }

    // Icons: a 50x50 solid shape per condition code (a circle for clear and few clouds, a square otherwise),
    // darker at night.
    private void handleIcon(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Color color = name.length() == 7 && name.endsWith(".png") ? iconColor(name.substring(0, 2)) : null;
        char period = name.length() == 7 ? name.charAt(2) : ' ';
        if (color == null || (period != 'd' && period != 'n')) {
            sendJson(exchange, 404, error("404", "icon not found"));
            return;
        }
        if (period == 'n') color = color.darker();
        BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        String code = name.substring(0, 2);
        if (code.equals("01") || code.equals("02")) g.fillOval(5, 5, 40, 40);
        else g.fillRect(5, 5, 40, 40);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static Color iconColor(String code) {
        switch (code) {
            case "01": return new Color(0xF5B400); // clear: yellow
            case "02": return new Color(0xF2D16B); // few clouds: pale yellow
            case "03": return new Color(0xB8C4CC); // scattered clouds: light grey
            case "04": return new Color(0x7D8A93); // broken/overcast: grey
            case "09": return new Color(0x4A90D9); // shower rain: blue
            case "10": return new Color(0x2F6DB5); // rain: dark blue
            case "11": return new Color(0x7B4FB0); // thunderstorm: purple
            case "13": return new Color(0xCDEBF7); // snow: icy white
            case "50": return new Color(0xA89F91); // mist: beige grey
            default: return null;
        }
    }

    /** java stubserver.WeatherServer [port] */
    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer();
        server.start(portArg(args, 0));
        System.out.println("weather.base.url=" + server.baseUrl() + "data/2.5/");
    }
}
