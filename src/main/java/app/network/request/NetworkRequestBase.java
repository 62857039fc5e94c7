/*
 * Holds the network manager, request marker and callbacks shared by subclasses. All three are
 * fixed at construction, and no null checks are made here.
 */
package app.network.request;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;

public class NetworkRequestBase {
    public final NetworkManager network;
    public final RequestMarker config;
    public final Request.Callbacks callbacks;

    public NetworkRequestBase(NetworkManager network, RequestMarker config, Request.Callbacks callbacks) {
        this.network = network;
        this.config = config;
        this.callbacks = callbacks;
    }
}
