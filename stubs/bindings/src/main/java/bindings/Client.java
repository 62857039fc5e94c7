// Stand-in for the native `bindings` client library: talks to bindings.server.NetworkServer over TCP.
package bindings;

import static bindings.server.NetworkServer.readBytes;
import static bindings.server.NetworkServer.writeBytes;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class Client {
    private static final int TIMEOUT_MS = 10000;
    private static final long POLL_WAIT_MS = 1000;

    private final Storage storage;
    private final String host;
    private final int port;
    private final Map<Integer, Set<Listener>> listeners = new ConcurrentHashMap<>();
    private long regState;
    private byte[] userId = new byte[0];
    private byte[] publicKey = new byte[0];
    private byte[] privateKey = new byte[0];
    private byte[] salt = new byte[0];
    private byte[] passwordHash = new byte[0];
    private Thread receiver;
    private volatile boolean receiving;
    /** Why the stored session could not be parsed, or null */
    private Exception unreadable;

    Client(Storage storage, String host, int port) throws IOException {
        this.storage = storage;
        this.host = host;
        this.port = port;
        if (!storage.isEmpty()) {
            byte[] blob = storage.loadA();
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(
                    blob == null || blob.length == 0 ? storage.loadB() : blob));
            try {
                regState = in.readLong();
                userId = readBytes(in);
                publicKey = readBytes(in);
                privateKey = readBytes(in);
                salt = readBytes(in);
                passwordHash = readBytes(in);
            } catch (IOException | RuntimeException e) {
                unreadable = e;
            }
        }
    }

    public long getRegState() {
        return regState;
    }

    public synchronized void generateKeys(String password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        publicKey = pair.getPublic().getEncoded();
        privateKey = pair.getPrivate().getEncoded();
        salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        passwordHash = hash(password);
        userId = new byte[0];
        regState = 1000;
        save();
    }

    /** Redeems the code for a new user id; without fresh, an id the session already holds is kept. */
    public synchronized byte[] registerWithPermissioning(boolean fresh, String registrationCode) throws Exception {
        if (regState < 1000) {
            throw new Exception("keys have not been generated");
        }
        if (fresh || userId.length == 0) {
            userId = call(TIMEOUT_MS, in -> readBytes(in), "register", registrationCode, publicKey);
            regState = 2000;
            save();
        }
        return userId;
    }

    public void registerWithNodes() throws Exception {
        call(TIMEOUT_MS, null, "nodes", ownId());
    }

    public synchronized void registerWithUDB(String username, long timeoutMs) throws Exception {
        call((int) timeoutMs, null, "udb", ownId(), username);
        regState = 3000;
        save();
    }

    public void searchForUser(String username, SearchCallback callback, long timeoutMs) {
        new Thread(() -> {
            byte[][] found;
            try {
                found = call((int) timeoutMs, in -> new byte[][]{readBytes(in), readBytes(in)}, "search", username);
            } catch (Exception e) {
                callback.callback(null, null, e);
                return;
            }
            callback.callback(found[0], found[1], null);
        }, "bindings-search").start();
    }

    public synchronized void login(byte[] userId, String password) throws Exception {
        if (unreadable != null) {
            throw new Exception("stored session is unreadable: " + unreadable);
        }
        if (regState < 1000) {
            throw new Exception("no session to log in to");
        }
        if (!MessageDigest.isEqual(hash(password), passwordHash)) {
            throw new Exception("wrong password");
        }
        if (!Arrays.equals(userId, this.userId)) {
            throw new Exception("unknown user id");
        }
    }

    public void registerListener(int messageType, Listener listener) {
        listeners.putIfAbsent(messageType, new CopyOnWriteArraySet<Listener>());
        listeners.get(messageType).add(listener);
    }

    /** Starts a thread that fetches this user's messages and hands each to the listeners of its type. */
    public synchronized void startMessageReceiver(MessageReceiverCallback callback) throws Exception {
        byte[] id = ownId();
        receiving = true;
        if (receiver != null && receiver.isAlive()) {
            return;
        }
        receiver = new Thread(() -> {
            try {
                while (receiving) {
                    for (Message message : call((int) POLL_WAIT_MS + TIMEOUT_MS, Client::readMessages,
                            "poll", id, POLL_WAIT_MS)) {
                        Set<Listener> set = listeners.get(message.getMessageType());
                        for (Listener listener : set == null ? new ArrayList<Listener>() : set) {
                            try {
                                listener.hear(message, false);
                            } catch (RuntimeException e) {
                                callback.callback(e);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                receiving = false;
                callback.callback(e);
            }
        }, "bindings-receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Sends the message from this user and returns the server's timestamp (ms). */
    public long sendMessage(Message message) throws Exception {
        byte[] payload = message.getPayload();
        return call(TIMEOUT_MS, DataInputStream::readLong, "send", ownId(), message.getRecipient(),
                message.getMessageType(), payload == null ? new byte[0] : payload);
    }

    public void registerForNotifications(byte[] token) throws Exception {
        call(TIMEOUT_MS, null, "push", ownId(), token);
    }

    public void unregisterForNotifications() throws Exception {
        call(TIMEOUT_MS, null, "push", ownId(), new byte[0]);
    }

    public void logout() {
        receiving = false;
    }

    private byte[] ownId() throws Exception {
        if (userId.length == 0) {
            throw new Exception("not registered with permissioning");
        }
        return userId;
    }

    private byte[] hash(String password) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(salt);
        return digest.digest(password.getBytes(StandardCharsets.UTF_8));
    }

    private void save() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(regState);
        writeBytes(out, userId);
        writeBytes(out, publicKey);
        writeBytes(out, privateKey);
        writeBytes(out, salt);
        writeBytes(out, passwordHash);
        storage.saveA(bytes.toByteArray());
        storage.saveB(bytes.toByteArray());
    }

    private interface Reply<T> {
        T read(DataInputStream in) throws IOException;
    }

    /** One request per connection: the arguments go out in order, then an ok flag and the reply (or an error text) come back. */
    private <T> T call(int timeoutMs, Reply<T> reply, Object... args) throws Exception {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            socket.setSoTimeout(timeoutMs);
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            for (Object arg : args) {
                if (arg instanceof String) {
                    out.writeUTF((String) arg);
                } else if (arg instanceof byte[]) {
                    writeBytes(out, (byte[]) arg);
                } else if (arg instanceof Integer) {
                    out.writeInt((Integer) arg);
                } else {
                    out.writeLong((Long) arg);
                }
            }
            out.flush();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            if (!in.readBoolean()) {
                throw new Exception(in.readUTF());
            }
            return reply == null ? null : reply.read(in);
        }
    }

    private static List<Message> readMessages(DataInputStream in) throws IOException {
        List<Message> messages = new ArrayList<>();
        for (int n = in.readInt(); n > 0; n--) {
            messages.add(new Received(readBytes(in), readBytes(in), in.readInt(), readBytes(in), in.readLong()));
        }
        return messages;
    }

    private static final class Received implements Message {
        private final byte[] sender;
        private final byte[] recipient;
        private final int type;
        private final byte[] payload;
        private final long timestamp;

        Received(byte[] sender, byte[] recipient, int type, byte[] payload, long timestamp) {
            this.sender = sender;
            this.recipient = recipient;
            this.type = type;
            this.payload = payload;
            this.timestamp = timestamp;
        }

        @Override
        public int getMessageType() {
            return type;
        }

        @Override
        public byte[] getPayload() {
            return payload;
        }

        @Override
        public byte[] getRecipient() {
            return recipient;
        }

        @Override
        public byte[] getSender() {
            return sender;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public long getTimestampNano() {
            return timestamp * 1000000L;
        }
    }
}
