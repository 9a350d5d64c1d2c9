package app.model

/** A row of `custom_translations`: the tenant's own text for one translation key. */
data class TranslationsEntity(
    @JvmField val id: String,
    @JvmField val customTranslation: String?
)
