package app.rx

import io.reactivex.Scheduler

/**
 * Container for the app's Rx schedulers
 *
 * @property single scheduler for single operations
 * @property io scheduler for input/output operations
 * @property main scheduler for UI operations
 */
data class AppRxSchedulers(val single: Scheduler, val io: Scheduler, val main: Scheduler)
