/*
 * Keeps the shared IndicatorParams and creates the IndicatorDrawer that IndicatorView calls for
 * every dot. The page value and the position listener are only held here.
 */
package app.indicator.animation;

import app.animation.data.AnimationValue;
import app.indicator.draw.IndicatorDrawer;
import app.indicator.state.IndicatorParams;

public class AnimationController {
    public AnimationValue pageSource;
    public OnPositionListener listener;
    public IndicatorParams params;
    public IndicatorDrawer drawer;

    public AnimationController(IndicatorParams params) {
        this.params = params;
        this.drawer = new IndicatorDrawer(params);
    }

    /**
     * Callback that receives a position as an int.
     */
    public interface OnPositionListener {
        void onPosition(int position);
    }
}
