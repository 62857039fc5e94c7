/*
 * Extracts the response body as a string and uses "{}" when the response or its body is null; a
 * body that is not a String fails the cast.
 */
package app.userattr.sync;

import io.reactivex.functions.Function;
import com.instabug.library.network.RequestResponse;

public class ResponseBodyMapper implements Function {

    @Override
    public Object apply(Object o) throws Exception {
        RequestResponse requestResponse = (RequestResponse) o;
        return (requestResponse != null && requestResponse.getResponseBody() != null) ? (String) requestResponse.getResponseBody() : "{}";
    }
}
