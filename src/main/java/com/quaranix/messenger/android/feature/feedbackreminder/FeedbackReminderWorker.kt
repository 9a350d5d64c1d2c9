/*
 * Runs as a WorkManager coroutine job that may post a low-priority feedback reminder notification.
 * doWork first checks the login, a fixed time cutoff and the session domain. It then makes sure
 * every culture card image is in the cache directory, and downloads and unzips an archive if any
 * is missing. sendFeedbackReminder allows a send only on weekdays during work hours and outside
 * seven fixed dates, then draws a random lottery weighted by the user's frequency setting. Any run
 * that posts no notification returns retry or failure, so success means a notification was shown.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.archive.ZipFileHelper
import app.crash.CrashProxy
import logging.Logger2
import app.push.NotificationFactory
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.reisser.engage.android.R
import feedback.FeedbackReminderPolicy
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import app.channel.store.SessionPrefs

class FeedbackReminderWorker(
	context: Context,
	workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {

	companion object {
		/**
		 * All twelve names must exist in cacheDirectory, or doWork downloads the whole archive
		 * again before it reminds.
		 */
		val CULTURE_CARD_IMAGES = listOf(
			"agile.jpg",
			"better.jpg",
			"feedback.jpg",
			"positive-mindset.jpg",
			"sustainability.jpg",
			"uncomplicated.jpg",
			"approachable.jpg",
			"fair.jpg",
			"motivation.jpg",
			"self-confidence.jpg",
			"trust.jpg",
			"unity.jpg"
		)

		/**
		 * Joda day-of-week numbers, where 1 is Monday and 5 is Friday.
		 */
		private val WEEKDAYS = 1..5

		/**
		 * A private extension in the companion, so it can reach the worker's private lazy
		 * dependencies. Any exception, including a non-2xx response, is recorded and rethrown as
		 * UnsuccessfulRequestException.
		 */
		private fun FeedbackReminderWorker.downloadCultureCards() {
			try {
				val request = okhttp3.Request.Builder()
					.url("https://portal.example/web/public-link/PUBLIC_LINK_ID/download")
					.build()

				val call = httpClient.newCall(request)
				val response = call.execute()
				// use closes the response once the body is written, so the unzip runs on the saved
				// file after the connection is released.
				response.use {
					if (!response.isSuccessful) {
						throw UnsuccessfulRequestException
					}

					fileStorage.downloadFile("culture-cards.zip", cacheDirectory, response.body)
				}
				fileStorage.unzip("$cacheDirectory/culture-cards.zip", cacheDirectory)
			} catch (e: Exception) {
				errorLogger.recordException(e)
				throw UnsuccessfulRequestException
			}
		}

		private fun FeedbackReminderWorker.sendFeedbackReminder(): ListenableWorker.Result {
			val now = DateTime()

			// @formatter:off
			val shouldSend = with (now) {
				// The range is inclusive, so 7:00 through 18:59 in the default time zone counts as
				// work hours.
				val isWorkHours = hourOfDay().get().run { this in (7..18) }
				// Saturday gives 6 and Sunday gives 7, both outside WEEKDAYS.
				val isWorkDay = chronology.dayOfWeek().get(millis) in WEEKDAYS

				// Sending is blocked if the policy reports a due reminder for any one of the seven
				// day and month pairs.
				isWorkHours &&
					isWorkDay &&
					!feedbackScheduler.isReminderDue(now, day = 1, month = DateTimeConstants.JANUARY) &&
					!feedbackScheduler.isReminderDue(now, day = 1, month = DateTimeConstants.MAY) &&
					!feedbackScheduler.isReminderDue(now, day = 3, month = DateTimeConstants.OCTOBER) &&
					!feedbackScheduler.isReminderDue(now, day = 31, month = DateTimeConstants.DECEMBER) &&
					!feedbackScheduler.isReminderDue(now, day = 24, month = DateTimeConstants.DECEMBER) &&
					!feedbackScheduler.isReminderDue(now, day = 25, month = DateTimeConstants.DECEMBER) &&
					!feedbackScheduler.isReminderDue(now, day = 26, month = DateTimeConstants.DECEMBER)
			}
			// @formatter:on

			// A higher frequency setting makes a reminder more likely; 0 disables it
			val shouldSendRandomLottery = shouldSend && when (feedbackScheduler.sharedPrefsStorage.getFeedbackReminderFrequency()) {
				0 -> false
				// Each run draws again: setting 1 sends one time in 120, 2 one in 60, 3 one in 25,
				// 4 always, and any other value never sends.
				1 -> Random.nextInt(120) == 0
				2 -> Random.nextInt(60) == 0
				3 -> Random.nextInt(25) == 0
				4 -> true
				else -> false
			}

			return when {
				shouldSendRandomLottery -> {
					val context = applicationContext

					// Notification channels exist only from API 26, and the platform allows the
					// same channel ID to be created again on every run.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
						val channel = NotificationChannel(
							context.getString(R.string.feedback_reminder_notification_channel_id),
							context.getString(R.string.feedback_channel_description),
							NotificationManager.IMPORTANCE_LOW
						)
						channel.description = context.getString(R.string.feedback_channel_description)
						channel.setShowBadge(false)
						channel.enableLights(false)
						notificationManager.createNotificationChannel(channel)
					}

					val title = context.getString(R.string.feedback_notification_title)
					val body = context.getString(R.string.feedback_notification_body)
					// Tapping the notification opens FeedbackCultureCardsActivity through a
					// pending intent from the notification factory.
					val contentIntent: PendingIntent = notificationHelper.createPendingIntent(
						context,
						R.id.feedbackReminderNotificationId,
						FeedbackCultureCardsActivity::class.java,
						null
					)
					val channelId = context.getString(R.string.feedback_reminder_notification_channel_id)

					val builder = notificationHelper.buildNotification(context, channelId, title, body, contentIntent)
					builder.setPriority(NotificationCompat.PRIORITY_LOW)
					builder.setSubText(context.getString(R.string.feedback_channel_description))
					val bigTextStyle = NotificationCompat.BigTextStyle()
					bigTextStyle.bigText(body)
					builder.setStyle(bigTextStyle)

					// Because the notification ID is fixed, a new reminder replaces an earlier one
					// that is still showing.
					NotificationManagerCompat.from(context).notify(R.id.feedbackReminderNotificationId, builder.build())
					ListenableWorker.Result.success()
				}
				else -> ListenableWorker.Result.retry()
			}
		}
	}

	/**
	 * Each dependency is resolved on first access, so a run that stops at an early check never
	 * builds the HTTP client or the file helper.
	 */
	private val session: SessionPrefs by lazy { inject<SessionPrefs>().value }
	private val feedbackScheduler: FeedbackReminderPolicy by lazy { inject<FeedbackReminderPolicy>().value }
	private val fileStorage: ZipFileHelper by lazy { inject<ZipFileHelper>().value }
	private val errorLogger: CrashProxy by lazy { inject<CrashProxy>().value }

	private val httpClient: OkHttpClient by lazy {
		inject<OkHttpClient>(named("TokenHttpClient")).value
	}

	/**
	 * One path is shared by the existence checks, the download target and the unzip destination.
	 */
	private val cacheDirectory: String by lazy {
		inject<String>(named("CacheDirectory")).value
	}

	private val notificationHelper: NotificationFactory by lazy {
		inject<NotificationFactory>().value
	}

	override suspend fun doWork() = coroutineScope {
		Logger2.debug("Starting...")

		// The branches are checked in order, so a logged-out session retries even when its domain
		// would fail.
		when {
			!session.isLoggedIn() -> {
				Logger2.debug("Not logged in, doing nothing")
				ListenableWorker.Result.retry()
			}

			// Before this fixed epoch-millisecond cutoff, the worker keeps retrying and does
			// nothing else.
			System.currentTimeMillis() < 1571928600000L -> {
				Logger2.debug("It's not time yet..")
				ListenableWorker.Result.retry()
			}

			// Any domain other than the one compared here returns failure instead of retry.
			session.getDomain() != "portal.example" -> {
				Logger2.debug("Not on core, so let's fail...")
				ListenableWorker.Result.failure()
			}

			else -> {
				// A single missing file is enough to trigger a full archive download.
				val cultureCardsExist = CULTURE_CARD_IMAGES.map { fileName ->
					File(cacheDirectory + File.separator + fileName).exists()
				}

				if (cultureCardsExist.contains(false)) {
					Logger2.debug("Downloading culture cards...")

					// downloadCultureCards turns every failure into this exception, so a failed
					// download becomes retry and no reminder is tried.
					try {
						downloadCultureCards()
						sendFeedbackReminder()
					} catch (e: UnsuccessfulRequestException) {
						ListenableWorker.Result.retry()
					}
				} else {
					sendFeedbackReminder()
				}
			}
		}
	}
}
