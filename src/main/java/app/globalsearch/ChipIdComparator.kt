package app.globalsearch

import app.search.GlobalSearchResultType

/** Orders search result types by their code. */
class ChipIdComparator : Comparator<GlobalSearchResultType> {
  /**
   * Ascending by code, the same value addChip uses as a chip's id.
   */
  override fun compare(o1: GlobalSearchResultType, o2: GlobalSearchResultType) =
    compareValues(o1.code, o2.code)
}
