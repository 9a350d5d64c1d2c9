package app.contactdetails.report

import app.repository.ContactRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.component.get

/** The backend API the colleague's report is sent through. */
val ContactRepository.api: CoyoApiInterface get() = get()
