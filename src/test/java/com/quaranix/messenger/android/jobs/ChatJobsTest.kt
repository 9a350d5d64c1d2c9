package com.quaranix.messenger.android.jobs

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubChannel
import backend.StubUpload
import backend.channels
import backend.chat
import backend.markRead
import backend.postMessage
import backend.uploads
import backend.uploadSpace
import com.quaranix.messenger.android.Start
import com.quaranix.messenger.android.StubHost
import com.quaranix.messenger.android.signIn
import com.quaranix.messenger.android.printed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.UUID

/** The chat area's jobs, each run from the launcher against the stub backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Start.ServiceHost::class, Start.RecreateHost::class], qualifiers = "w411dp-h1400dp")
class ChatJobsTest {
    private val user = Start()

    @org.junit.After
    fun end() = user.end()

    /** The app's work started by a test's last step ends in its test (else its background threads hand results to the next test's app). */
    @org.junit.After
    fun settle() = user.command("wait 3000")
    private val backend get() = StubHost.backend

    companion object {
        @JvmStatic @BeforeClass
        fun backend() {
            StubHost.backend
            StubHost.appHosts
        }
    }

    private fun id(name: String) = backend.user(name)!!.id

    /** A channel of the named users, stored in the stub, with messages posted in turn by their authors. */
    private fun channel(members: List<String>, name: String? = null, vararg messages: Pair<String, String>): StubChannel {
        val channel = StubChannel(UUID.randomUUID().toString(), members.map { id(it) }, name)
        backend.channels += channel
        for ((author, text) in messages) { backend.postMessage(channel, id(author), text); Thread.sleep(5) }
        return channel
    }

    /** The chat list's rows, top to bottom, as name / last message / unread count. */
    private fun rows(): List<String> {
        val list = user.find("channels_fragment_recycler_view") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            fun text(name: String) = row.findViewById<TextView>(row.resources.getIdentifier(name, "id", row.context.packageName))
                ?.takeIf { it.visibility == View.VISIBLE }?.text?.toString().orEmpty()
            "${text("channel_item_name")} / ${text("channel_item_last_message")} / ${text("channel_item_unread_count")}"
        }
    }

    /** Runs the app until [shown] holds (at most 30 s), as a user watches the screen until the result shows; a busy machine takes longer. */
    private fun waitFor(shown: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!runCatching(shown).getOrDefault(false) && System.currentTimeMillis() < end) user.command("wait 250")
    }

    /** J22: after sign-in, the chat list shows a chat with its partner, last message and unread count, synced from the stub. */
    @Test
    fun j22ChatListShowsLastMessageAndUnreadCount() {
        channel(listOf("anna", "ben"), null, "ben" to "Hello from Ben", "ben" to "Lunch today?")
        user.signIn("anna")
        user.command("tap Channels")
        waitFor { "Ben Kovac / Lunch today? / 2" in rows() }
        assertTrue(rows().toString(), "Ben Kovac / Lunch today? / 2" in rows())
        // J22: a search that finds no chat says so (the search field hands its text to the list's view model).
        val viewModel = listFragment().getChannelListViewModel()
        viewModel.setSearchInput("Nobody by this name")
        waitFor { "\"${viewModel.noResultsText.value}\"" in user.screen() }
        assertTrue(user.screen(), viewModel.noResultsText.value != null && "\"${viewModel.noResultsText.value}\"" in user.screen())
    }

    /** The chat list's fragment on home. */
    private fun listFragment(): app.channellist.ChannelListFragment {
        fun all(m: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((user.top() as androidx.fragment.app.FragmentActivity).supportFragmentManager).filterIsInstance<app.channellist.ChannelListFragment>().first()
    }

    /** J33: on the open chat list, a message clara sends raises their chat's unread count, and a chat ben starts (its first message) appears. */
    @Test
    fun j33LiveUpdatesOfTheChatList() {
        val chat = channel(listOf("anna", "clara"), null, "clara" to "Live one")
        user.signIn("anna")
        user.command("tap Channels")
        waitFor { "Clara Lindt / Live one / 1" in rows() }
        backend.postMessage(chat, id("clara"), "Live two")
        waitFor { "Clara Lindt / Live two / 2" in rows() }
        assertTrue(rows().toString(), "Clara Lindt / Live two / 2" in rows())
        backend.postMessage(channel(listOf("ben", "anna")), id("ben"), "Ben starts")
        waitFor { "Ben Kovac / Ben starts / 1" in rows() }
        assertTrue(rows().toString(), "Ben Kovac / Ben starts / 1" in rows())
    }

    /** Opens the chat list and the chat whose row shows [name] (the row's name, not its message text). */
    private fun openChat(name: String) {
        user.command("tap Channels")
        waitFor { user.find(name).isShown }
        user.command("tap $name")
        waitFor { user.top() is app.channel.ChannelActivity }
        user.command("wait 2000")
    }

    /** J16: a link to a colleague's profile in a message opens the profile in the app (through the chat's URL navigator). */
    @Test
    fun j16LinkInAMessageOpensTheProfile() {
        channel(listOf("anna", "ben"), "Links", "ben" to "See https://${StubHost.domain}/profile/ben please")
        user.signIn("anna")
        openChat("Links")
        user.command("link https://${StubHost.domain}/profile/ben")
        waitFor { user.top().javaClass.simpleName == "ContactDetailsActivity" }
        assertEquals(user.screen(), "Ben Kovac", (user.find("nameText") as android.widget.TextView).text.toString())
    }

    /** J23: tapping a chat's name in the list opens its messages (synced from the stub) and marks them read there. */
    @Test
    fun j23OpenAChatShowsItsMessagesAndMarksThemRead() {
        val chat = channel(listOf("clara", "ben"), null, "ben" to "Minutes are up", "ben" to "Please read them")
        user.signIn("clara")
        openChat("Ben Kovac")
        assertEquals(user.screen(), "SingleChannelActivity", user.top().javaClass.simpleName)
        val screen = user.screen()
        assertTrue(screen, "Minutes are up" in screen && "Please read them" in screen)
        // The header drawn above the first unread message says so.
        val list = user.find("messageListView") as RecyclerView
        val header = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<app.channel.UnreadAndDateHeaderDecoration>().first().unreadHeaderDecoration.getHeaderView()
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        assertTrue(screen, texts(header).any { it.isNotBlank() })
        user.command("back")
        waitFor { backend.chat.read[chat.id]?.get(id("clara")) == 2 }
        assertEquals(screen, 2, backend.chat.read[chat.id]?.get(id("clara")))
    }

    /** The texts of the messages the chat shows on screen, top to bottom. */
    private fun shownMessages(): List<String> {
        val list = user.find("messageListView") as RecyclerView
        fun texts(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.bottom > 0 && it.top < list.height }.sortedBy { it.top }.flatMap(::texts)
    }

    /** J23: a chat with more unread messages than the screen holds opens at the first unread one (not at the newest), with the jump button's count. */
    @Test
    fun j23ManyUnreadOpenAtTheFirstUnread() {
        channel(listOf("clara", "ben"), null, *(1..100).map { "ben" to "Unread $it" }.toTypedArray())
        user.signIn("clara")
        openChat("Ben Kovac")
        waitFor { "Unread 1" in shownMessages() }
        assertTrue(shownMessages().toString(), "Unread 1" in shownMessages() && "Unread 100" !in shownMessages())
        assertEquals(user.screen(), "100", (user.find("unreadCountView") as TextView).text.toString())
    }

    /** J24: a text typed in a chat and sent reaches the stub as the user's message and shows in the chat. */
    @Test
    fun j24SendATextMessage() {
        val chat = channel(listOf("anna", "clara"), null, "clara" to "Are you in today?")
        user.signIn("anna")
        openChat("Clara Lindt")
        user.command("type messageInput On my way")
        user.command("wait 500")
        user.command("tap sendButton")
        waitFor { chat.messages.size == 2 && "On my way" in user.screen() }
        val sent = chat.messages.lastOrNull()
        assertEquals(user.screen(), "On my way", (sent?.get("data") as? Map<*, *>)?.get("message"))
        assertEquals("u-anna", (sent?.get("author") as? Map<*, *>)?.get("id"))
        assertTrue(user.screen(), "On my way" in user.screen())
    }

    /** Taps [key], or fails with the screen that lacks it. */
    private fun tap(key: String) {
        val screen = user.screen()
        runCatching { user.command("tap $key") }.onFailure { throw AssertionError(screen, it) }
    }

    /** J29: from the new-chat screen, the group row lets the user pick colleagues and name the group; the group is created in the stub and opens. */
    @Test
    fun j29NewGroupChat() {
        val before = backend.channels.toList()
        user.signIn("anna")
        user.command("tap Channels")
        user.command("wait 2000")
        user.command("tap floatActionButton")
        user.command("wait 2000")
        tap("addGroupRow")
        waitFor { user.top().javaClass.simpleName == "CreateGroupChannelActivity" && user.find("Ben").isShown }
        assertEquals(user.screen(), "CreateGroupChannelActivity", user.top().javaClass.simpleName)
        tap("Ben")
        user.command("wait 500")
        tap("Clara")
        user.command("wait 1000")
        tap("confirmButton")
        waitFor { user.top().javaClass.simpleName == "GroupNameActivity" }
        assertEquals(user.screen(), "GroupNameActivity", user.top().javaClass.simpleName)
        user.command("type editTextGroupName Lunch crew")
        user.command("wait 500")
        tap("fBtnCreateGroupChannel")
        waitFor { user.top().javaClass.simpleName == "GroupChannelActivity" }
        val created = backend.channels.filter { it !in before }
        assertEquals(user.screen(), listOf("Lunch crew"), created.map { it.name })
        assertEquals(setOf("u-anna", "u-ben", "u-clara"), created.single().memberIds.toSet())
        assertEquals(user.screen(), "GroupChannelActivity", user.top().javaClass.simpleName)
    }

    /** J28: the new-chat button on the chat list lists colleagues; picking one creates the one-to-one chat in the stub and opens it. */
    @Test
    fun j28NewOneToOneChat() {
        val before = backend.channels.toList()
        user.signIn("ben")
        user.command("tap Channels")
        user.command("wait 2000")
        user.command("tap floatActionButton")
        waitFor { user.top().javaClass.simpleName == "CreateChannelActivity" && user.find("Clara").isShown }
        assertEquals(user.screen(), "CreateChannelActivity", user.top().javaClass.simpleName)
        tap("Clara")
        waitFor { (user.find("channel_toolbar_title") as TextView).text.toString() == "Clara Lindt" }
        val chats = backend.channels.filter { it.name == null && it.memberIds.toSet() == setOf("u-clara", "u-ben") }
        assertTrue(user.screen(), chats.isNotEmpty() && backend.channels.filter { it !in before }.all { it in chats })
        assertEquals(user.screen(), "SingleChannelActivity", user.top().javaClass.simpleName)
        assertEquals("Clara Lindt", (user.find("channel_toolbar_title") as TextView).text.toString())
        // J28: picking clara again opens the same chat: the stub answers with it, and no second chat is made.
        val count = backend.channels.size
        user.command("back")
        waitFor { user.top().javaClass.simpleName == "HomeActivity" }
        user.command("tap floatActionButton")
        waitFor { user.top().javaClass.simpleName == "CreateChannelActivity" }
        tap("Clara")
        waitFor { user.top().javaClass.simpleName == "SingleChannelActivity" }
        assertEquals(user.screen(), count, backend.channels.size)
    }

    /** The stub's current copy of [channel] (renames and member changes replace the stored channel). */
    private fun stored(channel: StubChannel) = backend.channels.first { it.id == channel.id }

    /** Whether the stub's message is marked deleted (in its data, where the app reads it). */
    private fun deleted(message: Map<String, Any?>) = (message["data"] as? Map<*, *>)?.get("deleted") == true

    /** The device moves to Wi-Fi and the app starts again: the chat's transfer work waits for an unmetered network. */
    private fun onWifi() {
        val network = user.top().getSystemService(android.net.ConnectivityManager::class.java)
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        user.restart()
        user.launch()
    }

    /** Back on home's chat list, no chat shows [text]. */
    private fun assertLeftTheList(text: String) {
        // The details screen closes once the stub has answered.
        waitFor { "Details" !in user.top().javaClass.simpleName }
        if (user.top().javaClass.simpleName != "HomeActivity") user.command("back")
        tap("Channels")
        waitFor { user.top().javaClass.simpleName == "HomeActivity" && text !in user.screen() }
        assertEquals(user.screen(), "HomeActivity", user.top().javaClass.simpleName)
        assertTrue(user.screen(), text !in user.screen())
    }

    /** J30: a group's admin opens its details from the chat's toolbar, and renames it: the new name is saved in the stub. */
    @Test
    fun j30RenameAGroup() {
        val group = channel(listOf("anna", "ben", "clara"), "Team North", "ben" to "Welcome to the team")
        user.signIn("anna")
        openChat("Team North")
        assertEquals(user.screen(), "GroupChannelActivity", user.top().javaClass.simpleName)
        tap("toolbarContent")
        waitFor { (user.find("channelGroupDetailsActivityTextInput") as EditText).text.toString() == "Team North" }
        assertEquals(user.screen(), "ChannelGroupDetailsActivity", user.top().javaClass.simpleName)
        // J30: the field shows the group's current name.
        assertEquals(user.screen(), "Team North", (user.find("channelGroupDetailsActivityTextInput") as EditText).text.toString())
        user.command("type channelGroupDetailsActivityTextInput Team South")
        user.command("wait 500")
        tap("channelGroupDetailsActivityActionFloatingButton")
        waitFor { stored(group).name == "Team South" && user.top().javaClass.simpleName == "GroupChannelActivity" }
        assertEquals(user.screen(), "Team South", stored(group).name)
        assertEquals(user.screen(), "GroupChannelActivity", user.top().javaClass.simpleName)
    }

    /** J30: the group's admin mutes the chat from its menu, stored in the stub; a member in the group's details opens its sheet. */
    @Test
    fun j30MuteAndOpenAMember() {
        val group = channel(listOf("anna", "ben", "clara"), "Team East", "ben" to "Hello all")
        backend.chat.roles[group.id] = java.util.concurrent.ConcurrentHashMap(mapOf(id("anna") to "ADMIN"))
        user.signIn("anna")
        openChat("Team East")
        org.robolectric.Shadows.shadowOf(user.top()).clickMenuItem(
            com.quaranix.messenger.android.feature.channel.ChannelMenuAction.toInt(com.quaranix.messenger.android.feature.channel.ChannelMenuAction.MUTE_CHANNEL))
        waitFor { id("anna") in backend.chat.muted[group.id].orEmpty() }
        assertTrue(user.screen(), id("anna") in backend.chat.muted[group.id].orEmpty())
        tap("toolbarContent")
        waitFor { user.find("Kovac").isShown }
        tap("Kovac")
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing)
    }

    /** J32: text shared from another app (ACTION_SEND text/plain) opens the share screen; picking a chat puts the text in its input, and sending it reaches the stub. */
    @Test
    fun j32ShareTextIntoAChat() {
        val group = channel(listOf("anna", "ben", "clara"), "Share Desk", "ben" to "Post the agenda here")
        user.signIn("anna")
        user.command("tap Channels")
        user.command("wait 3000")
        val app = user.top().application
        user.open(Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_TEXT, "Agenda: budget review"))
        waitFor { user.top().javaClass.simpleName == "ShareReceiverActivity" && user.find("Share Desk").isShown }
        assertEquals(user.screen(), "ShareReceiverActivity", user.top().javaClass.simpleName)
        tap("Share Desk")
        waitFor { (user.find("messageInput") as EditText).text.toString() == "Agenda: budget review" }
        assertEquals(user.screen(), "Agenda: budget review", (user.find("messageInput") as EditText).text.toString())
        tap("sendButton")
        waitFor { stored(group).messages.size == 2 }
        val sent = stored(group).messages.lastOrNull()
        assertEquals(user.screen(), "Agenda: budget review", (sent?.get("data") as? Map<*, *>)?.get("message"))
        assertEquals("u-anna", (sent?.get("author") as? Map<*, *>)?.get("id"))
        // J32: a photo shared from another app shows above the picked chat's input and is sent as a message's attachment.
        val photo = java.io.File(StubHost.files, "agenda.png").apply { outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        user.command("share file ${photo.path} image/png")
        waitFor { user.top().javaClass.simpleName == "ShareReceiverActivity" && user.find("Share Desk").isShown }
        tap("Share Desk")
        waitFor { user.find("imageUploadImageView").isShown && user.find("sendButton").let { it.isShown && it.isEnabled } }
        tap("sendButton")
        waitFor { stored(group).messages.size == 3 }
        assertEquals(user.screen(), listOf("agenda.png"), (stored(group).messages.lastOrNull()?.get("attachments") as? List<*>)?.map { (it as Map<*, *>)["name"] })
        // A share of several files that lists none still opens the share screen.
        user.open(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").setPackage(app.packageName))
        waitFor { user.top().javaClass.simpleName == "ShareReceiverActivity" && user.find("Share Desk").isShown }
        assertEquals(user.screen(), "ShareReceiverActivity", user.top().javaClass.simpleName)
    }

    /** J25: a document picked in the chat (the picker hands back a file: URI) is uploaded to the stub and listed above the input with its progress, then sent with a caption. */
    @Test
    fun j25UploadADocument() {
        val chat = channel(listOf("anna", "ben"), null, "ben" to "Send me the floor plan")
        val file = java.io.File(StubHost.files, "floor-plan.txt").apply { writeText("Floor plan, version 2") }
        user.signIn("anna")
        openChat("Ben Kovac")
        tap("documentButton")
        user.command("wait 500")
        user.command("pick ${android.net.Uri.fromFile(file)}")
        for (i in 1..30) if (uploads.values.none { it.name == "floor-plan.txt" }) user.command("wait 1000")
        // Each upload of it holds its content (on a loaded machine the app may send it twice).
        assertEquals(user.screen(), listOf("Floor plan, version 2"), uploads.values.filter { it.name == "floor-plan.txt" }.map { it.bytes.decodeToString() }.distinct())
        waitFor { (user.find("fileUploadFileNameTextView") as TextView).text.toString() == "floor-plan.txt" }
        assertEquals(user.screen(), "floor-plan.txt", (user.find("fileUploadFileNameTextView") as TextView).text.toString())
        // J25: with a caption, the send button posts the uploaded document as a message's attachment; the chat shows it.
        user.command("type messageInput Here it is")
        tap("sendButton")
        for (i in 1..30) if (chat.messages.size < 2) user.command("wait 1000")
        val sent = chat.messages.last()
        assertEquals(user.screen(), "Here it is", (sent["data"] as? Map<*, *>)?.get("message"))
        assertEquals(listOf("floor-plan.txt"), (sent["attachments"] as List<*>).map { (it as Map<*, *>)["name"] })
        waitFor { (user.find("nameView") as TextView).text.toString() == "floor-plan.txt" && "Here it is" in user.screen() && runCatching { user.find("fileUploadFileNameTextView") }.isFailure }
        assertEquals(user.screen(), "floor-plan.txt", (user.find("nameView") as TextView).text.toString())
        assertTrue(user.screen(), "Here it is" in user.screen() && runCatching { user.find("fileUploadFileNameTextView") }.isFailure)
    }

    /** J30: the group's admin opens a member's sheet from the group's details and removes the member: the stub's group loses them. */
    @Test
    fun j30RemoveAMember() {
        val group = channel(listOf("anna", "ben", "clara"), "Team West", "ben" to "Hi")
        backend.chat.roles[group.id] = java.util.concurrent.ConcurrentHashMap(mapOf(id("anna") to "ADMIN"))
        user.signIn("anna")
        openChat("Team West")
        tap("toolbarContent")
        waitFor { user.find("Kovac").isShown }
        tap("Kovac")
        waitFor { user.find("bottomSheetChannelContactRemoveContact").isShown }
        tap("bottomSheetChannelContactRemoveContact")
        waitFor { stored(group).memberIds == listOf("u-anna", "u-clara") }
        assertEquals(user.screen(), listOf("u-anna", "u-clara"), stored(group).memberIds)
    }

    /** A host name on which the app offers pinning chats (FeatureFlags.isAllowedHost), led to the stub by StubHost.appHosts. */
    private val pinningHost = "core.vendor-cloud.example"

    /** Performs the visible item [id] of [menu] as a tap on it would. */
    private fun perform(menu: android.view.Menu, id: Int) {
        waitFor { menu.findItem(id).isVisible }
        assertTrue(user.screen(), menu.findItem(id).isVisible)
        menu.performIdentifierAction(id, 0)
        user.command("wait 3000")
    }

    /** J30: on a host that allows pinning, a group pinned from the chat's menu is listed first, before newer chats. */
    @Test
    fun j30PinAChat() {
        channel(listOf("anna", "ben", "clara"), "Team Pin", "ben" to "Old news")
        channel(listOf("anna", "clara"), null, "clara" to "Newer news")
        user.signIn("anna", pinningHost)
        user.command("tap Channels")
        waitFor { user.find("Team Pin").isShown }
        tap("Team Pin")
        waitFor { user.top() is app.channel.ChannelActivity }
        fun toolbars(v: View): List<View> = listOf(v).filterIsInstance<androidx.appcompat.widget.Toolbar>() +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { toolbars(g.getChildAt(it)) } } ?: emptyList())
        val menu = (toolbars(user.top().window.decorView).first() as androidx.appcompat.widget.Toolbar).menu
        perform(menu, com.quaranix.messenger.android.feature.channel.ChannelMenuAction.toInt(com.quaranix.messenger.android.feature.channel.ChannelMenuAction.PIN_CHANNEL))
        user.command("back")
        waitFor { rows().first().startsWith("Team Pin / ") }
        assertTrue(rows().toString(), rows().first().startsWith("Team Pin / "))
    }

    /** J22: chats selected by long presses in the list are muted (in the stub) and pinned (listed first) from the action mode, then unmuted and unpinned. */
    @Test
    fun j22SelectChatsToMuteAndPin() {
        val chats = listOf(channel(listOf("anna", "ben"), null, "ben" to "One"), channel(listOf("anna", "clara"), null, "clara" to "Two"))
        channel(listOf("anna", "ben", "clara"), "Newest", "ben" to "Three")
        user.signIn("anna", pinningHost)
        user.command("tap Channels")
        waitFor { rows().first().startsWith("Newest / Three / ") }
        fun select(): android.view.Menu {
            // Their rows by their last messages (the message's text view, linkified, takes its own presses): other tests'
            // chats with Ben and Clara may stand above them.
            for (message in listOf("One", "Two")) user.screen().let { screen ->
                runCatching { (user.find(message).parent as View).performLongClick(); user.command("wait 0") }.onFailure { throw AssertionError(screen, it) }
            }
            return listFragment().optionsMenuCallback!!.menu
        }
        perform(select(), com.quaranix.reisser.engage.android.R.id.channelActionMute)
        waitFor { chats.all { backend.chat.muted[it.id] == setOf(id("anna")) } }
        assertEquals(user.screen(), chats.map { setOf(id("anna")) }, chats.map { backend.chat.muted[it.id] })
        perform(select(), com.quaranix.reisser.engage.android.R.id.channelActionPin)
        // Other tests' chats with the same partners may follow: the two pinned come first, then the newest unpinned.
        fun top() = rows().take(3).map { it.substringBeforeLast(" / ") }
        waitFor { top().take(2).toSet() == setOf("Ben Kovac / One", "Clara Lindt / Two") && top().last() == "Newest / Three" }
        val top = top()
        assertEquals(top.toString(), setOf("Ben Kovac / One", "Clara Lindt / Two"), top.take(2).toSet())
        assertEquals(top.toString(), "Newest / Three", top.last())
        // The same chats again, now all muted and pinned: unmuted in the stub, unpinned on the device (their pin rows go).
        perform(select(), com.quaranix.reisser.engage.android.R.id.channelActionUnmute)
        waitFor { chats.all { backend.chat.muted[it.id].isNullOrEmpty() } }
        assertEquals(user.screen(), chats.map { emptySet<String>() }, chats.map { backend.chat.muted[it.id].orEmpty() })
        perform(select(), com.quaranix.reisser.engage.android.R.id.channelActionUnpin)
        waitFor { rows().first().startsWith("Newest / Three / ") }
        listFragment().getChannelListViewModel().coyoDatabase.openHelper.readableDatabase.query("SELECT channelId FROM channel_pin").use {
            assertEquals(0, it.count)
        }
        assertEquals(rows().toString(), "Newest / Three", rows().first().substringBeforeLast(" / "))
    }

    /** J27: a long press on the user's own message opens its options: copy puts its text on the clipboard; delete, confirmed, deletes it in the stub and the chat no longer shows it. */
    @Test
    fun j27CopyAndDeleteAMessage() {
        val chat = channel(listOf("anna", "ben"), null, "ben" to "Send the report")
        // anna's message as her app sent it, with its own id (the one the app deletes it by).
        backend.postMessage(chat, id("anna"), "Report is attached", UUID.randomUUID().toString())
        user.signIn("anna")
        openChat("Ben Kovac")
        user.command("longtap Report is attached")
        user.command("wait 1000")
        tap("Copy to clipboard")
        val clipboard = user.top().getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(user.screen(), "Report is attached", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
        user.command("longtap Report is attached")
        user.command("wait 1000")
        tap("Delete")
        user.command("wait 1000")
        val out = printed { tap("button1"); waitFor { deleted(stored(chat).messages.last()) && "Report is attached" !in user.screen() } }
        assertTrue(out, user.top().getString(com.quaranix.reisser.engage.android.R.string.messaging_delete_message_failed) !in out)
        assertEquals(user.screen(), true, deleted(stored(chat).messages.last()))
        assertTrue(user.screen(), "Report is attached" !in user.screen())
    }

    /** J31: a chat with a file sent in it opens its media and files from the chat's menu, which lists the file from the stub. */
    @Test
    fun j31ChatMediaAndFiles() {
        val chat = channel(listOf("anna", "ben"), null, "ben" to "The site plan follows")
        uploads["j31-plan"] = StubUpload("j31-plan", "site-plan.pdf", "application/pdf", "Site plan".toByteArray())
        backend.postMessage(chat, id("ben"), "", attachmentUids = listOf("j31-plan"))
        user.signIn("anna")
        openChat("Ben Kovac")
        val files = com.quaranix.messenger.android.feature.channel.ChatMenuAction.FILES
        org.robolectric.Shadows.shadowOf(user.top()).clickMenuItem(com.quaranix.messenger.android.feature.channel.ChatMenuAction.indexMapper.toInt(files))
        waitFor { user.top().javaClass.simpleName == "ChannelAttachmentsActivity" }
        assertEquals(user.screen(), "ChannelAttachmentsActivity", user.top().javaClass.simpleName)
        for (i in 1..30) if ("site-plan.pdf" !in user.screen()) user.command("wait 1000")
        assertTrue(user.screen(), "site-plan.pdf" in user.screen())
    }

    /** J26: allowed the microphone, anna records a voice message and sends it: the recording reaches the stub as the message's audio attachment, and its play button in the chat plays it. */
    @Test
    fun j26RecordSendAndPlayAVoiceMessage() {
        val chat = channel(listOf("anna", "ben"), null, "ben" to "Tell me by voice")
        user.signIn("anna")
        onWifi()
        user.command("wait 3000")
        openChat("Ben Kovac")
        tap("recordButton")
        user.command("allow")
        tap("recordButton")
        user.command("wait 500")
        val recorder = org.robolectric.Shadows.shadowOf((user.top() as app.channel.ChannelActivity).recorder)
        assertEquals(user.screen(), org.robolectric.shadows.ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        // What the microphone recorded (the shadow writes no file), and the player's reading of it: 3 s long.
        java.io.File(recorder.outputPath).writeBytes(ByteArray(4000) { it.toByte() })
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0) }
        tap("cancelButton")
        for (i in 1..30) if (stored(chat).messages.size < 2) user.command("wait 1000")
        val sent = stored(chat).messages.last()["attachments"] as? List<*>
        val audio = sent?.singleOrNull() as? Map<*, *>
        assertTrue("${stored(chat).messages.last()}", audio?.get("name").toString().matches(Regex("voicemessage-.*\\.m4a")))
        assertEquals(4000, uploads[audio?.get("id")]?.bytes?.size)
        waitFor { user.find("playButton").isShown }
        tap("playButton")
        waitFor { user.find("pauseButton").isShown }
        val player = generateSequence(user.find("pauseButton").parent) { it.parent }.filterIsInstance<app.chat.attachment.AudioAttachmentView>().first().mediaPlayer
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, org.robolectric.Shadows.shadowOf(player).state)
    }

    /** J30: the group's admin adds a colleague from the details' menu (the stub's group gains them) and makes a member admin from the member's sheet. */
    @Test
    fun j30AddAMemberAndMakeAdmin() {
        val group = channel(listOf("anna", "ben"), "Team Add", "ben" to "Who else?")
        user.signIn("anna")
        openChat("Team Add")
        tap("toolbarContent")
        waitFor { user.top().javaClass.simpleName == "ChannelGroupDetailsActivity" && user.find("Kovac").isShown }
        // Made admin while the details are open (the group's update reaches the app): the toolbar offers to add members.
        fun addShown() = (user.find("detail_screen_toolbar") as androidx.appcompat.widget.Toolbar).menu
            .findItem(com.quaranix.reisser.engage.android.R.id.groupDetailsMenuAddMember)?.isVisible == true
        assertEquals(false, addShown())
        backend.chat.roles[group.id] = java.util.concurrent.ConcurrentHashMap(mapOf(id("anna") to "ADMIN"))
        backend.markRead(group, id("ben"))
        waitFor { addShown() }
        assertEquals(true, addShown())
        user.command("menu groupDetailsMenuAddMember")
        waitFor { user.top().javaClass.simpleName == "ManageGroupChannelContactsActivity" && user.find("Clara").isShown }
        assertEquals(user.screen(), "ManageGroupChannelContactsActivity", user.top().javaClass.simpleName)
        tap("Clara")
        user.command("wait 1000")
        tap("confirmButton")
        waitFor { stored(group).memberIds == listOf("u-ben", "u-clara", "u-anna") && user.top().javaClass.simpleName == "ChannelGroupDetailsActivity" }
        assertEquals(user.screen(), listOf("u-ben", "u-clara", "u-anna"), stored(group).memberIds)
        assertEquals(user.screen(), "ChannelGroupDetailsActivity", user.top().javaClass.simpleName)
        tap("Kovac")
        waitFor { user.find("bottomSheetChannelContactPromote").isShown }
        tap("bottomSheetChannelContactPromote")
        waitFor { backend.chat.roles[group.id]?.get(id("ben")) == "ADMIN" }
        assertEquals(user.screen(), "ADMIN", backend.chat.roles[group.id]?.get(id("ben")))
    }

    /** J30: a member leaves a group from the chat's menu after confirming: the stub's group loses them and the chat leaves their list. */
    @Test
    fun j30LeaveAGroup() {
        val group = channel(listOf("anna", "ben", "clara"), "Team Leave", "ben" to "Bye?")
        user.signIn("clara")
        openChat("Team Leave")
        org.robolectric.Shadows.shadowOf(user.top()).clickMenuItem(
            com.quaranix.messenger.android.feature.channel.ChannelMenuAction.toInt(com.quaranix.messenger.android.feature.channel.ChannelMenuAction.LEAVE_CONVERSATION))
        user.command("wait 1000")
        tap("button1")
        waitFor { stored(group).memberIds == listOf("u-anna", "u-ben") }
        assertEquals(user.screen(), listOf("u-anna", "u-ben"), stored(group).memberIds)
        assertLeftTheList("Team Leave")
    }

    /** J30: a one-to-one chat archived from its details leaves the user's list; the stub's chat keeps only the partner. */
    @Test
    fun j30ArchiveAOneToOneChat() {
        val chat = channel(listOf("clara", "ben"), null, "clara" to "Archive me")
        user.signIn("ben")
        openChat("Clara Lindt")
        tap("toolbarContent")
        waitFor { user.top().javaClass.simpleName == "ChannelSingleDetailsActivity" && user.find("channelDetailsActivityLeaveChannel").isShown }
        assertEquals(user.screen(), "ChannelSingleDetailsActivity", user.top().javaClass.simpleName)
        tap("channelDetailsActivityLeaveChannel")
        waitFor { stored(chat).memberIds == listOf("u-clara") }
        assertEquals(user.screen(), listOf("u-clara"), stored(chat).memberIds)
        assertLeftTheList("Archive me")
    }

    /** Ben sends clara the text document [name] (stored in the stub as [uid]); clara, on Wi-Fi, opens their chat. */
    private fun receivedDocument(uid: String, name: String, text: String) {
        val chat = channel(listOf("clara", "ben"), null, "ben" to "The document follows")
        uploads[uid] = StubUpload(uid, name, "text/plain", text.toByteArray())
        backend.postMessage(chat, id("ben"), "", attachmentUids = listOf(uid))
        user.signIn("clara")
        onWifi()
        user.command("wait 3000")
        openChat("Ben Kovac")
    }

    /** J25: a document ben sent, tapped by clara, is downloaded from the stub and opened in another app; its options share it. */
    @Test
    fun j25DownloadAndOpenAReceivedDocument() {
        receivedDocument("j25-budget", "budget.txt", "Budget 2027")
        val file = java.io.File(user.top().cacheDir, "attachments/budget-j25-budget.txt")
        var out = printed { tap("budget.txt") }
        for (i in 1..30) if ("intent leaves the app" !in out) out += printed { user.command("wait 1000") }
        assertEquals(user.screen(), "Budget 2027", file.takeIf { it.exists() }?.readText())
        assertTrue(out, "(intent leaves the app: Intent { act=android.intent.action.VIEW" in out && "budget-j25-budget.txt" in out)
        out += printed { user.command("wait 1000") }
        assertTrue(out, "File not downloaded yet" !in out)
        // J25: from the message's options (a long press), the downloaded document is shared with another app.
        user.command("return")
        user.command("longtap budget.txt")
        user.command("wait 1000")
        out = printed { tap("Share attachment") }
        assertTrue(out, "(intent leaves the app: Intent { act=android.intent.action.CHOOSER" in out)
    }

    /** J30: a muted and pinned group is unmuted (in the stub) and unpinned (its pin row goes) from the chat's menu, which offers each pair's other half in turn. */
    @Test
    fun j30UnmuteAndUnpinFromTheChatMenu() {
        val group = channel(listOf("anna", "ben", "clara"), "Team Undo", "ben" to "Quiet please")
        user.signIn("anna", pinningHost)
        openChat("Team Undo")
        val menu = (user.find("toolbar") as androidx.appcompat.widget.Toolbar).menu
        val actions = com.quaranix.messenger.android.feature.channel.ChannelMenuAction
        fun item(name: String) = actions.toInt(com.quaranix.messenger.android.feature.channel.ChannelMenuAction.valueOf(name))
        for (name in listOf("MUTE_CHANNEL", "PIN_CHANNEL", "UNMUTE_CHANNEL")) perform(menu, item(name))
        waitFor { backend.chat.muted[group.id].isNullOrEmpty() }
        assertEquals(user.screen(), emptySet<String>(), backend.chat.muted[group.id].orEmpty())
        perform(menu, item("UNPIN_CHANNEL"))
        val db = org.koin.core.context.GlobalContext.get().get<com.quaranix.messenger.android.io.persistence.CoyoDatabase>()
        waitFor { db.openHelper.readableDatabase.query("SELECT channelId FROM channel_pin").use { it.count == 0 } && menu.findItem(item("PIN_CHANNEL")).isVisible && menu.findItem(item("MUTE_CHANNEL")).isVisible }
        db.openHelper.readableDatabase.query("SELECT channelId FROM channel_pin").use { assertEquals(0, it.count) }
        assertTrue(user.screen(), menu.findItem(item("PIN_CHANNEL")).isVisible && menu.findItem(item("MUTE_CHANNEL")).isVisible)
    }

    /**
     * J25: while the stub has no room for uploads, a picked document's upload fails (the app says so); its
     * message, sent, waits, and its option cancels it: message and upload are dropped. Another failed
     * upload is retried from its row once the stub takes uploads again, and sent.
     */
    @Test
    fun j25RetryAndCancelAnUpload() {
        val chat = channel(listOf("anna", "ben"), null, "ben" to "Agenda and minutes?")
        fun pickFailing(name: String) {
            val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
            tap("documentButton")
            user.command("pick ${android.net.Uri.fromFile(java.io.File(StubHost.files, name).apply { writeText(name) })}")
            waitFor { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts && user.find(name).isShown && user.find("fileUploadDismissButton").isShown }
            assertTrue(user.screen(), org.robolectric.shadows.ShadowToast.shownToastCount() > toasts)
            assertEquals("Something went wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        }
        uploadSpace = 0
        try {
            user.signIn("anna")
            openChat("Ben Kovac")
            pickFailing("agenda.txt")
            user.command("type messageInput The agenda")
            tap("sendButton")
            user.command("wait 3000")
            // Its one option cancels it (the sheet follows the attachment's transfer state, which may take a moment).
            for (i in 1..5) {
                user.command("longtap agenda.txt")
                user.command("wait 1000")
                if ("Cancel" in (user.find("optionText") as TextView).text) break
                user.command("back")
            }
            tap("optionText")
            waitFor { "The agenda" !in user.screen() && "agenda.txt" !in user.screen() }
            assertTrue(user.screen(), "The agenda" !in user.screen() && "agenda.txt" !in user.screen())
            pickFailing("minutes.txt")
            uploadSpace = Long.MAX_VALUE
            tap("fileUploadDismissButton")
            for (i in 1..30) if (uploads.values.none { it.name == "minutes.txt" }) user.command("wait 1000")
            user.command("type messageInput The minutes")
            tap("sendButton")
            for (i in 1..30) if (chat.messages.size < 2) user.command("wait 1000")
            user.command("wait 2000")
            assertEquals(user.screen(), listOf("Agenda and minutes?", "The minutes"), chat.messages.map { (it["data"] as Map<*, *>)["message"] })
            assertEquals(listOf("minutes.txt"), (chat.messages.last()["attachments"] as List<*>).map { (it as Map<*, *>)["name"] })
            assertTrue(uploads.values.none { it.name == "agenda.txt" })
        } finally {
            uploadSpace = Long.MAX_VALUE
        }
    }

    /** The chat's image bubbles of GIFs, by the GIF's name. */
    private fun gifViews(): Map<String?, app.chat.attachment.ImageAttachmentView> {
        fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(user.find("messageListView")).filterIsInstance<app.chat.attachment.ImageAttachmentView>()
            .filter { it.attachment.isGif() }.associateBy { it.attachment.name }
    }

    /** The GIFs the chat shows still (their first frame, loaded), each with its play button. */
    private fun shownGifs() = gifViews().filterValues {
        it.attachmentImage.drawable is android.graphics.drawable.BitmapDrawable && it.gifPlayButton.visibility == View.VISIBLE }.keys

    /** J25: a GIF ben sent shows in clara's chat, and plays there when its play button is tapped; one her keyboard commits into the input (a keyboard's GIF search) is uploaded, sent, and shows too. */
    @Test
    fun j25GifMessage() {
        val chat = channel(listOf("clara", "ben"), null, "ben" to "Look at this")
        fun gif(name: String) = java.io.File(StubHost.files, name).apply {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_BYTE_INDEXED), "gif", this) }
        uploads["j25-gif"] = StubUpload("j25-gif", "wave.gif", "image/gif", gif("wave.gif").readBytes())
        backend.postMessage(chat, id("ben"), "", attachmentUids = listOf("j25-gif"))
        user.signIn("clara")
        openChat("Ben Kovac")
        for (i in 1..30) if ("wave.gif" !in shownGifs()) user.command("wait 1000")
        assertEquals(user.screen(), setOf("wave.gif"), shownGifs())
        val wave = gifViews().getValue("wave.gif")
        tap("gifPlayButton")
        for (i in 1..20) if (wave.attachmentImage.drawable !is com.bumptech.glide.load.resource.gif.GifDrawable) user.command("wait 500")
        assertTrue(user.screen(), wave.attachmentImage.drawable is com.bumptech.glide.load.resource.gif.GifDrawable && wave.gifPlayButton.visibility == View.GONE)
        val input = user.find("messageInput") as EditText
        val info = android.view.inputmethod.EditorInfo()
        gif("thumbs-up.gif")
        org.robolectric.Robolectric.setupContentProvider(KeyboardGifs::class.java, "keyboard.gifs")
        val content = androidx.core.view.inputmethod.InputContentInfoCompat(android.net.Uri.parse("content://keyboard.gifs/thumbs-up.gif"),
            android.content.ClipDescription("thumbs up", arrayOf("image/gif")), null)
        assertTrue(androidx.core.view.inputmethod.InputConnectionCompat.commitContent(input.onCreateInputConnection(info), info, content, 0, null))
        for (i in 1..30) if (uploads.values.none { it.name == "thumbs-up.gif" }) user.command("wait 1000")
        user.command("wait 1000")
        tap("sendButton")
        for (i in 1..30) if (chat.messages.size < 3) user.command("wait 1000")
        val sent = (chat.messages.last()["attachments"] as? List<*>)?.map { (it as Map<*, *>)["contentType"] }
        assertEquals(user.screen(), listOf("image/gif"), sent)
        for (i in 1..30) if ("thumbs-up.gif" !in shownGifs()) user.command("wait 1000")
        assertTrue(user.screen(), "thumbs-up.gif" in shownGifs())
    }

    /** A keyboard's GIFs, served by its own content provider as keyboards commit them: files of the tests' folder ([StubHost.files]). */
    class KeyboardGifs : android.content.ContentProvider() {
        private fun file(uri: android.net.Uri) = java.io.File(StubHost.files, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun getType(uri: android.net.Uri) = "image/gif"
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
    }

    /** J27: a received document not on the device yet offers Download in its options (not Share), which fetches it from the stub and opens it. */
    @Test
    fun j27DownloadAReceivedDocumentFromItsOptions() {
        receivedDocument("j27-plan", "plan.txt", "Plan 2027")
        user.command("longtap plan.txt")
        for (i in 1..30) if (runCatching { user.find("Download") }.isFailure) user.command("wait 1000")
        user.command("wait 2000")
        assertTrue(user.screen(), runCatching { user.find("Share attachment") }.isFailure)
        var out = printed { tap("Download") }
        for (i in 1..30) if ("intent leaves the app" !in out) out += printed { user.command("wait 1000") }
        assertEquals(user.screen(), "Plan 2027", java.io.File(user.top().cacheDir, "attachments/plan-j27-plan.txt").takeIf { it.exists() }?.readText())
        assertTrue(out, "(intent leaves the app: Intent { act=android.intent.action.VIEW" in out && "plan-j27-plan.txt" in out)
    }
}
