package mentions

import android.content.Context
import app.model.Contact
import com.otaliastudios.autocomplete.AutocompletePresenter

/** The @mention suggestions shown under a text field while a colleague's name is typed. */
abstract class MentionsHelper(context: Context) : AutocompletePresenter<Contact>(context)
