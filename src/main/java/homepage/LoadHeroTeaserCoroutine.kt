/*
 * Posts the hero teaser slides for the view model's homepageId to teasers, skipping a null id or
 * response.
 */
package homepage

import com.quaranix.messenger.android.io.model.receive.HeroTeaserResponse
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide

suspend fun loadHeroTeaserCoroutine(viewModel: HomepageViewModel) {
  val heroId = viewModel.homepageId ?: return
  val heroTeaserResponse: HeroTeaserResponse? = viewModel.widgetRepository.getHeroTeaser(heroId)
  if (heroTeaserResponse != null) {
    val teasers = mutableListOf<TeaserSlide>()
    // The top teaser goes first, then the rest; a response with no topic posts an empty list.
    heroTeaserResponse.topic?.topTeaser?.let { teasers.add(it) }
    heroTeaserResponse.topic?.teasers?.let { teasers.addAll(it) }
    viewModel.teasers.postValue(teasers)
  }
}
