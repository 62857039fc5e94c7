/*
 * Draws a centered row of dots, one for each count, and marks the selected one. The state holder,
 * the animation controller and its drawer all share one IndicatorParams instance, so values set
 * here reach the drawer directly. setCount requests a new layout because the width depends on the
 * count. setSelection only invalidates because the size stays the same. onMeasure and onDraw
 * compute the same dot cell size, which keeps layout and drawing in step.
 */
package app.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.indicator.animation.AnimationController;
import app.indicator.animation.EmptyAnimator;
import app.indicator.animation.StateHolder;
import app.indicator.state.IndicatorParams;

public class IndicatorView extends View {

    public IndicatorParams params = new IndicatorParams();
    public EmptyAnimator noop = new EmptyAnimator();

    public StateHolder stateHolder = new StateHolder(params);
    public AnimationController animator = new AnimationController(params);

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The defaults are a 4dp radius and 8dp padding, so at density 2.0 that gives 8 px and 16
        // px.
        params.radius = (int) (4 * density);
        params.padding = (int) (8 * density);
    }

    public void setCount(int count) {
        params.count = count;
        requestLayout();
    }

    public void setSelection(int position) {
        params.selectedPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the selected dot at its scaled size, so SCALE does not clip it.
        int dot = (int) (2 * params.radius * params.scaleFactor) + params.strokeWidth;
        // With count 3, radius 8, scaleFactor 1.5 and strokeWidth 2, a cell is 26 and the width is
        // 3*26 + 2*16 = 110. Math.max keeps a zero count from producing negative padding.
        int width = params.count * dot + Math.max(params.count - 1, 0) * params.padding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int dot = (int) (2 * params.radius * params.scaleFactor) + params.strokeWidth;
        // Half the spare width goes to the left margin, which centers the row inside whatever
        // width layout granted.
        int left = (getWidth() - params.count * dot - Math.max(params.count - 1, 0) * params.padding) / 2;
        for (int i = 0; i < params.count; i++) {
            animator.drawer.position = i;
            // Cell i starts at left + i*(dot+padding), and its center is half a cell further.
            animator.drawer.centerX = left + i * (dot + params.padding) + dot / 2;
            animator.drawer.centerY = getHeight() / 2;
            // Unselected dots pass true, so the drawer can apply the effect that matches the dot's
            // state.
            animator.drawer.draw(canvas, i != params.selectedPosition);
        }
    }
}
