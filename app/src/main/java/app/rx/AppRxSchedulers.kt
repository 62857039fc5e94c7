package app.rx

import g.c.s_2

/**
 * Container for the app's Rx schedulers
 *
 * @property single scheduler for single operations
 * @property io scheduler for input/output operations
 * @property main scheduler for UI operations
 */
data class AppRxSchedulers(val single: s_2, val io: s_2, val main: s_2)
