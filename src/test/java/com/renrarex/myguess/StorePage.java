/*
 * Starts an HTTP server on the loopback address that answers every path with one fixed HTML page,
 * holding the description in a div followed by the version in a span. It then points the static
 * AppConfig.storeUrl at that server, so any code reading storeUrl fetches this page. Call stop
 * when finished; storeUrl keeps pointing here until something resets it, as TestSupport.freshApp
 * does.
 */
package com.renrarex.myguess;

import com.renrarex.myguess.game.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A store page on this machine: serves the given version and description, and points
 * AppConfig.storeUrl at itself.
 */
public class StorePage {
    private final HttpServer server;

    public StorePage(String version, String description) throws IOException {
        // The version span comes after the description, so a version-like string inside the
        // description is never the last one in the body.
        String page = "<html><body><div jsname=\"sngebd\">" + description + "</div>"
                + "<span>" + version + "</span></body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and storeUrl is built from the real port once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        AppConfig.storeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/store?id=com.renrarex.myguess";
    }

    public void stop() {
        server.stop(0);
    }
}
