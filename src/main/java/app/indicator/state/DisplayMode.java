/*
 * Three named display modes: on, off and automatic.
 */
package app.indicator.state;

public enum DisplayMode {
    On, Off, Auto
}
