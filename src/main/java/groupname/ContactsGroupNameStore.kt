package groupname

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.error.ErrorHandler
import app.model.Channel2
import app.model.Contact
import io.reactivex.disposables.CompositeDisposable

/**
 * State of the group name screen: the chosen [members], whether the group is being created, and
 * the created group chat.
 */
class ContactsGroupNameStore(
    val members: List<Contact>,
    val groupChannelRepository: GroupChannelRepository,
    val errorHandler: ErrorHandler
) : ViewModel() {

    /** Whether the typed name may be used; set by whoever checks the name. */
    class Validation(val isValid: Boolean)

    val validationState = MutableLiveData<Validation>()

    val loadingState = MutableLiveData<Boolean>()

    /** The created group chat; the screen opens it. */
    val createdChannel = MutableLiveData<Channel2>()

    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
