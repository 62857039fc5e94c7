package app.di.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import t.k.a.p

/**
 * Injects dependencies into fragments marked as Injectable
 */
class FragmentInjector : p.e() {
    override fun a(fm: p, fragment: Fragment, savedInstanceState: Bundle?) {
        // Fragments that do not implement Injectable are left untouched.
        if(fragment is Injectable) u.g.e.k0.d.a(fragment)
    }
}
