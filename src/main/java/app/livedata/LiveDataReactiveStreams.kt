package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import org.reactivestreams.Publisher

/**
 * The publisher-to-LiveData bridge under the static call that lifecycle 2.5 offered; from 2.6 on,
 * the library has it only as the extension function this hands on to.
 */
object LiveDataReactiveStreams {
    fun <T> fromPublisher(publisher: Publisher<T>): LiveData<T> = publisher.toLiveData()
}
