/*
 * Holds no state and defines no behaviour beyond its constructor.
 */
package app.indicator.animation;

public class EmptyAnimator {

    public EmptyAnimator() {

    }
}
