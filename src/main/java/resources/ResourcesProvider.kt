package resources

import android.content.res.Resources

/** Gives access to the app's resources outside a context. */
class ResourcesProvider(val resources: Resources)
