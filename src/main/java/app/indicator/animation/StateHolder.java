/*
 * Keeps a reference to the shared IndicatorParams passed at construction.
 */
package app.indicator.animation;

import app.indicator.state.IndicatorParams;

public class StateHolder {
    public IndicatorParams params;

    public StateHolder(IndicatorParams params) {
        this.params = params;
    }

}
