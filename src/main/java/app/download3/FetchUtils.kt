/*
 * Helpers for downloads, toolbars, view models and okio buffers. fromMessage maps error text to
 * Fetch library Error constants by testing fixed phrases in order. fromThrowable feeds it an
 * exception's message and adds fallbacks for timeouts and other IO failures. The remaining
 * functions are independent: a toolbar title lookup, a Koin view-model resolver keyed by
 * qualifier, a UTF-8 text check for okio buffers, and a builder of Koin parameter holders capped
 * at five values.
 */
package app.download3

import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.pickFactory
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tonyodev.fetch2.Error
import java.io.EOFException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.reflect.KClass
import okio.Buffer
import org.koin.core.error.DefinitionParameterException
import app.di.DefinitionParameters

/**
 * Returns UNKNOWN for null, empty or unmatched text. Branches are tested from top to bottom and
 * only the first match counts, so order matters: a message containing both "timeout" and "Failed
 * to connect" becomes CONNECTION_TIMED_OUT, not REQUEST_NOT_SUCCESSFUL.
 */
fun fromMessage(message: String?): Error {
    var type = Error.UNKNOWN
    if (message == null || message.isEmpty()) return type
    if (message.equals("request_with_file_path_already_exist", ignoreCase = true) || message.contains("UNIQUE constraint failed: requests._file (code 2067)", ignoreCase = true)) {
        type = Error.REQUEST_WITH_FILE_PATH_ALREADY_EXIST
    } else if (message.contains("UNIQUE constraint failed: requests._id", ignoreCase = false)) {
        type = Error.REQUEST_WITH_ID_ALREADY_EXIST
    } else if (message.contains("empty_response_body", ignoreCase = true)) {
        type = Error.EMPTY_RESPONSE_FROM_SERVER
    } else if (message.equals("FNC", ignoreCase = true) || message.equals("open failed: ENOENT (No such file or directory)", ignoreCase = true)) {
        type = Error.FILE_NOT_CREATED
    } else if (message.contains("recvfrom failed: ETIMEDOUT (Connection timed out)", ignoreCase = true) ||
        message.contains("timeout", ignoreCase = true) ||
        message.contains("Software caused connection abort", ignoreCase = true) ||
        message.contains("Read timed out at", ignoreCase = true)
    ) {
        // fromThrowable relies on this branch when it passes the literal "timeout" for a
        // SocketTimeoutException that has no message.
        type = Error.CONNECTION_TIMED_OUT
    } else if (message.equals("java.io.IOException: 404", ignoreCase = true) || message.contains("No address associated with hostname", ignoreCase = false)) {
        // A 404 must match the exact text, while the no-address hostname phrase is found
        // case-sensitively anywhere in the message.
        type = Error.HTTP_NOT_FOUND
    } else if (message.contains("Unable to resolve host", ignoreCase = false)) {
        type = Error.UNKNOWN_HOST
    } else if (message.equals("open failed: EACCES (Permission denied)", ignoreCase = true)) {
        type = Error.WRITE_PERMISSION_DENIED
    } else if (message.equals("write failed: ENOSPC (No space left on device)", ignoreCase = true) || message.equals("database or disk is full (code 13)", ignoreCase = true)) {
        type = Error.NO_STORAGE_SPACE
    } else if (message.equals("UNIQUE constraint failed: requests._id (code 1555)", ignoreCase = true)) {
        type = Error.REQUEST_ALREADY_EXIST
    } else if (message.equals("fetch download not found", ignoreCase = true)) {
        type = Error.DOWNLOAD_NOT_FOUND
    } else if (message.equals("Fetch data base error", ignoreCase = true)) {
        type = Error.FETCH_DATABASE_ERROR
    } else if (message.contains("request_not_successful", ignoreCase = true) || message.contains("Failed to connect", ignoreCase = true)) {
        type = Error.REQUEST_NOT_SUCCESSFUL
    } else if (message.contains("invalid content hash", ignoreCase = true)) {
        type = Error.INVALID_CONTENT_HASH
    } else if (message.contains("download_incomplete", ignoreCase = true)) {
        // An incomplete download is reported as a generic IO error, not as a dedicated constant.
        type = Error.UNKNOWN_IO_ERROR
    } else if (message.contains("failed_to_update_request", ignoreCase = true)) {
        type = Error.FAILED_TO_UPDATE_REQUEST
    } else if (message.contains("failed_to_add_completed_download", ignoreCase = true)) {
        type = Error.FAILED_TO_ADD_COMPLETED_DOWNLOAD
    } else if (message.contains("fetch_file_server_invalid_response_type", ignoreCase = true)) {
        type = Error.FETCH_FILE_SERVER_INVALID_RESPONSE
    } else if (message.contains("request_does_not_exist", ignoreCase = true)) {
        type = Error.REQUEST_DOES_NOT_EXIST
    } else if (message.contains("no_network_connection", ignoreCase = true)) {
        type = Error.NO_NETWORK_CONNECTION
    } else if (message.contains("file_not_found", ignoreCase = true)) {
        type = Error.FILE_NOT_FOUND
    } else if (message.contains("fetch_file_server_url_invalid", ignoreCase = true)) {
        type = Error.FETCH_FILE_SERVER_URL_INVALID
    } else if (message.contains("request_list_not_distinct", ignoreCase = true)) {
        type = Error.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT
    } else if (message.contains("enqueue_not_successful", ignoreCase = true)) {
        type = Error.ENQUEUE_NOT_SUCCESSFUL
    } else if (message.contains("cannot rename file associated with incomplete download", ignoreCase = true)) {
        type = Error.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE
    } else if (message.contains("file_cannot_be_renamed", ignoreCase = true)) {
        type = Error.FAILED_TO_RENAME_FILE
    } else if (message.contains("file_allocation_error", ignoreCase = true)) {
        type = Error.FILE_ALLOCATION_FAILED
    }
    return type
}

/**
 * Classifies a throwable by its message first, then falls back by type. An unmatched
 * SocketTimeoutException becomes CONNECTION_TIMED_OUT, and any other unmatched IOException becomes
 * UNKNOWN_IO_ERROR.
 */
fun fromThrowable(throwable: Throwable): Error {
    val message = throwable.message ?: ""
    var timeout = false
    if (throwable is SocketTimeoutException) {
        timeout = true
    }
    // A timeout without a message is classified through the "timeout" phrase, so a
    // SocketTimeoutException with a null message maps straight to CONNECTION_TIMED_OUT.
    var type = fromMessage(if (timeout && message.isEmpty()) "timeout" else message)
    // This check comes before the IOException branch because SocketTimeoutException is itself an
    // IOException.
    if (type == Error.UNKNOWN && timeout) {
        type = Error.CONNECTION_TIMED_OUT
    } else if (type == Error.UNKNOWN && throwable is IOException) {
        type = Error.UNKNOWN_IO_ERROR
    }
    return type
}

/**
 * Returns the first direct child TextView whose text equals the given text, or null if there is
 * none. Nested descendants are not searched.
 */
fun findToolbarTextView(toolbar: Toolbar, text: CharSequence): TextView? {
    for (i in 0 until toolbar.childCount) {
        val view = toolbar.getChildAt(i)
        if (view is TextView && TextUtils.equals(view.text, text)) {
            return view
        }
    }
    return null
}

/**
 * Resolves a view model from this Koin scope for the owner's store. It uses the factory Koin picks
 * from the owner's store, its state registry and the optional parameters.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Scope.resolveViewModel(
    qualifier: Qualifier? = null,
    parametersBundle: (() -> Bundle)? = null,
    owner: () -> ViewModelOwner,
    clazz: KClass<T>,
    parameters: (() -> ParametersHolder)? = null,
): T {
    val viewModelOwner = owner()
    val viewModelParameters =
        ViewModelParameter(
            clazz,
            qualifier,
            parametersBundle,
            parameters,
            viewModelOwner.storeOwner,
            viewModelOwner.stateRegistry
        )

    // the state-aware factory needs both a registry owner and an initial state
    val factory = pickFactory(viewModelParameters)
    return viewModelParameters.viewModelStoreOwner.let {
        val provider = ViewModelProvider(it, factory)
        val javaClass = viewModelParameters.clazz.java
        // A non-null qualifier is used as the provider key, giving a separate instance per key in the same
        // store. Otherwise the class-based default key is used.
        if (viewModelParameters.qualifier != null) provider.get(viewModelParameters.qualifier.toString(), javaClass)
        else provider.get(javaClass)
    }
}

/**
 * A heuristic text check on a copy of up to 64 leading bytes, which leaves this buffer unconsumed.
 * It decodes at most 16 code points and returns false on a non-whitespace control character or on
 * a UTF-8 sequence cut off at the end of the sample. An empty buffer returns true.
 */
fun Buffer.isProbablyUtf8(): Boolean {
    return try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64L)
        this.copyTo(prefix, 0, byteCount)
        var i = 0
        while (i < 16 && !prefix.exhausted()) {
            val codePoint = prefix.readUtf8CodePoint()
            // Tab, newline and carriage return pass, while other control characters such as NUL
            // mark the data as not text.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
            i++
        }
        true
    } catch (_: EOFException) {
        false // Truncated UTF-8 sequence.
    }
}

/**
 * Wraps up to five values, nulls included, in a Koin ParametersHolder, and six or more values
 * throw DefinitionParameterException. For example, createParameters(a, null) holds two entries.
 */
fun createParameters(vararg parameters: Any?) =
    if (parameters.size > 5) {
        throw DefinitionParameterException("Can't build DefinitionParameters for more than 5 arguments")
    } else {
        ParametersHolder(parameters.toMutableList())
    }
