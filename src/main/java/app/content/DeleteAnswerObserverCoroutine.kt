package app.content

import androidx.lifecycle.LiveData
import app.repository2.Resource

/**
 * Observe the response after deleting Answer
 * **/
fun ContentAppViewModel.deleteAnswerObserver(response:LiveData<Resource<Api.App.ContentWidgetAnswer.Delete.Out>>) =
    toastMessage.addSource(response) { toastMessage.value = it.data?.message }
