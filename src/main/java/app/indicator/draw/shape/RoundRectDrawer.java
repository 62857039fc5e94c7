/*
 * Works like RectDrawer but takes a ScaleValue. The bar's thickness across the axis comes from the
 * value's size instead of the radius. It reuses the inherited RectF and paint, and draws in the
 * same order: unselected circle first, then the selected rounded rect.
 */
package app.indicator.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.animation.data.AnimationValue;
import app.animation.data.type.ScaleValue;
import app.indicator.state.IndicatorParams;
import app.indicator.state.Orientation;

public class RoundRectDrawer extends RectDrawer {
    public RoundRectDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);
    }

    @Override
    public void drawShape(Canvas canvas, AnimationValue value, int coordinateX, int coordinateY) {
        if (!(value instanceof ScaleValue)) {
            return;
        }

        ScaleValue scaleValue = (ScaleValue) value;
        int start = scaleValue.start;
        int end = scaleValue.end;
        // Integer division drops the remainder, so size 15 gives halfSize 7 and a bar 14 thick.
        int halfSize = scaleValue.size / 2;

        int radius = params.radius;
        int unselectedColor = params.unselectedColor;
        int selectedColor = params.selectedColor;

        // For a vertical bar with x 30 and halfSize 7, the rect spans x 23..37, with top and
        // bottom set to start and end.
        if (params.orientation() == Orientation.HORIZONTAL) {
            rect.left = start;
            rect.right = end;
            rect.top = coordinateY - halfSize;
            rect.bottom = coordinateY + halfSize;
        } else {
            rect.left = coordinateX - halfSize;
            rect.right = coordinateX + halfSize;
            rect.top = start;
            rect.bottom = end;
        }

        // The corner radius stays params.radius even when halfSize is smaller or larger.
        paint.setColor(unselectedColor);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);

        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
