/*
 * Declares FileUpload reads: LiveData for chosen ids, a suspend list of all rows, and RxJava
 * Flowables of all rows or of one name.
 */
package app.persistence.dao

import androidx.lifecycle.LiveData
import app.model.FileUpload

abstract class ListDao : BaseDao<FileUpload>() {

    abstract fun observeLists(listIds: List<String>?): LiveData<List<FileUpload>?>

    abstract suspend fun getAllLists(): List<FileUpload>

    /** Every stored file upload, under the names the comment composers call. */
    suspend fun getAll(): List<FileUpload> = getAllLists()

    /**
     * Same query as getAll, since both names return getAllLists.
     */
    suspend fun getAllUploads(): List<FileUpload> = getAllLists()

    abstract fun pageAllLists(): io.reactivex.Flowable<List<FileUpload>>

    abstract fun pageLists(name: String): io.reactivex.Flowable<List<FileUpload>>
}
