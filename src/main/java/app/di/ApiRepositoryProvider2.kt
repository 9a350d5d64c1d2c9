package app.di

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.persistence.dao.ChannelMetaDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ConversationDao
import app.persistence.dao.FileDao
import app.persistence.dao.ItemRepository
import app.persistence.dao.ListRepository
import app.persistence.dao.RoleDao
import app.persistence.dao.WidgetDao
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.widget.WidgetRepositoryImpl

/**
 * Arguments are named, so their order does not matter, but renaming a constructor parameter breaks
 * this call. Only the dispatcher carries a name, "ApiDispatcher". Every other dependency is
 * requested by type with null in place of a name, so a second binding of one of those types needs
 * a name here.
 */
val ApiRepositoryProvider2: xn.b_2.(un.a_2) -> Any? = {
    WidgetRepositoryImpl(
        coyoApiInterface = c<CoyoApiInterface>(CoyoApiInterface::class, null, null),
        errorHandler = c<ErrorHandler>(ErrorHandler::class, null, null),
        roleDao = c<RoleDao>(RoleDao::class, null, null),
        listRepository = c<ListRepository>(ListRepository::class, null, null),
        itemRepository = c<ItemRepository>(ItemRepository::class, null, null),
        widgetDao = c<WidgetDao>(WidgetDao::class, null, null),
        channelMetaDao = c<ChannelMetaDao>(ChannelMetaDao::class, null, null),
        dispatcher = c<ni.g_2>(ni.g_2::class, wc.a_2.e("ApiDispatcher"), null),
        contactDao = c<ContactDao>(ContactDao::class, null, null),
        stringProvider = c<StringProvider>(StringProvider::class, null, null),
        fileDao = c<FileDao>(FileDao::class, null, null),
        conversationDao = c<ConversationDao>(ConversationDao::class, null, null)
    )
}
