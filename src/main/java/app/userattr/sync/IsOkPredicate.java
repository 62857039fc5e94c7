package app.userattr.sync;

import com.instabug.library.network.RequestResponse;

public class IsOkPredicate implements g.c.b0.f {

    @Override
    public boolean b(Object o) throws Exception {
        // Only an exact 200 passes; 304 and other codes fail.
        return ((RequestResponse) o).getResponseCode() == 200;
    }
}
