/*
 * Draws one indicator dot for each call. The view first sets position, centerX and centerY, then
 * calls draw. The constructor builds a single anti-aliased fill Paint and hands it, with the
 * shared params, to all ten shape drawers. As a result, any color one drawer sets stays on that
 * paint for the next one. draw itself takes radius, stroke width, scale and colors from the stroke
 * drawer's params and paints.
 */
package app.indicator.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.animation.type.ShapeEffect;
import app.indicator.draw.shape.DotDrawer;
import app.indicator.draw.shape.DropDrawer;
import app.indicator.draw.shape.RectDrawer;
import app.indicator.draw.shape.RoundRectDrawer;
import app.indicator.draw.shape.ScaleDownDrawer;
import app.indicator.draw.shape.SlideDrawer;
import app.indicator.draw.shape.StrokeDrawer;
import app.indicator.draw.shape.SwapDrawer;
import app.indicator.draw.shape.ThinWormDrawer;
import app.indicator.draw.shape.WormDrawer;
import app.indicator.state.IndicatorParams;

public class IndicatorDrawer {
    public StrokeDrawer strokeDrawer;
    public DotDrawer dotDrawer;
    public WormDrawer wormDrawer;
    public RectDrawer rectDrawer;
    public DropDrawer dropDrawer;
    public ScaleDownDrawer scaleDownDrawer;
    public RoundRectDrawer roundRectDrawer;
    public SwapDrawer swapDrawer;
    public SlideDrawer slideDrawer;
    public ThinWormDrawer thinWormDrawer;

    public int position;
    public int centerX;
    public int centerY;

    public IndicatorDrawer(IndicatorParams params) {
        // One Paint object is shared by all drawers, so each drawer must set its color right
        // before it draws.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        strokeDrawer = new StrokeDrawer(paint, params);
        dotDrawer = new DotDrawer(paint, params);
        wormDrawer = new WormDrawer(paint, params);
        rectDrawer = new RectDrawer(paint, params);
        dropDrawer = new DropDrawer(paint, params);
        scaleDownDrawer = new ScaleDownDrawer(paint, params);
        roundRectDrawer = new RoundRectDrawer(paint, params);
        swapDrawer = new SwapDrawer(paint, params);
        slideDrawer = new SlideDrawer(paint, params);
        thinWormDrawer = new ThinWormDrawer(paint, params);
    }

    // Draws a single dot with the stroke drawer's paints.
    public void draw(Canvas canvas, boolean inactiveOnly) {
        // This only checks that dotDrawer exists; the drawing below uses strokeDrawer.
        if (dotDrawer != null) {
            StrokeDrawer drawer = this.strokeDrawer;
            int position = this.position;
            int centerX = this.centerX;
            int centerY = this.centerY;
            IndicatorParams params = drawer.params;
            float radius = params.radius;
            int strokeWidth = params.strokeWidth;
            float scaleFactor = params.scaleFactor;
            int color = params.selectedColor;
            int unselectedColor = params.unselectedColor;
            int selectedPosition = params.selectedPosition;
            ShapeEffect effect = params.shapeEffect();
            // SCALE enlarges the selected dot and SCALE_DOWN enlarges the unselected ones. For
            // example, radius 8 with scaleFactor 1.5 draws at radius 12. IndicatorView passes true
            // exactly for unselected dots.
            if (effect == ShapeEffect.SCALE && !inactiveOnly || effect == ShapeEffect.SCALE_DOWN && inactiveOnly) {
                radius *= scaleFactor;
            }
            // Every dot except the selected position gets the unselected color.
            if (position != selectedPosition) {
                color = unselectedColor;
            }
            Paint paint;
            // With the FILL effect, unselected dots are drawn as outlines. The stroke width is set
            // on each draw, so later changes to params.strokeWidth take effect.
            if (effect == ShapeEffect.FILL && position != selectedPosition) {
                paint = drawer.strokePaint;
                paint.setStrokeWidth(strokeWidth);
            } else {
                paint = drawer.paint;
            }
            // The color is applied last because the chosen paint is shared and may still hold
            // another dot's color.
            paint.setColor(color);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
