/*
 * An indicator animation frame carrying three public ints: start, end and size.
 */
package app.animation.data.type;

import app.animation.data.AnimationValue;

public class ScaleValue extends AnimationValue {
    public int start;
    public int end;
    public int size;
}
