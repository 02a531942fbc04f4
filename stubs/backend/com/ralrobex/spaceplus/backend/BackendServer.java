/*
 * Replacement for the app's backend, run on this machine: feedback forms, the game catalogue that
 * tells games from other apps, and the packages users add as games.
 * Start: java stubs/backend/com/ralrobex/spaceplus/backend/BackendServer.java [port] [catalogue]
 */
package com.ralrobex.spaceplus.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private final HttpServer server;
    private final File catalogueFile;
    /** The catalogue: package name to "1" (a game) or "-1" (not a game). */
    private final Properties catalogue = new Properties();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();

    public BackendServer(int port, File catalogueFile) throws IOException {
        this.catalogueFile = catalogueFile;
        if (catalogueFile.exists()) {
            try (FileReader reader = new FileReader(catalogueFile)) {
                catalogue.load(reader);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/v1/feedback/save", this::saveFeedback);
        server.createContext("/api/v1/verifyGamePackage", this::verifyGamePackages);
        server.createContext("/api/v1/pushPackages/addPackages", this::addPackages);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        File catalogue = new File(args.length > 1 ? args[1] : "stubs/backend/catalogue.properties");
        new BackendServer(port, catalogue).start();
        System.out.println("backend listening on http://localhost:" + port + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized String getCatalogueEntry(String packageName) {
        return catalogue.getProperty(packageName);
    }

    private void saveFeedback(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            answer(exchange, 400, "{\"code\":400,\"msg\":\"not a multipart form\"}");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : body(exchange).split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher field = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (field.find()) {
                String value = part.substring(split + 4);
                form.put(field.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        synchronized (this) {
            feedbacks.add(form);
        }
        answer(exchange, 200, "{}");
    }

    /** Answers each package: "1" a game, "-1" not a game, "0" unknown. */
    private void verifyGamePackages(HttpExchange exchange) throws IOException {
        StringBuilder data = new StringBuilder();
        Matcher names = Pattern.compile("\"([^\"]*)\"").matcher(body(exchange));
        while (names.find()) {
            String verdict = getCatalogueEntry(names.group(1));
            data.append(data.length() == 0 ? "" : ",").append('"').append(names.group(1)).append("\":\"")
                    .append(verdict == null ? "0" : verdict).append('"');
        }
        answer(exchange, 200, "{\"data\":{" + data + "}}");
    }

    /** Adds the packages of an "a,b," list to the catalogue as games. */
    private void addPackages(HttpExchange exchange) throws IOException {
        String packages = body(exchange);
        synchronized (this) {
            for (String pkg : packages.split(",")) {
                if (!pkg.trim().isEmpty()) {
                    catalogue.setProperty(pkg.trim(), "1");
                }
            }
            try (FileWriter writer = new FileWriter(catalogueFile)) {
                catalogue.store(writer, "package=1 a game, package=-1 not a game");
            }
        }
        answer(exchange, 200, "{}");
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
