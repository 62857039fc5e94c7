/*
 * Base for the shape drawers. It holds the paint and params passed in, and subclasses draw with
 * these same shared objects.
 */
package app.indicator.draw.shape;

import android.graphics.Paint;

import app.indicator.state.IndicatorParams;

public class ShapeDrawer {
    public Paint paint;
    public IndicatorParams params;

    public ShapeDrawer(Paint paint, IndicatorParams params) {
        this.paint = paint;
        this.params = params;
    }
}
