/*
 * Browses document folders by stacking one DocumentsAppFragment per opened folder in the same
 * container. The root folder's sender id, folder id and name come from the activity's Koin scope
 * and are shown first. Each folder click adds a child fragment on the back stack with a slide
 * animation. Back pops it and then resets the toolbar title from the topmost remaining fragment.
 */
package com.quaranix.messenger.android.feature.apps.documents

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.reisser.engage.android.R
import app.documents.DocumentsAppFragment
import app.documents.FolderClickListener
import app.ui.clicks.ClickActionListener
import org.koin.core.component.inject
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope
import org.koin.androidx.scope.activityScope
import org.koin.core.qualifier.named

class DocumentsAppActivity : BaseActivity(), FolderClickListener, KoinScopeComponent {

    /** The activity's Koin scope, which supplies the named intent extras below. */
    override val scope: Scope by activityScope()

    private val senderId: String by inject(named("senderId"))
    private val rootFolderId: String by inject(named("rootFolderId"))
    private val folderName: String by inject(named("documentAppFolderName"))

    override fun onFolderClick(file: FileDetails) =
        showFolder(file.senderId, file.id, file.name.orEmpty(), addToBackStack = true, animate = true)

    override fun onBackPressed() {
        super.onBackPressed()
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment != null) {
            // After the pop, the last fragment in the manager's list is taken as the one now
            // shown, and its folder name becomes the title; a missing name gives a null title.
            findViewById<Toolbar>(R.id.toolbar).title = fragment.arguments?.getString("documentAppFolderName")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_app)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener(ClickActionListener(this))
        // Skipped on restore, since the fragment manager re-adds the saved fragments itself.
        if (savedInstanceState == null) {
            showFolder(senderId, rootFolderId, folderName, addToBackStack = false, animate = false)
        }
    }

    fun showFolder(senderId: String, rootFolderId: String, folderName: String, addToBackStack: Boolean, animate: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            if (animate) setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            // add, not replace, keeps the parent folder's fragment under the new one, so popping
            // reveals it again.
            add(R.id.fragmentContainer, DocumentsAppFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putString("rootFolderId", rootFolderId)
                    putString("senderId", senderId)
                    putString("documentAppFolderName", folderName)
                }
            })
            // The root folder is never put on the back stack, so back from it is not handled by a
            // pop and goes on to the activity's default behaviour.
            if (addToBackStack) addToBackStack(rootFolderId)
        }.commit()
    }
}
