/*
 * Stand-in for the comic data service that com.cd468.data.JuHeData calls (not the real service).
 * It serves the four calls from a small catalogue file (stubs/comics.txt, or the path given):
 *   /comic/category                        the categories
 *   /comic/book?type=&skip=                at most one page (10) of a category's books, skipping skip
 *   /comic/chapter?comicName=              a book's chapters
 *   /comic/chapterContent?comicName=&id=   a chapter's images
 *   /image?w=&h=&c=                        a PNG of w x h in one colour, made on the spot (0x0: missing)
 * Run by itself: java stubs/ComicServer.java [port, default 8468] [catalogue]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class ComicServer {
    static final int PAGE = 10;
    static final String[] COLOURS = {"1E88E5", "43A047", "FB8C00", "8E24AA", "E53935", "00897B"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8468;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/comics.txt");
        System.out.println("comic stand-in on http://localhost:" + server.getAddress().getPort() + "/comic/");
    }

    /** Starts the server on port (0: any free one) with the catalogue at path. */
    public static HttpServer start(int port, String path) throws IOException {
        List<String[]> books = new ArrayList<>();
        List<String[]> chapters = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("book")) books.add(f);
            else if (f[0].equals("chapter")) chapters.add(f);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/comic/", ex -> {
            Map<String, String> q = query(ex);
            String api = ex.getRequestURI().getPath().substring("/comic/".length());
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            StringBuilder list = new StringBuilder();
            String result = null;
            if (api.equals("category")) {
                Set<String> types = new LinkedHashSet<>();
                for (String[] b : books) types.add(b[2]);
                for (String t : types) item(list, "name", t);
                result = "[" + list + "]";
            } else if (api.equals("book")) {
                int skip = Integer.parseInt(q.getOrDefault("skip", "0")), total = 0;
                for (int i = 0; i < books.size(); i++) {
                    String[] b = books.get(i);
                    if (q.containsKey("type") && !b[2].equals(q.get("type"))) continue;
                    if (total++ < skip || total > skip + PAGE) continue;
                    item(list, "name", b[1], "type", b[2], "area", b[3], "finish", b[4], "lastUpdate", b[5],
                            "des", b[6], "coverImg", host + image(b[7], COLOURS[i % COLOURS.length]));
                }
                result = "{\"total\":" + total + ",\"limit\":" + PAGE + ",\"bookList\":[" + list + "]}";
            } else if (api.equals("chapter")) {
                for (String[] c : chapters) {
                    if (!c[1].equals(q.get("comicName"))) continue;
                    item(list, "name", c[3]);
                    list.insert(list.length() - 1, ",\"id\":" + Integer.parseInt(c[2]));
                }
                result = list.length() == 0 ? null : "{\"chapterList\":[" + list + "]}";
            } else if (api.equals("chapterContent")) {
                for (String[] c : chapters) {
                    if (!c[1].equals(q.get("comicName")) || !c[2].equals(q.get("id"))) continue;
                    for (int i = 0; i < Integer.parseInt(c[4]); i++)
                        item(list, "imageUrl", host + image(c[5], COLOURS[i % COLOURS.length]));
                    result = "{\"imageList\":[" + list + "]}";
                }
            }
            send(ex, "application/json; charset=utf-8", (result == null
                    ? "{\"error_code\":404,\"reason\":\"not found\"}"
                    : "{\"error_code\":200,\"reason\":\"success\",\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/image", ex -> {
            Map<String, String> q = query(ex);
            int w = Integer.parseInt(q.get("w")), h = Integer.parseInt(q.get("h"));
            if (w == 0 || h == 0) {                     // a picture that the catalogue marks missing
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(q.get("c"), 16);
            for (int y = 0; y < img.getHeight(); y++)
                for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, "image/png", png.toByteArray());
        });
        server.start();
        return server;
    }

    /** The address of a picture of size "WxH" in colour. */
    static String image(String size, String colour) {
        String[] wh = size.split("x");
        return "/image?w=" + wh[0] + "&h=" + wh[1] + "&c=" + colour;
    }

    /** Appends a JSON object of string fields, given as name, value, name, value... */
    static void item(StringBuilder list, String... fields) {
        if (list.length() > 0) list.append(',');
        list.append('{');
        for (int i = 0; i < fields.length; i += 2) {
            if (i > 0) list.append(',');
            list.append('"').append(fields[i]).append("\":\"")
                    .append(fields[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        list.append('}');
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return q;
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
