/*
 * Mirrors each answer-post result into toastMessage.
 */
package app.content

import androidx.lifecycle.LiveData
import app.repository2.Resource

/***
 * Observe the result after content widget option selected
 *
 * **/
fun ContentAppViewModel.updateAnswerObserver(response: LiveData<Resource<Api.App.ContentWidgetAnswer.Post.Out>>) {
    toastMessage.addSource(response) { resource ->
        toastMessage.value = resource.data?.let {
            // Appends newId to the message only when isUpdated is true and newId exists; a
            // resource without data yields null.
            if (it.isUpdated == true && it.newId != null) "${it.message} ${it.newId}" else it.message
        }
    }
}
