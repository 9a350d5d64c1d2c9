package app.prefs

/** The value serializers of the preferences, by value type. */
object PreferenceAdapters {
    @JvmField val INT: Preference2.Serializer<Int> = IntPrefAdapter.INSTANCE
    @JvmField val LONG: Preference2.Serializer<Long> = LongPrefAdapter.INSTANCE
    @JvmField val BOOLEAN: Preference2.Serializer<Boolean> = BooleanPrefAdapter.INSTANCE
    @JvmField val STRING: Preference2.Serializer<String> = StringPrefAdapter.INSTANCE
}
