/*
 * MediatorLiveData whose withSource adds a String source and returns itself, so several sources
 * can be chained in one expression.
 */
package app.common2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

public class LiveDataBuilder<UiModel> : MediatorLiveData<UiModel>() {

    public fun withSource(source: LiveData<String>, onChanged: Observer<in String>): LiveDataBuilder<UiModel> {
        addSource(source, onChanged)
        return this
    }
}
