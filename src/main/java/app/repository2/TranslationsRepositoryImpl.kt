/*
 * Supplies UI strings, preferring custom translations stored in SettingsDao over the app's bundled
 * resources. observeResources fetches translations for the device language, stores them with
 * insertAllIfAbsent, and invokes its callback whether or not that worked. getString reads
 * synchronously, while the live variants push results through a callbackFlow exposed as LiveData,
 * and resource id 0 yields an empty string.
 */
package app.repository2

import android.app.Application
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.persistence.dao.SettingsDao
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.model.TranslationsEntity
import ui.getResourceKey

class TranslationsRepositoryImpl(
    val application: Application,
    val translationsDao: SettingsDao,
    private val coyoApiInterface: CoyoApiInterface,
) : StringProvider {


    override fun getLiveString(
        resId: Int,
        vararg formatArgs: Any
    ): LiveData<String> = callbackFlow {
        val callback: (String) -> Unit = { trySend(it) }
        // Any non-zero id is resolved on a new IO scope that is not tied to the flow, and results
        // come back through trySend.
        if (resId == 0) callback("") else CoroutineScope(Dispatchers.IO).launch {
            singleStringAction(this@TranslationsRepositoryImpl, resId, callback, formatArgs)
        }
        // Keeps the channel open so that values sent later by the callback still reach the
        // LiveData.
        awaitClose()
    }.asLiveData()

    override fun getString(resId: Int, vararg formatArgs: Any): String {
        return runBlocking(Dispatchers.IO) {
            try {
                val resourceName = application.resources.getResourceKey(resId)
                translationsDao.getSetting(resourceName)?.let {
                    // A stored row wins even if its customTranslation is null, which formats an
                    // empty string. Only a missing row falls back to the bundled resource.
                    String.format(
                        it.customTranslation.orEmpty(),
                        *formatArgs,
                    )
                } ?: run {
                    application.getString(resId, *formatArgs)
                }
            } catch (o_O: Exception) {
                // fall back to the bundled string on any failure
                application.getString(resId, *formatArgs)
            }
        }
    }

    override fun observeResources(
        resources: Resources,
        customTranslationUpdatesCallBack: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Keeps the text before the first underscore, so en_US would give en.
                val locale = ConfigurationCompat.getLocales(resources.configuration)[0].language.split("_").first()
                val response = coyoApiInterface.getCustomTranslations(locale, "de")
                if (response.isSuccessful) {
                    // A null body maps to an empty list, which is still passed on to
                    // insertAllIfAbsent.
                    val t = response.body()?.map {
                        TranslationsEntity(it.key, it.value)
                    } ?: listOf<TranslationsEntity>()
                    translationsDao.insertAllIfAbsent(t)
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            } finally {
                // Runs after success, a failed response or an exception, so callers can refresh in
                // every case.
                customTranslationUpdatesCallBack.invoke()
            }
        }
    }

    override fun getLiveQuantityString(
        resId: Int,
        quantity: Int,
        vararg formatArgs: Any
    ): LiveData<String> {
        return callbackFlow {
            fetchStringAsync(this@TranslationsRepositoryImpl, resId, quantity, null, formatArgs) { trySend(it) }
            awaitClose()
        }.asLiveData()
    }

    fun fetchStringAsync(
        repository: TranslationsRepositoryImpl,
        resId: Int,
        quantity: Int,
        key: String?,
        formatArgs: Array<out Any?>,
        callback: (String) -> Unit
    ) {
        // A non-zero id is resolved on a fresh IO scope with a null key.
        if (resId == 0) callback("") else CoroutineScope(Dispatchers.IO).launch {
            getQuantityStringCoroutine(repository, resId, key, callback, formatArgs, quantity)
        }
    }
}
