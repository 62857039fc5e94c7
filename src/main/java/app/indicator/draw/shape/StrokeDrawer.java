/*
 * Adds an anti-aliased outline paint whose width comes from params at construction.
 * IndicatorDrawer.draw sets that width again before each outlined dot.
 */
package app.indicator.draw.shape;

import android.graphics.Paint;

import app.indicator.state.IndicatorParams;

public class StrokeDrawer extends ShapeDrawer {

    public Paint strokePaint;

    public StrokeDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(params.strokeWidth);
    }


}
