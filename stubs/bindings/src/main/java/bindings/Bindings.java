// Stand-in for the native `bindings` client library: builds a client for the network at "host:port".
package bindings;

public final class Bindings {
    private Bindings() {
    }

    public static Client newClient(Storage storage, String locationA, String locationB, String config,
                                   String unused) throws Exception {
        int colon = config == null ? -1 : config.lastIndexOf(':');
        if (colon <= 0) {
            throw new Exception("network config must be host:port, got: " + config);
        }
        return new Client(storage, config.substring(0, colon).trim(),
                Integer.parseInt(config.substring(colon + 1).trim()));
    }
}
