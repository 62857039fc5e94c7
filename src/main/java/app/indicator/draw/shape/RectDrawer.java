/*
 * Draws one frame of a fill animation. An unselected circle goes at the given center, then a
 * selected rounded bar laid over it. The bar runs from the value's start to end along the
 * orientation axis and is 2*radius thick across it. The single RectF field is reused for each
 * call.
 */
package app.indicator.draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.animation.data.AnimationValue;
import app.animation.data.type.FillValue;
import app.indicator.state.IndicatorParams;
import app.indicator.state.Orientation;

public class RectDrawer extends ShapeDrawer {
    public RectF rect = new RectF();

    public RectDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);
    }

    public void drawShape(Canvas canvas, AnimationValue value, int coordinateX, int coordinateY) {
        // Values of any other type draw nothing.
        if (!(value instanceof FillValue)) {
            return;
        }

        FillValue fillValue = (FillValue) value;
        int start = fillValue.start;
        int end = fillValue.end;

        int radius = params.radius;
        int unselectedColor = params.unselectedColor;
        int selectedColor = params.selectedColor;

        // For a horizontal bar with start 10, end 40, y 20 and radius 8, the rect spans x 10..40
        // and y 12..28.
        if (params.orientation() == Orientation.HORIZONTAL) {
            rect.left = start;
            rect.right = end;
            rect.top = coordinateY - radius;
            rect.bottom = coordinateY + radius;
        } else {
            rect.left = coordinateX - radius;
            rect.right = coordinateX + radius;
            rect.top = start;
            rect.bottom = end;
        }

        // The circle comes first so the selected bar covers it. Using radius for both corner radii
        // gives the bar round ends.
        paint.setColor(unselectedColor);
        canvas.drawCircle(coordinateX, coordinateY, radius, paint);

        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
