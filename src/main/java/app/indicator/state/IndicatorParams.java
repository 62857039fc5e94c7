/*
 * Mutable public settings for a dot indicator, with defaults of radius 8, padding 16, stroke 2,
 * scale 1.5, white selected and gray unselected dots, FILL and horizontal.
 */
package app.indicator.state;

import android.graphics.Color;

import app.animation.type.ShapeEffect;

/**
 * The sizes, colours and selection that the drawers read on every draw.
 */
public class IndicatorParams {
    /**
     * count and selectedPosition have no initializer, so both start at 0.
     */
    public int count;
    public int radius = 8;
    public int padding = 16;
    public int strokeWidth = 2;
    public float scaleFactor = 1.5f;
    public int selectedColor = Color.WHITE;
    public int unselectedColor = Color.GRAY;
    public int selectedPosition;
    public ShapeEffect effect = ShapeEffect.FILL;
    public Orientation orientation = Orientation.HORIZONTAL;

    public ShapeEffect shapeEffect() {
        return effect;
    }

    public Orientation orientation() {
        return orientation;
    }
}
