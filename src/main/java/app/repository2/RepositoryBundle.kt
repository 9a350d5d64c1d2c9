package app.repository2

import app.repository3.PageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface

/**
 * [RepositoryBundle] is a class to pass different repositories as a bundle
 * @param coyoApiInterface [CoyoApiInterface] network api interface instance
 * @param pageRepository [PageRepository] page repository for page data fetch operation
 */
class RepositoryBundle(val coyoApiInterface: CoyoApiInterface,
                            val pageRepository: PageRepository,
                            val communityRepository: CommunityRepository)
