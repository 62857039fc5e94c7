package app.animation.data;

/** A frame of an indicator animation */
public class AnimationValue {
}
