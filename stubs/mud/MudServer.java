/*
 * Stand-in for a MUD server (a game's server is not rebuilt here). It listens on 127.0.0.1,
 * greets each connection with a line in ANSI colours and answers each line it receives with a
 * line that holds what it got. The bytes pass as ISO-8859-1, so each byte stays one char and the
 * answer carries the client's bytes back as they came.
 * Run it with `java stubs/mud/MudServer.java PORT`; tests start it in-process on a free port.
 */
package mud;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MudServer implements Closeable {

    public static final String GREETING = "\033[1;32mWelcome to the stand-in MUD\033[0;37m";

    private final ServerSocket serverSocket;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public MudServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        start(new Runnable() {
            @Override
            public void run() {
                acceptConnections();
            }
        });
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * The next line that a client sent, its line end included, or null after the timeout.
     */
    public String nextLine(long timeoutSeconds) throws InterruptedException {
        return received.poll(timeoutSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptConnections() {
        try {
            while (true) {
                final Socket socket = serverSocket.accept();
                start(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket) {
        try (Socket connection = socket) {
            OutputStream out = connection.getOutputStream();
            write(out, GREETING);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                line.write(b);
                if (b == '\n') {
                    String got = line.toString(StandardCharsets.ISO_8859_1.name());
                    line.reset();
                    received.add(got);
                    write(out, "You sent: " + got.trim());
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void write(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "MudServer");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        MudServer server = new MudServer(Integer.parseInt(args[0]));
        System.out.println("MudServer listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
