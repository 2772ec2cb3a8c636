/*
 * Stand-in for the billing service that com.cd468.pay.Pay calls (not the real service).
 * POST /pay with fee=<fen>: it answers every order unpaid ({"resultCode":1}); only a test's own
 * call of setPaid(true) makes it answer paid ({"resultCode":0}).
 * Run by itself: java stubs/PayServer.java [port, default 8469]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class PayServer {
    private static volatile boolean paid = false;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8469);
        System.out.println("billing stand-in on http://localhost:" + server.getAddress().getPort() + "/pay");
    }

    /** For tests only: whether the orders that follow are answered paid. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Starts the server on port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay", ex -> {
            Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String order = in.hasNext() ? in.next() : "";
            boolean valid = ex.getRequestMethod().equals("POST") && order.matches("(.*&)?fee=\\d+(&.*)?");
            byte[] body = ("{\"resultCode\":" + (valid && paid ? 0 : 1) + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
