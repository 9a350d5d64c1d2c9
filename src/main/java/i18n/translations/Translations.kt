/*
 * Supplies display strings by key, starting from local contact field labels and later using
 * translations fetched from the backend. The constructor publishes the local map at once and
 * starts one request on an io thread. The first mapped result is posted in place of the local map.
 * translate() reads whichever map is current and falls back to the key itself, so callers see
 * local labels until the fetch lands.
 */
package i18n.translations

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.channel.ChainMapper
import app.repository3.ResponseMapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.reisser.engage.android.R
import app.channel.store.SessionPrefs
import java.util.Locale
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class Translations(
    private val coyoApi: CoyoApiInterface,
    private val sharedPrefsStorage: SessionPrefs,
    resources: Resources
) {

    /**
     * Maps backend profile field keys to local label strings; "email" and "mail" share one label.
     */
    private val contactFieldLabels: Map<String, String> = mapOf(
        "company" to resources.getString(R.string.contact_company),
        "about" to resources.getString(R.string.contact_about),
        "status" to resources.getString(R.string.contact_status),
        "phone" to resources.getString(R.string.contact_phone),
        "location" to resources.getString(R.string.contact_location),
        "birthday" to resources.getString(R.string.contact_birthday),
        "website" to resources.getString(R.string.contact_website),
        "languages" to resources.getString(R.string.contact_languages),
        "homeTown" to resources.getString(R.string.contact_hometown),
        "skype" to resources.getString(R.string.contact_skype),
        "xing" to resources.getString(R.string.contact_xing),
        "linkedin" to resources.getString(R.string.contact_linkedin),
        "twitter" to resources.getString(R.string.contact_twitter),
        "facebook" to resources.getString(R.string.contact_facebook),
        "office" to resources.getString(R.string.contact_office),
        "education" to resources.getString(R.string.contact_education),
        "interests" to resources.getString(R.string.contact_interests),
        "projects" to resources.getString(R.string.contact_projects),
        "expertise" to resources.getString(R.string.contact_expertise),
        "jobTitle" to resources.getString(R.string.contact_job_title),
        "department" to resources.getString(R.string.contact_department),
        "email" to resources.getString(R.string.contact_email),
        "mail" to resources.getString(R.string.contact_email),
        "mobile" to resources.getString(R.string.contact_mobile),
        "basicInformation" to resources.getString(R.string.contact_basic_information),
        "work" to resources.getString(R.string.contact_work),
        "contact" to resources.getString(R.string.contact_contact))

    val translationsLiveData: MutableLiveData<Map<String, String>> = MutableLiveData()


    init {
        // Set synchronously so translate() has labels before the network answer arrives.
        translationsLiveData.setValue(buildUserKeys())

        // For example, with default language "de" a backend at 26 or later gives
        // "/<domain>/i18n/overrides/public/de/translations", and an older one gives
        // "/<domain>/languages/public/DE/translations".
        val url = String.format("/%s/%s/public/%s/translations",
            sharedPrefsStorage.getDomain(),
            if (sharedPrefsStorage.isBackendVersion26OrLater()) "i18n/overrides" else "languages",
            Locale.getDefault().language.run {
                if (sharedPrefsStorage.isBackendVersion26OrLater()) lowercase(Locale.US)
                else uppercase(Locale.US)
            })
        // The request runs on an io thread and the first emission is posted. If the stream errors
        // or completes empty, the local labels stay in place.
        coyoApi.getTranslations(url)
            .flatMap(ChainMapper(this) as Function<Response<List<TranslationResponse>>, ObservableSource<Map<String, String>>>, false, Int.MAX_VALUE)
            .take(1)
            .subscribeOn(Schedulers.io())
            .subscribe({ translations -> translationsLiveData.postValue(translations) }, { })
    }

    // Each contact field label is registered under its plain key and the prefixed upper-case keys
    private fun buildUserKeys(): Map<String, String> {
        // A LinkedHashMap keeps the keys in the order the labels were declared.
        val keys = LinkedHashMap<String, String>()
        for (key in contactFieldLabels.keys) {
            keys[key] = contactFieldLabels[key] ?: ""
            // For example, "homeTown" also yields "USER.HOMETOWN", "USER.VALUES.HOMETOWN" and
            // "MODULE.PROFILE.GROUP.HOMETOWN", all with the same label.
            keys["USER.".plus(key).uppercase(Locale.US)] = contactFieldLabels[key] ?: ""
            keys["USER.VALUES.".plus(key).uppercase(Locale.US)] = contactFieldLabels[key] ?: ""
            keys["MODULE.PROFILE.GROUP.".plus(key).uppercase(Locale.US)] = contactFieldLabels[key] ?: ""
        }
        return keys
    }

    /** The translations known so far, keyed as translate() looks them up. */
    val translations: LiveData<Map<String, String>> get() = translationsLiveData

    /**
     * Gives an empty map rather than null while no value is set.
     */
    fun currentTranslations(): Map<String, String> = translationsLiveData.value ?: emptyMap()

    /**
     * An unknown key comes back as itself; once the server map replaces the local one, a key it
     * lacks, such as "phone", also returns "phone".
     */
    fun translate(key: String): String {
        return translationsLiveData.let {
            it.value?.get(key) ?: key
        }
    }
}
