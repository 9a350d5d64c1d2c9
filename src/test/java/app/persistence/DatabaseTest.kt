/*
 * Each test runs twice through a parameterized Robolectric runner: once for a fresh install and
 * once for an install whose coyo.db starts at schema version 14. The @Before step launches the app
 * through Start and takes CoyoDatabase from the global Koin context. For the v14 case it then
 * closes that database, writes the old schema into a new file and builds the database again
 * through DatabaseDefinition2. Each test passes a write block and a read block to stored, which
 * picks the database by type, runs both blocks on a worker thread and then checks coyo.db's
 * version. The file must be swapped before any test touches a DAO.
 */
package app.persistence

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import app.di.DatabaseDefinition2
import app.model.AnalyticsEntity
import app.model.Channel2
import app.model.Contact
import app.model.FileUpload
import app.model.Message2
import app.model.NewColleague
import app.model.TimeTrackingEntity
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.Comment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The app's databases as its Koin graph opens them after the start, on a fresh install
 * and on an install whose coyo.db still has the oldest schema the code migrates (version 14, the
 * versions before are recreated): each table group is written and read back through the DAOs.
 */
@OptIn(KoinInternalApi::class)
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class])
class DatabaseTest(private val install: String) {
    /**
     * The Start instance drives the app: launch and command are called on it in start, before
     * anything is taken from the Koin graph.
     */
    private val user = Start()
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        // The name pattern puts the install string into each test's name, so a failure shows which
        // case broke. The constructor receives that same string as install.
        @JvmStatic @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun installs() = listOf(arrayOf("fresh"), arrayOf("from v14"))

        /** coyo.db at schema version 14, as the migrations 14 -> 33 imply it (the tables they alter or copy). */
        val V14 = listOf(
            "CREATE TABLE contact (`id` TEXT NOT NULL, `updatedId` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `displayName` TEXT NOT NULL, `active` INTEGER NOT NULL, `follow` INTEGER NOT NULL, `email` TEXT, `status` TEXT, `company` TEXT, `jobTitle` TEXT, `department` TEXT, `mobile` TEXT, `phone` TEXT, `location` TEXT, `website` TEXT, `languages` TEXT, `homeTown` TEXT, `skype` TEXT, `xing` TEXT, `linkedin` TEXT, `twitter` TEXT, `facebook` TEXT, `office` TEXT, `education` TEXT, `interests` TEXT, `projects` TEXT, `expertise` TEXT, `about` TEXT, `displayNameInitials` TEXT NOT NULL, `color` TEXT, `avatar` TEXT, `birthday` TEXT, `externalWorkspaceMember` INTEGER NOT NULL, `slug` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE channel (`id` TEXT NOT NULL, `type` TEXT, `name` TEXT, `updated` INTEGER, `updatedId` INTEGER NOT NULL, `message` TEXT, `admins` TEXT, `deleted` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE message (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT, `message` TEXT, `notificationType` TEXT, `notificationArg1` TEXT, `notificationArg2` TEXT, `created` INTEGER NOT NULL, `contact` TEXT, `updatedId` INTEGER NOT NULL, `syncingState` TEXT, `hasAttachments` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE attachment (`id` TEXT NOT NULL, `serverId` TEXT, `channelId` TEXT, `name` TEXT, `originalMimeType` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER, `downloadUrl` TEXT, `localUri` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE message_attachment (`messageId` TEXT NOT NULL, `attachmentId` TEXT NOT NULL, PRIMARY KEY(`messageId`, `attachmentId`))",
            "CREATE TABLE file_upload (`id` TEXT NOT NULL, `serverUid` TEXT, `localUri` TEXT, `filename` TEXT, `contentType` TEXT, `length` INTEGER, `created` INTEGER NOT NULL, `uploaded` INTEGER, `uploadState` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE attachment_upload (`id` TEXT NOT NULL, `attachmentId` TEXT, `channelId` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE attachment_download (`id` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE channel_contact (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `active` INTEGER, `deleted` INTEGER, PRIMARY KEY(`channelId`, `contactId`))",
            "CREATE TABLE channel_draft (`channelId` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`channelId`))",
            "CREATE TABLE send_channel_read (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, PRIMARY KEY(`channelId`, `contactId`))",
            "CREATE TABLE unread_message_count (`channelId` TEXT NOT NULL, `contactId` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `contactId`))",
            "CREATE TABLE messages_syncmarker (`channelId` TEXT NOT NULL, `minLastSyncedUpdatedId` INTEGER NOT NULL, `maxLastSyncedUpdatedId` INTEGER NOT NULL, PRIMARY KEY(`channelId`))",
            // A colleague stored before the update, which must survive the migrations.
            "INSERT INTO contact (id, updatedId, displayName, active, follow, displayNameInitials, externalWorkspaceMember) VALUES ('c-old', 1, 'Olga Old', 1, 0, 'OO', 0)"
        )
    }

    /** coyo.db as the tests use it: the Koin graph's, or on an install from v14 one the app's own definition opens on the old file. */
    private lateinit var coyo: CoyoDatabase

    /**
     * The start (it stays on the first onboarding screen, needing no server). The app opens coyo.db
     * in the background as it starts, and Room drops an opened database's configuration (its
     * migrations), so an install from v14 closes it once the start has settled, puts the old
     * coyo.db in its place and, as an updated app opening it, builds the database from the Koin
     * graph's own definition (DatabaseDefinition2: the app's builder with its migrations): its
     * DAOs' first access runs the migrations 14 -> 33.
     */
    @Before
    fun start() {
        // The command is passed to Start as text; the pause lets the background opening of coyo.db
        // during the start finish before the database is taken from Koin.
        user.launch()
        user.command("wait 1000")
        // get resolves CoyoDatabase from the global Koin context by the type of coyo; on a fresh
        // install this instance is the one every test uses.
        coyo = GlobalContext.get().get()
        // The string must match the parameter exactly as listed in installs; any other value takes
        // the fresh path.
        if (install == "from v14") {
            // The instance is closed off the main thread, so no connection stays on the file that
            // is deleted and replaced next.
            io { coyo.close() }
            // deleteDatabase also removes the database's journal and related files, so the old
            // schema starts without leftovers from the fresh one.
            app.deleteDatabase("coyo.db")
            // The parent folder is created in case the databases directory does not exist yet in
            // this environment.
            val file = app.getDatabasePath("coyo.db").apply { parentFile?.mkdirs() }
            // use closes the handle when the block ends, so the old file is written and released
            // before Room opens it.
            SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
                V14.forEach { old.execSQL(it) }
                // Setting version writes SQLite's user_version; on opening, Room compares it with
                // the code's version, 33, and migrates from 14.
                old.version = 14
            }
            // coyo now points at this new instance, so stored uses the migrated database for
            // CoyoDatabase instead of the one taken from Koin.
            coyo = DatabaseDefinition2().invoke(GlobalContext.get().scopeRegistry.rootScope, ParametersHolder())
        }
    }

    /** Runs [block] off the main thread, as Room requires. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get(30, TimeUnit.SECONDS) } finally { e.shutdown() }
    }

    /** The one helper: writes through [D]'s DAOs (insertIfAbsent, the DAOs' upsert), reads back through them, and checks coyo.db is at the code's version. */
    private inline fun <reified D : RoomDatabase> stored(crossinline write: suspend D.() -> Unit, crossinline read: suspend D.() -> Unit) {
        // Because D is reified, its class can be compared at runtime. CoyoDatabase comes from the
        // coyo field, which is the migrated instance on the v14 path; any other type, such as
        // CoyoMemoryDatabase, comes from Koin.
        val db = if (D::class == CoyoDatabase::class) coyo as D else GlobalContext.get().get<D>()
        // write and read run in separate io calls, each on a new single-thread executor, so the
        // read starts only after the write has finished. runBlocking lets the suspend blocks run
        // on that thread.
        io { runBlocking { db.write() } }
        io { runBlocking { db.read() } }
        // This check runs in every test, including those on CoyoMemoryDatabase, so each case also
        // confirms coyo.db's version. On the v14 path the file started at 14 and must read 33
        // here.
        assertEquals(33, io { coyo.openHelper.readableDatabase.version })
    }

    @Test
    fun channelsAndMessages() = stored<CoyoDatabase>({
        // The DAOs for channels and messages are reached as tasks() and tags() on CoyoDatabase.
        tasks().insertIfAbsent(Channel2("ch-1", ChannelType.GROUP, "Team", 10L, 7L, "Hi", listOf("u-anna"), false, true))
        tags().insertIfAbsent(Message2(id = "m-1", serverId = "s-1", channelId = "ch-1", message = "Hello team", created = 10L,
            syncingState = SyncingState.DELIVERED, deleted = false))
    }, {
        // getTask returns a stream; the five-second timeout makes a missing row end in an error
        // that blockingFirst throws, instead of waiting without end.
        val channel = tasks().getTask("ch-1").timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals("Team", channel.name)
        assertEquals(true, channel.muted)
        // The message is looked up by its server id, s-1, not by its local id, m-1; the !! fails
        // the test if none is found.
        val message = tags().findTag("s-1")!!
        assertEquals("Hello team", message.message)
        assertEquals("ch-1", message.channelId)
        assertEquals(SyncingState.DELIVERED, message.syncingState)
    })

    @Test
    fun contacts() = stored<CoyoDatabase>({
        contact().insertIfAbsent(Contact(id = "c-1", displayName = "Anna Adams", displayNameInitials = "AA", active = true,
            customProperties = mapOf("team" to "core"), cover = "cover.png", interactions = 3))
    }, {
        val c = contact().findContact("c-1")!!
        assertEquals("Anna Adams", c.displayName)
        assertEquals(mapOf("team" to "core"), c.customProperties)
        assertEquals("cover.png", c.cover)
        // Only the v14 path has c-old, from the V14 script's insert. Reading it back after the
        // migrations shows that rows stored before the update are kept.
        if (install == "from v14") assertEquals("Olga Old", contact().findContact("c-old")?.displayName)
    })

    @Test
    fun attachmentsAndUploads() = stored<CoyoDatabase>({
        attachedFile().insertIfAbsent(Attachment(id = "a-1", serverId = "sa-1", channelId = "ch-1", name = "report.pdf",
            contentType = AttachmentType.PDF, modified = 5L, width = 10, height = 20, displayName = "Report"))
        list().insertIfAbsent(FileUpload(id = "up-1", localUri = "file:///report.pdf", filename = "report.pdf", created = 1L,
            uploadState = UploadState.WAITING, sendOriginalFile = true))
    }, {
        val a = attachedFile().getAttachment("a-1")!!
        assertEquals("Report", a.displayName)
        assertEquals(AttachmentType.PDF, a.contentType)
        assertEquals(20, a.height)
        // pageAllLists yields all uploads, so single picks the row by id; it also fails if up-1 is
        // missing or appears twice.
        val up = list().pageAllLists().timeout(5, TimeUnit.SECONDS).blockingFirst().single { it.id == "up-1" }
        assertEquals("report.pdf", up.filename)
        assertTrue(up.sendOriginalFile)
    })

    @Test
    fun colleaguesTimeTrackingAndAnalytics() = stored<CoyoDatabase>({
        notification().insertIfAbsent(NewColleague("c-2", System.currentTimeMillis(), "Ben", "Berg", null, null, null, "Ben Berg", "BB", false))
        bookmark().insertIfAbsent(TimeTrackingEntity(1, 1000L, 9000L))
        timedSync().insertIfAbsent(AnalyticsEntity(id = "e-1", eventType = AnalyticsEventType.TIMELINE_ITEM))
    }, {
        // One NewColleague was written in this test, so the count must be exactly 1.
        assertEquals(1, notification().countNotifications())
        // Worked: 9000 - 1000 = 8000, so both times read back as written.
        assertEquals(8000L, bookmark().getBookmarks().single().let { it.endTime - it.startTime })
        assertEquals(AnalyticsEventType.TIMELINE_ITEM, timedSync().getAllEntries().single().eventType)
    })

    /**
     * CoyoMemoryDatabase is not the coyo field, so stored takes it from Koin and the v14 file swap
     * does not affect it; the version check still reads coyo.db.
     */
    @Test
    fun comments() = stored<CoyoMemoryDatabase>({
        comments().insertIfAbsent(Comment(id = "cm-1", targetId = "t-1", targetTypeName = TargetTypeEnum.TIMELINE_ITEM,
            senderId = "u-ben", created = 1L, modified = 2L, message = "Nice post"))
    }, {
        val c = comments().getComment("cm-1")!!
        assertEquals("Nice post", c.message)
        assertEquals(TargetTypeEnum.TIMELINE_ITEM, c.targetType)
    })

    @Test
    fun communitiesAndPages() = stored<CoyoMemoryDatabase>({
        // ImageUrls gets "runners.png" as its first argument, which the read block expects back as
        // cover.
        communities().insertIfAbsent(Community(id = "co-1", slug = "runners", typeName = "workspace", created = 1L,
            displayNameInitials = "R", displayName = "Runners", color = null, modified = null, publishDate = null,
            name = "Runners", description = "We run", usedLanguage = null, defaultLanguage = null, published = true,
            categories = null, imageUrls = ImageUrls("runners.png", null), visibility = "PUBLIC", membershipStatus = null, communityIsPublic = true,
            appNavigation = null, topApps = null, subscribed = false, memberCount = 3, permissions = null,
            localType = CommunityLocalType.ALL))
        page().insertIfAbsent(Page(id = "p-1", slug = "news", typeName = "page", created = 1L, displayNameInitials = "N",
            displayName = "News", color = null, modified = null, publishDate = null, name = "News", description = null,
            usedLanguage = null, defaultLanguage = null, published = true, categories = null, imageUrls = ImageUrls(null, "news.png"),
            visibility = "PUBLIC", autoSubscribeType = null, userSubscriptionsCount = 4L))
    }, {
        // Each assertion reads the community again; a missing row turns the safe calls into null,
        // which fails the comparison.
        assertEquals("Runners", communities().getCommunity("co-1")?.displayName)
        assertEquals(3, communities().getCommunity("co-1")?.memberCount)
        assertEquals("runners.png", communities().getCommunity("co-1")?.imageUrls?.cover)
        assertEquals("News", page().getPage("p-1")?.displayName)
    })
}
