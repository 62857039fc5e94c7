/*
 * Handles the onboarding fragment's two buttons. Tag 0 is a next button: it moves the ViewPager2
 * forward one page, and from the last page navigates to registration. Tag 1 goes straight to
 * registration. Both need the fragment's navController to be assigned first, or they throw an
 * UninitializedPropertyAccessException.
 */
package app.ui.onboarding;

import android.view.View;

import androidx.navigation.NavController;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.OnboardingFragment;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int tag;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.tag) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) ((OnboardingFragment) this.owner).findCachedView(R.id.onboardingViewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager2, "onboardingViewPager");
                // From index 3, 3+1 >= 4 navigates away. From index 1, the pager moves to index 2.
                if (viewPager2.getCurrentItem() + 1 >= 4) {
                    NavController navController = ((OnboardingFragment) this.owner).navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    // Navigation uses the fragment's action with no arguments, options or extras.
                    navController.navigate(R.id.action_onboarding_to_registration, null, null, null);
                    return;
                }
                // The same pager view is looked up again; setting item current+1 advances one
                // page, with the default smooth scroll.
                ViewPager2 pager = (ViewPager2) ((OnboardingFragment) this.owner).findCachedView(R.id.onboardingViewPager);
                Intrinsics.checkNotNullExpressionValue(pager, "onboardingViewPager");
                ViewPager2 currentPager = (ViewPager2) ((OnboardingFragment) this.owner).findCachedView(R.id.onboardingViewPager);
                Intrinsics.checkNotNullExpressionValue(currentPager, "onboardingViewPager");
                pager.setCurrentItem(currentPager.getCurrentItem() + 1);
                return;
            case 1:
                NavController navController2 = ((OnboardingFragment) this.owner).navController;
                if (navController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                navController2.navigate(R.id.action_onboarding_to_registration, null, null, null);
                return;
            default:
                // Any tag other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public OnboardingClickListener(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
