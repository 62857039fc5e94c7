/*
 * Adds nothing to ShapeDrawer and holds the shared paint and params.
 */
package app.indicator.draw.shape;

import android.graphics.Paint;

import app.indicator.state.IndicatorParams;

public class DotDrawer extends ShapeDrawer {
    public DotDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);
    }
}
