/*
 * Adds nothing to ShapeDrawer and holds the shared paint and params.
 */
package app.indicator.draw.shape;

import android.graphics.Paint;

import app.indicator.state.IndicatorParams;

public class ThinWormDrawer extends ShapeDrawer {

    public ThinWormDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);
    }
}
