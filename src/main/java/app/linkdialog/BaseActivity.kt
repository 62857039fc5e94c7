package app.linkdialog

import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Parent of the app's activities: hands the injector that the object graph sets to their fragments.
 */
abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    lateinit var injector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = injector
}
