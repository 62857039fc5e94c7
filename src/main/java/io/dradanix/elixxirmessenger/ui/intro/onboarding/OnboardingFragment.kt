/*
 * Runs a four-page ViewPager2 of three static info pages followed by TransitionAuthScreen, with a
 * page indicator sized to the same count. Page changes and both buttons are handled by listener
 * objects that receive this fragment, so they can use navController and findCachedView. Both of
 * those only work after onViewCreated has run.
 */
package io.dradanix.elixxirmessenger.ui.intro.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.di.viewmodel.Injectable
import app.ui.onboarding.OnboardingClickListener
import app.ui.onboarding.OnboardingPageChangeListener
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import io.dradanix.elixxirmessenger.ui.intro.TransitionAuthScreen
import kotlinx.android.synthetic.main.fragment_onboarding.*

/**
 * The onboarding pages with their indicator; next steps the pages, join opens the registration.
 */
class OnboardingFragment : BaseFragment(), Injectable {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        // FragmentStateAdapter(this) ties the pages to this fragment's child fragments and
        // lifecycle, creating each page on demand.
        onboardingViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 4

            // Any position from 3 up yields TransitionAuthScreen; with getItemCount at 4 that is
            // only position 3.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> Onboarding1Fragment()
                1 -> Onboarding2Fragment()
                2 -> Onboarding3Fragment()
                else -> TransitionAuthScreen()
            }
        }
        // Must stay equal to getItemCount, or the dot count no longer matches the pages.
        onboardingPageIndicator.setCount(4)
        onboardingViewPager.registerOnPageChangeCallback(OnboardingPageChangeListener(this))
        // The first argument is the only thing that differs between the two buttons' listeners.
        onboardingNextBtn.setOnClickListener(OnboardingClickListener(0, this))
        onboardingJoinBtn.setOnClickListener(OnboardingClickListener(1, this))
    }

    // Returns null before the view exists or after it is destroyed, since view is null then.
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
