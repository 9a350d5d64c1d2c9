/*
 * Accepts a Linkify match only when the matched text, minus its first character, equals the slug
 * of one of the given contacts.
 */
package app.chat.attachment;

import android.text.util.Linkify;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import app.model.Contact;

public final class TextMatchFilter implements Linkify.MatchFilter {
	/**
	 * Each element is cast to Contact while matching, so the list must hold only Contact objects.
	 */
	public final List filters;

	public TextMatchFilter(List filters) {
		this.filters = filters;
	}

	@Override
	public final boolean acceptMatch(CharSequence charSequence, int start, int end) {
		List list = this.filters;
		// An empty contact list accepts no match.
		if (list instanceof Collection && list.isEmpty()) {
			return false;
		}
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			String slug = ((Contact)iterator.next()).getSlug();
			Intrinsics.checkNotNullExpressionValue(charSequence, "charSequence");
			// the match starts with a leading marker character that is not part of the slug
			if (Intrinsics.areEqual(slug, charSequence.subSequence(start + 1, end).toString())) {
				return true;
			}
		}
		return false;
	}
}
