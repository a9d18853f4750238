// Stand-in for the multiplayer game server NioClient talks to: a plain TCP lobby and relay on loopback.
package servers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One UTF-8 line per message, "type:data". On connect, and whenever a table changes, every client not
 * in a match gets list_tables: 72 numbers joined by ':', 1 where someone waits (icon id = table * 6 + level).
 * joint_table "id:d0:d1:d2" waits at that table; the second client there is paired with the first and each
 * gets start_level "team:whoStart:opponent d0:d1:d2" (the waiting one team 0, the joining one team 1, one
 * starting team for both). leave_table frees the table. Every other line goes verbatim to the partner; when
 * one side of a match goes, the other gets cancel:0. Binds to 127.0.0.1:5050 (the game's server_host and
 * server_port strings) unless told otherwise. Run by hand: java servers.GameServer [host] [port].
 */
public class GameServer {

    public static final int TABLES = 72;

    private final String host;
    private final int port;
    private final Random random = new Random();
    private final List<Client> clients = new ArrayList<>();
    private final Client[] waiting = new Client[TABLES];
    private ServerSocket server;

    public GameServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        GameServer s = new GameServer(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 5050);
        s.start();
        System.out.println("GameServer on " + s.host + ":" + s.port);
        Thread.currentThread().join();
    }

    public synchronized GameServer start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        final ServerSocket listening = server;
        thread("GameServer", () -> {
            try {
                while (true) {
                    Client c = new Client(listening.accept());
                    synchronized (this) {
                        clients.add(c);
                        c.send("list_tables:" + tables());
                    }
                    thread("GameServer client", () -> c.serve());
                }
            } catch (IOException e) {
                // closed by stop()
            }
        });
        return this;
    }

    /** Closes the listening socket and every connection. */
    public synchronized void stop() {
        try {
            if (server != null)
                server.close();
        } catch (IOException e) {
        }
        server = null;
        for (Client c : new ArrayList<>(clients))
            c.close();
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private String tables() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < TABLES; i++)
            b.append(i == 0 ? "" : ":").append(waiting[i] != null ? 1 : 0);
        return b.toString();
    }

    private void sendTables() {
        String list = "list_tables:" + tables();
        for (Client c : clients)
            if (c.partner == null)
                c.send(list);
    }

    private synchronized void receive(Client c, String line) {
        int colon = line.indexOf(':');
        String type = colon < 0 ? line : line.substring(0, colon);
        String data = colon < 0 ? "" : line.substring(colon + 1);
        if (type.equals("joint_table") && c.partner == null) {
            String[] parts = data.split(":", 2);
            int table = Integer.parseInt(parts[0].trim());
            leave(c);
            Client other = waiting[table];
            if (other == null) {
                waiting[table] = c;
                c.table = table;
                c.decorations = parts.length > 1 ? parts[1] : "0:0:0";
            } else {
                leave(other);
                other.partner = c;
                c.partner = other;
                int whoStart = random.nextInt(2);
                other.send("start_level:0:" + whoStart + ":" + (parts.length > 1 ? parts[1] : "0:0:0"));
                c.send("start_level:1:" + whoStart + ":" + other.decorations);
            }
            sendTables();
        } else if (type.equals("leave_table")) {
            leave(c);
            sendTables();
        } else if (c.partner != null) {
            c.partner.send(line);
        }
    }

    private void leave(Client c) {
        if (c.table >= 0 && waiting[c.table] == c)
            waiting[c.table] = null;
        c.table = -1;
    }

    private synchronized void gone(Client c) {
        clients.remove(c);
        leave(c);
        if (c.partner != null) {
            c.partner.send("cancel:0");
            c.partner.partner = null;
            c.partner = null;
        }
        sendTables();
    }

    private class Client {
        final Socket socket;
        final Writer out;
        Client partner;
        int table = -1;
        String decorations;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void serve() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null)
                    if (!line.isEmpty())
                        receive(this, line);
            } catch (IOException | RuntimeException e) {
                // a closed connection or a line that makes no sense ends the client
            }
            close();
            gone(this);
        }

        void send(String line) {
            try {
                out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
