/*
 * Sends a click on a search section footer to the adapter's onShowAllClick listener. The
 * constructor's parameter order sets the mode. Adapter-first (type 0) casts the holder's uiModel
 * straight to SearchSectionFooter. Holder-first (type 1) forwards only when uiModel is a footer
 * and otherwise ignores the click.
 */
package app.globalsearch

import android.view.View
import app.search.SearchResultItem
import ui.chat.holder.TranslatedTextViewHolder

class ClickHandler : View.OnClickListener {
  private val type: Int

  constructor(adapter: GlobalSearchAdapter, holder: TranslatedTextViewHolder) {
    this.type = 0
    this.adapter2 = adapter
    this.holder2 = holder
  }

  private val holder2: TranslatedTextViewHolder
  private val adapter2: GlobalSearchAdapter

  constructor(holder: TranslatedTextViewHolder, adapter: GlobalSearchAdapter) {
    this.type = 1
    this.holder2 = holder
    this.adapter2 = adapter
  }

  override fun onClick(v: View?) {
    if (this.type == 0) {
      this.adapter2.onShowAllClick.onShowAllClick(
        this.holder2.uiModel as SearchResultItem.SearchSectionFooter,
      )
    } else {
      val uiModel = this.holder2.uiModel
      if (uiModel is SearchResultItem.SearchSectionFooter) {
        this.adapter2.onShowAllClick.onShowAllClick(uiModel)
      }
    }
  }
}
