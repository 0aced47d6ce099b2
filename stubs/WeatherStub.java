/*
 * Stand-in server, not the real services. It answers for every outside service that the weather
 * windows call and that can't be reached here: Yahoo places (where.yahooapis.com), forecast.io
 * (api.forecast.io over https), OpenWeatherMap, Weather Underground (api.wunderground.com,
 * icons.wxug.com), Google static maps and the image host images.example.
 *
 * It is an HTTP proxy on 127.0.0.1 only, so the URLs in the program stay as written: http requests
 * come in absolute form; https comes as CONNECT, and TLS is ended here with the PKCS12 store named
 * by javax.net.ssl.keyStore (made by keytool when missing; the program trusts the same file).
 * Answers are computed from stubs/places.csv, for the place nearest to the requested coordinates,
 * and from the clock. Images are plain pictures drawn from the request; it is no renderer.
 * Keys named in the system property stub.refusedKeys (comma separated) get an error answer from
 * api.wunderground.com.
 *
 * Start: java -Djavax.net.ssl.keyStore=STORE -Djavax.net.ssl.keyStorePassword=PASS stubs/WeatherStub.java PORT
 * (PORT 0 takes a free port); it prints the port it listens on.
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.SSLSocketFactory;

public class WeatherStub {

    static final List<String[]> places = new ArrayList<>();
    static final List<String> refused = Arrays.asList(System.getProperty("stub.refusedKeys", "").split(","));
    static final DateTimeFormatter OWM_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter PRETTY = DateTimeFormatter.ofPattern("h:mm a 'UTC on' MMMM d, yyyy", Locale.ENGLISH);

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        for (String line : Files.readAllLines(Paths.get("stubs", "places.csv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                places.add(line.split(",", -1));
            }
        }
        String store = System.getProperty("javax.net.ssl.keyStore");
        if (store != null && !new File(store).exists()) {
            String pass = System.getProperty("javax.net.ssl.keyStorePassword");
            new File(store).getAbsoluteFile().getParentFile().mkdirs();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-storetype", "PKCS12", "-ext", "SAN=dns:api.forecast.io", "-dname", "CN=api.forecast.io",
                    "-alias", "stub", "-validity", "3650", "-keystore", store, "-storepass", pass, "-keypass", pass)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start().waitFor();
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println(server.getLocalPort());
        System.out.flush();
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            String line = readHead(s.getInputStream());
            if (line == null) {
                return;
            }
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            if (line.startsWith("CONNECT ")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                try (Socket tls = ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(s, null, true)) {
                    String inner = readHead(tls.getInputStream());
                    String path = inner.substring(inner.indexOf(' ') + 1, inner.lastIndexOf(' '));
                    answer(tls.getOutputStream(), "https://" + target.substring(0, target.indexOf(':')) + path);
                }
            } else {
                answer(s.getOutputStream(), target);
            }
        } catch (Exception e) {
            System.err.println("stub: " + e);
        }
    }

    /** Reads the request line and skips the headers, byte by byte so nothing past them is taken. */
    static String readHead(InputStream in) throws Exception {
        String first = null;
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\n') {
                String text = line.toString().trim();
                if (text.isEmpty()) {
                    break;
                }
                if (first == null) {
                    first = text;
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        return first;
    }

    static void answer(OutputStream out, String url) throws Exception {
        String type = "text/xml";
        byte[] body = null;
        Matcher m;
        if ((m = match(url, "http://where\\.yahooapis\\.com/v1/places\\.q\\((.*)\\);start=(\\d+);count=(\\d+).*")) != null) {
            body = bytes(places(URLDecoder.decode(m.group(1), "UTF-8"), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
        } else if ((m = match(url, "https://api\\.forecast\\.io/forecast/[^/]+/([-0-9.]+),([-0-9.]+)(?:,(\\d+))?")) != null) {
            long time = m.group(3) != null ? Long.parseLong(m.group(3)) : System.currentTimeMillis() / 1000;
            body = bytes(forecast(nearest(m.group(1), m.group(2)), time));
            type = "application/json";
        } else if ((m = match(url, "http://api\\.openweathermap\\.org/data/2\\.5/forecast\\?lat=([-0-9.]+)&lon=([-0-9.]+).*")) != null) {
            // Anything after lon, a key included, is ignored here, whereas OpenWeatherMap refuses
            // a request without a valid key.
            body = bytes(fiveDay(nearest(m.group(1), m.group(2))));
        } else if ((m = match(url, "http://icons\\.wxug\\.com/i/c/k/(\\w+)\\.gif")) != null) {
            body = picture(m.group(1), 50, 50, "gif");
            type = "image/gif";
        } else if ((m = match(url, "http://api\\.wunderground\\.com/api/([^/]+)/(.*)")) != null) {
            String rest = m.group(2);
            Matcher q = match(rest, "(conditions|hourly|webcams)/q/([-0-9.]+),([-0-9.]+)\\.(xml|json)");
            Matcher img = match(rest, "(satellite|radar|animatedradar)/image\\.gif\\?.*&width=(\\d+)&height=(\\d+).*");
            // Only keys named in stub.refusedKeys get this error and every other key is served,
            // unlike Weather Underground, which answers with an error for any key it does not
            // know.
            if (refused.contains(m.group(1))) {
                body = bytes("<response><error><type>keynotfound</type></error></response>");
            } else if (q != null) {
                String[] place = nearest(q.group(2), q.group(3));
                if (q.group(1).equals("conditions")) {
                    body = bytes(conditions(place));
                } else if (q.group(1).equals("hourly")) {
                    body = bytes(hourly(place));
                } else {
                    body = bytes(webcams(place, q.group(4).equals("json")));
                }
            } else if (img != null) {
                String key = rest.contains("key=") ? rest.replaceAll(".*key=([^&]*).*", "$1") : img.group(1);
                body = picture(key + " " + rest.replaceAll(".*lat=([-0-9.]+)&(center)?lon=([-0-9.]+).*", "$1,$3"),
                        Integer.parseInt(img.group(2)), Integer.parseInt(img.group(3)), "gif");
                type = "image/gif";
            }
        } else if ((m = match(url, "http://maps\\.googleapis\\.com/maps/api/staticmap\\?center=([^&]*)&zoom=(\\d+)&size=(\\d+)x(\\d+).*")) != null) {
            body = picture("map " + m.group(1) + " zoom " + m.group(2), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), "png");
            type = "image/png";
        } else if ((m = match(url, "http://images\\.example/(.*/)?([^/]+)\\.(gif|jpg|png)")) != null) {
            boolean loading = m.group(2).equals("ezgif-save");
            body = picture(loading ? "loading" : m.group(2), loading ? 105 : 640, loading ? 105 : 360, m.group(3));
            type = "image/" + m.group(3);
        }
        String head = body == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
                : "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n";
        out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        if (body != null) {
            out.write(body);
        }
        out.flush();
    }

    static Matcher match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.matches() ? m : null;
    }

    static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The place search: rows whose name equals NAME, ignoring case, from START, at most COUNT. A
     * place without a district gets an empty admin2.
     */
    static String places(String name, int start, int count) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<places xmlns=\"http://where.yahooapis.com/v1/schema.rng\">\n");
        int found = 0;
        for (String[] p : places) {
            if (p[0].equalsIgnoreCase(name) && found++ >= start && found <= start + count) {
                xml.append("<place><woeid>").append(p[1]).append("</woeid><name>").append(p[0])
                        .append("</name><country type=\"Country\" code=\"").append(p[2]).append("\">").append(p[3])
                        .append("</country><admin1 type=\"State\" code=\"\">").append(p[4])
                        .append(p[5].isEmpty() ? "</admin1><admin2/></place>\n" : "</admin1><admin2 type=\"County\" code=\"\">" + p[5] + "</admin2></place>\n");
            }
        }
        return xml.append("</places>\n").toString();
    }

    static String[] nearest(String lat, String lon) {
        double la = Double.parseDouble(lat), lo = Double.parseDouble(lon), best = Double.MAX_VALUE;
        String[] found = null;
        for (String[] p : places) {
            // Squared distance in degrees picks the closest row however far away, so any
            // coordinates get one of the CSV places' answers, not a forecast for the requested
            // point as the real services give.
            double d = Math.pow(Double.parseDouble(p[6]) - la, 2) + Math.pow(Double.parseDouble(p[7]) - lo, 2);
            if (d < best) {
                best = d;
                found = p;
            }
        }
        return found;
    }

    /** The value of a space separated by-hour pattern at an hour counted from the epoch (UTC). */
    static double at(String pattern, long hour) {
        String[] values = pattern.trim().split(" +");
        return Double.parseDouble(values[(int) (Math.floorMod(hour, 24) % values.length)]);
    }

    static double rain(String[] p, long hour) {
        return at(p[8], hour);
    }

    /** Chance of precipitation at an hour: the share of wet hours from one before to two after. */
    static double chance(String[] p, long hour) {
        int wet = 0;
        for (long h = hour - 1; h <= hour + 2; h++) {
            wet += rain(p, h) > 0 ? 1 : 0;
        }
        return wet / 4.0;
    }

    static String num(double value, int digits) {
        return String.format(Locale.ROOT, "%." + digits + "f", value);
    }

    static String point(String[] p, long time, double intensity, double chance, double temperature) {
        return "{\"time\":" + time + ",\"precipIntensity\":" + num(intensity, 4) + ",\"precipProbability\":" + num(chance, 3) + ","
                + (intensity > 0 ? "\"precipType\":\"" + p[9] + "\"," : "") + "\"temperature\":" + num(temperature, 1) + "}";
    }

    /** A forecast.io data point for the hour that TIME falls in. */
    static String hourPoint(String[] p, long time) {
        long hour = Math.floorDiv(time, 3600);
        return point(p, time, rain(p, hour), chance(p, hour), at(p[13], hour));
    }

    /** forecast.io: currently at TIME, the coming 48 hours and the coming 7 days. */
    static String forecast(String[] p, long time) {
        long hour = Math.floorDiv(time, 3600);
        StringBuilder json = new StringBuilder("{\"latitude\":" + p[6] + ",\"longitude\":" + p[7] + ",\"timezone\":\"UTC\",\"currently\":"
                + hourPoint(p, time) + ",\"hourly\":{\"data\":[");
        for (long h = hour; h < hour + 48; h++) {
            json.append(h > hour ? "," : "").append(hourPoint(p, h * 3600));
        }
        json.append("]},\"daily\":{\"data\":[");
        long day = Math.floorDiv(hour, 24);
        for (long d = day; d < day + 7; d++) {
            double sum = 0, high = -100;
            int wetBlocks = 0;
            for (long h = d * 24; h < d * 24 + 24; h += 3) {
                boolean wet = false;
                for (long i = h; i < h + 3; i++) {
                    sum += rain(p, i);
                    wet |= rain(p, i) > 0;
                    high = Math.max(high, at(p[13], i));
                }
                wetBlocks += wet ? 1 : 0;
            }
            json.append(d > day ? "," : "").append(point(p, d * 86400, sum / 24, wetBlocks / 8.0, high));
        }
        return json.append("]}}").toString();
    }

    /** OpenWeatherMap: 40 three-hour entries from the current hour, with the precipitation sum in mm. */
    static String fiveDay(String[] p) {
        long hour = thisHour();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weatherdata><location><name>" + p[0]
                + "</name><country>" + p[2] + "</country></location><forecast>\n");
        for (long h = hour; h < hour + 120; h += 3) {
            double mm = (rain(p, h) + rain(p, h + 1) + rain(p, h + 2)) * 25.4;
            xml.append("<time from=\"").append(clock(h, OWM_TIME)).append("\" to=\"").append(clock(h + 3, OWM_TIME)).append("\">")
                    .append(mm > 0 ? "<precipitation value=\"" + num(mm, 2) + "\" unit=\"3h\" type=\"" + p[9] + "\"/>" : "<precipitation/>")
                    .append("</time>\n");
        }
        return xml.append("</forecast></weatherdata>\n").toString();
    }

    /** The current hour, counted from the epoch (UTC). */
    static long thisHour() {
        return System.currentTimeMillis() / 3600000;
    }

    static String clock(long hour, DateTimeFormatter format) {
        return LocalDateTime.ofEpochSecond(hour * 3600, 0, ZoneOffset.UTC).format(format);
    }

    static String conditions(String[] p) {
        long hour = thisHour();
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><version>0.1</version><current_observation>"
                + "<display_location><full>" + p[0] + ", " + p[4] + "</full><latitude>" + p[6] + "</latitude><longitude>" + p[7]
                + "</longitude></display_location><observation_time>" + clock(hour, PRETTY) + "</observation_time><temp_c>"
                + num(at(p[13], hour), 1) + "</temp_c><UV>" + p[10] + "</UV><solarradiation>" + p[11] + "</solarradiation>"
                + "</current_observation></response>\n";
    }

    /** Weather Underground: the coming 36 hours; a place with no UV pattern gets no uvi. */
    static String hourly(String[] p) {
        long hour = thisHour();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><version>0.1</version><hourly_forecast>\n");
        for (long h = hour + 1; h <= hour + 36; h++) {
            String condition = rain(p, h) > 0 ? Character.toUpperCase(p[9].charAt(0)) + p[9].substring(1) : "Clear";
            xml.append("<forecast><FCTTIME><pretty>").append(clock(h, PRETTY)).append("</pretty></FCTTIME><temp><metric>")
                    .append(num(at(p[13], h), 0)).append("</metric></temp><condition>").append(condition).append("</condition><pop>")
                    .append(Math.round(chance(p, h) * 100)).append("</pop>").append(p[12].isEmpty() ? "" : "<uvi>" + num(at(p[12], h), 0) + "</uvi>")
                    .append("</forecast>\n");
        }
        return xml.append("</hourly_forecast></response>\n").toString();
    }

    static String webcams(String[] p, boolean json) {
        StringBuilder text = new StringBuilder(json ? "{\n  \"response\": {\"version\": \"0.1\"},\n  \"webcams\": [\n"
                : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><version>0.1</version><webcams>\n");
        String[] cams = p[14].trim().isEmpty() ? new String[0] : p[14].trim().split(" +");
        for (int i = 0; i < cams.length; i++) {
            String image = "http://images.example/webcams/" + cams[i] + ".jpg";
            String widget = "http://images.example/webcams/widget/" + cams[i] + ".jpg";
            text.append(json ? "    {\"handle\": \"" + cams[i] + "\", \"city\": \"" + p[0] + "\", \"CURRENTIMAGEURL\": \"" + image
                    + "\", \"WIDGETCURRENTIMAGEURL\": \"" + widget + "\", \"camindex\": \"" + (i + 1) + "\"}" + (i + 1 < cams.length ? "," : "") + "\n"
                    : "<webcam><handle>" + cams[i] + "</handle><city>" + p[0] + "</city><CURRENTIMAGEURL>" + image
                    + "</CURRENTIMAGEURL><WIDGETCURRENTIMAGEURL>" + widget + "</WIDGETCURRENTIMAGEURL></webcam>\n");
        }
        return text.append(json ? "  ]\n}\n" : "</webcams></response>\n").toString();
    }

    /** A plain picture of the given size with the text written on it. */
    static byte[] picture(String text, int width, int height, String format) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((text.hashCode() & 255) / 255f, 0.3f, 0.9f)));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawString(text, 4, Math.min(height - 4, 20));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format.equals("jpg") ? "jpeg" : format, out);
        return out.toByteArray();
    }
}
