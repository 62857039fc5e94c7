/*
 * Passes only responses whose status code is exactly 200; other success codes such as 204 are
 * dropped.
 */
package app.userattr.sync;

import io.reactivex.functions.Predicate;
import com.instabug.library.network.RequestResponse;

public class IsOkPredicate implements Predicate {

    @Override
    public boolean test(Object o) throws Exception {
        return ((RequestResponse) o).getResponseCode() == 200;
    }
}
