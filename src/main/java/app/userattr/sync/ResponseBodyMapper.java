package app.userattr.sync;

import com.instabug.library.network.RequestResponse;

public class ResponseBodyMapper implements g.c.b0.e {

    @Override
    public Object apply(Object o) throws Exception {
        RequestResponse requestResponse = (RequestResponse) o;
        // A null response or body becomes "{}", so the parser gets JSON text.
        return (requestResponse != null && requestResponse.getResponseBody() != null) ? (String) requestResponse.getResponseBody() : "{}";
    }
}
