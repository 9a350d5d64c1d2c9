package ui

import android.os.Bundle
import android.widget.FrameLayout
import app.features.BaseScreen
import base.BaseActivity
import com.quaranix.reisser.engage.android.R

/**
 * An activity that shows one screen, created by [createFragment], filling the window.
 */
abstract class SingleFragmentActivity : BaseActivity() {

    /** The hosted screen; after a re-creation, the one the fragment manager restored. */
    lateinit var contactsFragment: BaseScreen
        private set

    abstract fun createFragment(): BaseScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.single_fragment_container })
        val restored = supportFragmentManager.findFragmentById(R.id.single_fragment_container) as? BaseScreen
        contactsFragment = restored ?: createFragment().also {
            supportFragmentManager.beginTransaction().add(R.id.single_fragment_container, it).commitNow()
        }
    }
}
