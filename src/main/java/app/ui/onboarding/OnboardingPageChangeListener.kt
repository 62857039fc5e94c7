/*
 * Keeps the onboarding pager's controls in step with the selected page: the indicator follows the
 * position, and page index 3 hides the next button and enables join.
 */
package app.ui.onboarding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.indicator.IndicatorView
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.onboarding.OnboardingFragment

class OnboardingPageChangeListener(val fragment: OnboardingFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // requireView throws IllegalStateException when the fragment has no view, so the callback
        // must not fire after that view is destroyed.
        fragment.requireView().let { view ->
            view.findViewById<IndicatorView>(R.id.onboardingPageIndicator)
                .setSelection(position)
            // The next button is hidden on the last page, where joining becomes possible
            view.findViewById<LinearLayout>(R.id.onboardingNextBtn)
                .visibility =
                if (position == 3) View.INVISIBLE
                else View.VISIBLE
            view.findViewById<TextView>(R.id.onboardingJoinBtn)
                .isEnabled = position == 3
        }
    }

    /**
     * Scroll events are ignored, and only a settled page selection updates the controls.
     */
    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
