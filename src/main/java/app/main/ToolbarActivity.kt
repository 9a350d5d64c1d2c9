package app.main

import androidx.annotation.LayoutRes
import base.BaseActivity

/** A screen of the app shown under its own toolbar, in the given layout. */
abstract class ToolbarActivity(@LayoutRes layoutId: Int) : BaseActivity(layoutId)
