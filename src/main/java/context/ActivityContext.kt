package context

import android.app.Activity

/**
 * The activity of a screen's Koin scope, held for the definitions made inside that scope.
 */
class ActivityContext(val activity: Activity)
