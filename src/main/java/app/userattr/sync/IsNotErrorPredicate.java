package app.userattr.sync;

import com.instabug.library.network.RequestResponse;

public class IsNotErrorPredicate implements g.c.b0.f {

    @Override
    public boolean b(Object o) throws Exception {
        // Codes below 400 pass, so a 304 passes here but fails IsOkPredicate.
        return ((RequestResponse) o).getResponseCode() < 400;
    }
}
