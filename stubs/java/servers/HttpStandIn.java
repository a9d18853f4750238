// Stand-in for the game's HTTP servers (level downloads, update version, push notification content, billing flag, SkyCash login), on loopback.
package servers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Binds to the address downloads.example resolves to (give the JVM -Djdk.net.hosts.file=stubs/hosts), port 80
 * unless the argument or -Dcaps.http.port says otherwise, and routes by path alone, so it answers for every
 * .example host. Level zips are made at start from the table_*.xml files in src/main/assets (-Dcaps.assets).
 * Billing always answers 0 (unpaid) and SkyCash refuses every login.
 */
public class HttpStandIn {

    public static final String VERSION = "1";
    public static final String NOTIFICATION_TEXT = "notification\n0\nticker\ncaps_notif_icon\nCaps\n"
            + "http://content.example/caps_notyfication/0.png\nNew tables to play\nhttp://content.example/\nCaps news\n";

    private final int port;
    private HttpServer server;

    public HttpStandIn() {
        this(Integer.getInteger("caps.http.port", 80));
    }

    public HttpStandIn(int port) {
        this.port = port;
    }

    public HttpServer getServer() {
        return server;
    }

    public synchronized HttpStandIn start() throws IOException {
        File assets = new File(System.getProperty("caps.assets", "src/main/assets"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("downloads.example"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "HttpStandIn"); t.setDaemon(true); return t; }));
        serve("/zipversionnew.txt", "text/plain", (VERSION + "\n").getBytes(StandardCharsets.US_ASCII));
        serve("/updateallnew.zip", "application/zip", zip(assets, "table_"));
        for (int n = 1; n <= 12; n++)
            serve("/updatenew" + n + ".zip", "application/zip", zip(assets, "table_" + n + "_"));
        serve("/caps_notyfication/0.txt", "text/plain", NOTIFICATION_TEXT.getBytes(StandardCharsets.US_ASCII));
        serve("/caps_notyfication/0.png", "image/png", Files.readAllBytes(new File(assets, "HudAndMenu/icon_0.png").toPath()));
        serve("/gryphoneRunes/flagmessage", "text/plain", "0".getBytes(StandardCharsets.US_ASCII));
        serve("/tip/request", "application/json", "{\"errorMessage\":\"NOT_AUTHORIZED_MSG\"}".getBytes(StandardCharsets.US_ASCII));
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** Answers GET, POST and HEAD with 200 and an exact Content-Length; HEAD gets no body. */
    private void serve(String path, String type, byte[] body) {
        server.createContext(path, ex -> {
            try (HttpExchange e = ex) {
                e.getRequestBody().readAllBytes();
                if (!e.getRequestURI().getPath().equals(path)) {
                    e.sendResponseHeaders(404, -1);
                    return;
                }
                e.getResponseHeaders().set("Content-Type", type);
                if (e.getRequestMethod().equals("HEAD")) {
                    e.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
                    e.sendResponseHeaders(200, -1);
                } else {
                    e.sendResponseHeaders(200, body.length);
                    try (OutputStream out = e.getResponseBody()) {
                        out.write(body);
                    }
                }
            }
        });
    }

    /** A zip of the table_*.xml files in the assets folder whose names start with prefix, at the zip's root. */
    static byte[] zip(File assets, String prefix) throws IOException {
        File[] files = assets.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".xml"));
        if (files == null)
            files = new File[0];
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        HttpStandIn s = args.length > 0 ? new HttpStandIn(Integer.parseInt(args[0])) : new HttpStandIn();
        s.start();
        System.out.println("HttpStandIn serving on " + s.server.getAddress());
    }
}
