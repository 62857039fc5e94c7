package app.indicator;

import app.indicator.animation.AnimationController;
import app.indicator.animation.EmptyAnimator;
import app.indicator.animation.StateHolder;
import app.indicator.state.IndicatorParams;

public class IndicatorView {

    /**
     * Declared before stateHolder and animator because field initializers run top to bottom; moved
     * below them, both would receive null. All parts share this one instance.
     */
    public IndicatorParams params = new IndicatorParams();
    public EmptyAnimator noop = new EmptyAnimator();

    public StateHolder stateHolder = new StateHolder(params);
    public AnimationController animator = new AnimationController(params);
}
