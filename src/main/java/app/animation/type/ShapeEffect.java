package app.animation.type;

/** How the indicator marks the selected dot: larger, the others smaller, or the others as outlines */
public enum ShapeEffect {
    SCALE, SCALE_DOWN, FILL
}
