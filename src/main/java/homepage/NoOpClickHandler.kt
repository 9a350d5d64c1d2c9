package homepage

/**
 * Default slide click handler that ignores the clicked URL
 */
object NoOpClickHandler : Function1<String, Unit> {
    /**
     * Used as the default, so slide clicks do nothing unless overridden.
     */
    override fun invoke(url: String) {
    }
}
