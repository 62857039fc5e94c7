/*
 * Passes responses whose status code is below 400, so 4xx and 5xx responses are dropped.
 */
package app.userattr.sync;

import io.reactivex.functions.Predicate;
import com.instabug.library.network.RequestResponse;

public class IsNotErrorPredicate implements Predicate {

    @Override
    public boolean test(Object o) throws Exception {
        return ((RequestResponse) o).getResponseCode() < 400;
    }
}
