package wrappers

import android.content.res.Resources

/** Holds the app's resources for the text that is read from them. */
class ResourcesWrapper(val resources: Resources)
