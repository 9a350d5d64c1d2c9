package startup

/** A piece of set-up that runs once when the app starts. */
interface AppInitializer {
    fun initialize()
}
