/*
 * Axis the indicator shapes lie along; the rect drawers branch on it.
 */
package app.indicator.state;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
