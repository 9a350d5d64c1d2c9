package app.validation

/** Checks a typed name (a group channel's name) against the longest length the app accepts. */
class InputLengthValidator(private val maxLength: Int = MAX_LENGTH) {

    fun isValidLength(input: CharSequence): Boolean = input.length <= maxLength

    companion object {
        const val MAX_LENGTH = 100
    }
}
