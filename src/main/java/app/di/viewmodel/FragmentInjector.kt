/*
 * Runs support-library injection when a fragment is created, but only for fragments marked
 * Injectable, so all others are skipped.
 */
package app.di.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.android.support.AndroidSupportInjection

/**
 * Injects dependencies into fragments marked as Injectable
 */
class FragmentInjector : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        if(fragment is Injectable) AndroidSupportInjection.inject(fragment)
    }
}
