/*
 * Loads file details as a flow of resources and keeps the attachment table in step with fetched
 * files. getFileDetails runs FetchFileDetailsFlow on coroutineCtx and wraps each HTTP response in
 * FileDetailsFlow, which turns its body into a Resource.Success. It then swaps in the copy stored
 * in fileDetailsDao when one exists.
 */
package app.repository2

import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.persistence.dao.AttachmentDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import retrofit2.Response

class FileDetailsRepository(
	val apiInterface: CoyoApiInterface,
	val sharedPrefsStorage: SessionPrefs,
	val errorHandler: ErrorHandler,
	likesRepository: LikesRepository,
	val memoryDatabase: CoyoMemoryDatabase,
	val realAttachmentDao: AttachmentDao,
	val coroutineCtx: CoroutineContext
) : BaseRepository(errorHandler), CoroutineScope {
	/** The API the repository reads from. */
	val api: CoyoApiInterface get() = apiInterface


	val fileDetailsDao = memoryDatabase.u()

	/**
	 * Adapts a flow of responses to a flow of successes by wrapping the downstream collector, so
	 * each response becomes exactly one emission.
	 */
	class FileDetailsFlow(private val flow: Flow<Response<FileDetailsResponse>>) : Flow<Resource.Success<FileDetails?>> {

		class FileDetailsMapCollector(private val collector: FlowCollector<Resource.Success<FileDetails?>>) : FlowCollector<Response<FileDetailsResponse>> {

			/**
			 * Retrofit gives a null body for an unsuccessful response, so the emitted Success
			 * carries null data instead of failing.
			 */
			override suspend fun emit(value: Response<FileDetailsResponse>) = collector.emit(Resource.Success(value.body()?.toFileDetails()))
		}

		override suspend fun collect(collector: FlowCollector<Resource.Success<FileDetails?>>) = flow.collect(FileDetailsMapCollector(collector))
	}

	override val coroutineContext: CoroutineContext
		get() = coroutineCtx + SupervisorJob()

	// Stores the attachment, replacing a stored copy whose modification time differs.
	suspend fun syncAttachment(fileDetails: FileDetails) {
		val attachment = realAttachmentDao.getAttachmentById(fileDetails.id)
		if (attachment == null) {
			realAttachmentDao.insertIfAbsent(fileDetails.toAttachment())
		} else if (attachment.modified != fileDetails.modified) {
			realAttachmentDao.delete(attachment)
			realAttachmentDao.save(fileDetails.toAttachment())
		}
	}

	/** The file or folder [fileId] of [senderId], under the name the URL handler uses. */
	@Suppress("UNCHECKED_CAST")
	fun observeFileDetails(senderId: String, fileId: String) = getFileDetails(senderId, fileId) as Flow<Resource<FileDetails>>

	fun getFileDetails(senderId: String, fileId: String): Flow<Resource<FileDetails?>> {
		// The fetch stores the file with its like and comment counts; the stored file is handed on.
		return FileDetailsFlow(flow<Response<FileDetailsResponse>> {
			FetchFileDetailsFlow(this@FileDetailsRepository, senderId, fileId).collect(this)
		}.flowOn(coroutineCtx)).map { Resource.Success(it.data?.let { fetched -> fileDetailsDao.getFile(fileId, senderId) ?: fetched }) }
	}


}
