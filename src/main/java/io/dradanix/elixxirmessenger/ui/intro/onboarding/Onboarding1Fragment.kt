/*
 * Holds no state and only inflates fragment_onboarding_1; OnboardingFragment's pager creates it
 * for position 0.
 */
package io.dradanix.elixxirmessenger.ui.intro.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.di.viewmodel.Injectable
import io.dradanix.elixxirmessenger.R

/** Onboarding page 1 */
class Onboarding1Fragment : Fragment(), Injectable {
    /**
     * Passing false leaves attaching the view to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_1, container, false)
}
