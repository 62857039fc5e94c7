/*
 * Shows the launch screen, logs the launch intent's extras, and plays the logo animation from a
 * raw resource through Glide with disk caching turned off. When the animation callback reports its
 * end, it starts IntroActivity with a push-down transition and finishes itself, so back from the
 * intro does not return here. Nothing else moves on to the intro.
 */
package io.dradanix.elixxirmessenger.ui.intro

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.ui.loading.ImageTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.dradanix.elixxirmessenger.R
import kotlinx.android.synthetic.main.activity_splash_screen.*
import timber.log.Timber

class SplashScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        splashAppVer.text = "v1.1.12"

        val extras = intent.extras
        extras?.let {
            // Reports whether the extras hold a "google.message_id" key, then logs every key with
            // its value.
            Timber.d("firebase is: ${it.containsKey("google.message_id")}")
            for (key in it.keySet()) {
                Timber.d("Firebase Key: {$key} Value: {${it[key]}}")
            }
        }
        // Runs even without extras, and then logs the text "null".
        Timber.d("extras: ${extras.toString()}")

        Glide.with(this).asGif().load(R.raw.xxmessenger_min_reduced)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .into(ImageTarget(splashLogo, 1, object
            : Animatable2Compat.AnimationCallback() {
                // After the one run of the logo, the intro follows.
                override fun onAnimationEnd(drawable: Drawable?) {
                    startActivity(Intent(this@SplashScreenActivity, IntroActivity::class.java))
                    overridePendingTransition(R.anim.push_down_in, 0)
                    // Finishing removes the splash from the back stack.
                    finish()
                }
            }))
    }
}
