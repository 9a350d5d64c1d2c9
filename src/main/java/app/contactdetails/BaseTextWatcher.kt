/*
 * Abstract TextWatcher base; concrete subclasses must supply all three text-change callbacks.
 */
package app.contactdetails

import android.text.TextWatcher

abstract class BaseTextWatcher : TextWatcher
