/*
 * Ids come from View.generateViewId; the nextId counter starts at 1.
 */
package app.util;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIds {
    public static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateId() {
        return View.generateViewId();
    }
}
