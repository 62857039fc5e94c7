// Stand-in for the messaging network behind the native `bindings` library: permissioning, nodes, user discovery, message store-and-forward and push tokens, on loopback TCP.
package bindings.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NetworkServer implements Closeable {
    public static final int DEFAULT_PORT = 18000;

    private static final class User {
        final byte[] id;
        final byte[] publicKey;
        volatile byte[] pushToken = new byte[0];
        final LinkedBlockingQueue<byte[]> inbox = new LinkedBlockingQueue<>();

        User(byte[] id, byte[] publicKey) {
            this.id = id;
            this.publicKey = publicKey;
        }
    }

    private final ServerSocket serverSocket;
    private final Thread acceptor;
    private final Set<String> codes = new HashSet<>();
    private final Map<ByteBuffer, User> users = new HashMap<>();
    private final Map<String, User> usernames = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** Listens on loopback at the port (0 picks a free one); each code redeems one user id. */
    public NetworkServer(int port, Collection<String> registrationCodes) throws IOException {
        for (String code : registrationCodes) {
            if (!code.trim().isEmpty() && !code.trim().startsWith("#")) {
                codes.add(code.trim());
            }
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::accept, "network-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The codes in the data file bindings/server/codes.txt on the classpath. */
    public static List<String> defaultCodes() throws IOException {
        List<String> lines = new ArrayList<>();
        try (InputStream in = NetworkServer.class.getResourceAsStream("codes.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Arguments: [port [codes file]]; defaults 18000 and the bundled codes. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        NetworkServer server = new NetworkServer(port,
                args.length > 1 ? Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8) : defaultCodes());
        System.out.println("Network stand-in listening on 127.0.0.1:" + server.getPort());
        server.acceptor.join();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The push tokens the users registered, unregistered ones left out. */
    public synchronized List<String> pushTokens() {
        List<String> tokens = new ArrayList<>();
        for (User user : users.values()) {
            if (user.pushToken.length > 0) {
                tokens.add(new String(user.pushToken, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return tokens;
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                Thread handler = new Thread(() -> serve(socket), "network-request");
                handler.setDaemon(true);
                handler.start();
            }
        } catch (IOException closed) {
            // the server socket was closed
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                handle(in.readUTF(), in, new DataOutputStream(body));
                out.writeBoolean(true);
                body.writeTo(out);
            } catch (IllegalStateException | InterruptedException e) {
                out.writeBoolean(false);
                out.writeUTF(String.valueOf(e.getMessage()));
            }
            out.flush();
        } catch (IOException e) {
            // the client went away or sent a broken request
        }
    }

    private void handle(String request, DataInputStream in, DataOutputStream out) throws IOException, InterruptedException {
        switch (request) {
            case "register": {
                String code = in.readUTF();
                writeBytes(out, register(code, readBytes(in)).id);
                break;
            }
            case "nodes":
                user(readBytes(in));
                break;
            case "udb": {
                User user = user(readBytes(in));
                registerUsername(user, in.readUTF());
                break;
            }
            case "search": {
                User user = search(in.readUTF());
                writeBytes(out, user.id);
                writeBytes(out, user.publicKey);
                break;
            }
            case "send": {
                User sender = user(readBytes(in));
                User recipient = user(readBytes(in));
                int type = in.readInt();
                out.writeLong(deliver(sender, recipient, type, readBytes(in)));
                break;
            }
            case "poll": {
                User user = user(readBytes(in));
                List<byte[]> messages = new ArrayList<>();
                byte[] first = user.inbox.poll(in.readLong(), TimeUnit.MILLISECONDS);
                if (first != null) {
                    messages.add(first);
                    user.inbox.drainTo(messages);
                }
                out.writeInt(messages.size());
                for (byte[] message : messages) {
                    out.write(message);
                }
                break;
            }
            case "push": {
                User user = user(readBytes(in));
                user.pushToken = readBytes(in);
                break;
            }
            default:
                throw new IllegalStateException("unknown request: " + request);
        }
    }

    private synchronized User register(String code, byte[] publicKey) {
        if (code == null || !codes.remove(code.trim())) {
            throw new IllegalStateException("invalid registration code");
        }
        byte[] id = new byte[32];
        random.nextBytes(id);
        User user = new User(id, publicKey);
        users.put(ByteBuffer.wrap(id), user);
        return user;
    }

    private synchronized User user(byte[] id) {
        User user = users.get(ByteBuffer.wrap(id));
        if (user == null) {
            throw new IllegalStateException("unknown user id");
        }
        return user;
    }

    private synchronized void registerUsername(User user, String username) {
        User owner = usernames.get(username);
        if (owner != null && owner != user) {
            throw new IllegalStateException("username already taken: " + username);
        }
        usernames.put(username, user);
    }

    private synchronized User search(String username) {
        User user = usernames.get(username);
        if (user == null) {
            throw new IllegalStateException("user not found: " + username);
        }
        return user;
    }

    /** Stores the message in the recipient's inbox, in the form the client reads back. */
    private long deliver(User sender, User recipient, int type, byte[] payload) throws IOException {
        long timestamp = System.currentTimeMillis();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        writeBytes(out, sender.id);
        writeBytes(out, recipient.id);
        out.writeInt(type);
        writeBytes(out, payload);
        out.writeLong(timestamp);
        recipient.inbox.add(bytes.toByteArray());
        return timestamp;
    }

    public static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    public static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
