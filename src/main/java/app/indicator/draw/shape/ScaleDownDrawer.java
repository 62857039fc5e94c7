/*
 * Adds a separate anti-aliased stroke-style paint next to the shared fill paint. Unlike
 * StrokeDrawer, it sets no stroke width here.
 */
package app.indicator.draw.shape;

import android.graphics.Paint;

import app.indicator.state.IndicatorParams;

public class ScaleDownDrawer extends ShapeDrawer {

    public Paint strokePaint;

    public ScaleDownDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
