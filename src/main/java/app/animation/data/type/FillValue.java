/*
 * An indicator animation frame carrying two public ints, start and end.
 */
package app.animation.data.type;

import app.animation.data.AnimationValue;

public class FillValue extends AnimationValue {
    public int start;
    public int end;
}
