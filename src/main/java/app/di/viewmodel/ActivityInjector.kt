/*
 * Hooks into each activity's creation to run dependency injection and to extend injection to that
 * activity's fragments, while the other lifecycle callbacks do nothing. It must be registered on
 * the Application for these callbacks to be delivered.
 */
package app.di.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector

/**
 * Injects dependencies into activities and registers FragmentInjector for their fragments
 */
class ActivityInjector : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only activities implementing HasAndroidInjector are injected; others are skipped here
        // but still get the fragment hook below.
        if(activity is HasAndroidInjector) AndroidInjection.inject(activity)

        if(activity is FragmentActivity) {
            // registers FragmentInjector on the activity's fragment manager
            val supportFragmentManager = activity.supportFragmentManager
            supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentInjector(), true)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}
}
