package app.chat.attachment

import android.text.Spannable

class MentionTokenizer : CharTokenizer('@') {
    var hasMention = false
    /**
     * Determines whether the given token text is a valid token
     * This is where we determine whether to keep the '@' char or not
     *
     * @param text   - text being scanned
     * @param cursor - index of the cursor char
     */
    override fun isTokenValid(text: Spannable, cursor: Int): Boolean {
        // A cursor at index 3 or less is always valid, so the backward scan only runs from index 4
        // on.
        if (cursor <= 3) return true
        var numberOfSpaces = 0
        var numberOfDashes = 0
        var numOfCharacters = 0
        // Example: "hi @abc" with cursor 7 counts c, b, a, then meets '@' with three letters and
        // returns false; "hi @ab" with cursor 6 returns true.
        for (index in cursor-1 downTo 0) {
            val c = text[index]
            if ((index == 0 || c == '@') && numOfCharacters < 3 ) return true // reached the start or an "@" after fewer than three letters
            if (c == '@' && numOfCharacters >= 3) return false // reached an "@" after three or more letters
            if (!(Character.isLetter(c) || c == ' ' || c == '-')) return true // any other character ends the search
            if (c == ' ') numberOfSpaces++ // count spaces
            if (c == '-') numberOfDashes++ // count dashes
            if (Character.isLetter(c)) numOfCharacters++ // count characters
            if (numberOfSpaces + numberOfDashes > 1) return true // more than one space or dash in total
        }
        return true
    }
}
