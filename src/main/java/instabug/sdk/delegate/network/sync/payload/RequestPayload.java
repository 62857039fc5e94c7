/*
 * Turns the factory's fields into a POST to the session sync endpoint.
 */
package instabug.sdk.delegate.network.sync.payload;

import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;

import java.util.Map;

/**
 * The session sync request, with the factory's payload as its body.
 */
public class RequestPayload {
    public final PayloadFactory factory;

    public RequestPayload(PayloadFactory factory) {
        this.factory = factory;
    }

    public Request toRequest() {
        Request request = new Request(Request.Endpoint.SESSION_SYNC, NetworkManager.RequestType.NORMAL)
                .setRequestMethod(Request.RequestMethod.Post);
        // create runs on every call, so each request carries fresh values such as a new
        // started_at; each field becomes a request parameter.
        for (Map.Entry<String, Object> field : factory.create().entrySet()) {
            request.addParameter(field.getKey(), field.getValue());
        }
        return request;
    }
}
