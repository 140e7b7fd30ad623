// Stand-in for the app-list server (a cross-promotion feed that can't be had here).
// It serves, on this machine, the JSON that the tester gives it, {"data":[{"app_name":..,"app_url":..,"app_image":..}, ...]},
// at every path, so both Utils.strURLSplash and Utils.strURLExitHalf reach it.
// Start: java stubs/applist/AppListServer.java feed.json [port, default 8080]
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppListServer {

    public static HttpServer start(int port, String json) throws IOException {
        final byte[] body = json.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        HttpServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 8080, json);
        System.out.println("App-list server on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
