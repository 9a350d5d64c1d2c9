// Stand-in for the backend's instance features and translation overrides (test and launcher use
// only): the features this instance has switched on, read after sign-in for the permissions, and
// the translation overrides of a language, of which this instance has none.
package backend

/** The features of this instance: each one available, analytics as [analyticsStates] holds it, never licensed. */
private val features = mapOf(
    "engage_homepages" to mapOf("available" to true),
    "voice_messaging" to mapOf("available" to true),
    "delete_message" to mapOf("available" to true),
    "engage-widget-layout-view" to mapOf("available" to true),
    "engage-show-widget-layout" to mapOf("available" to true),
    "styles_css" to mapOf("available" to false),
    "comment_on_comment" to mapOf("available" to true),
    "stories_app" to mapOf("available" to true)
)

/** Translation overrides per language, as the instance's administrators set them. */
val translationOverrides = java.util.concurrent.ConcurrentHashMap<String, List<Map<String, String>>>()

internal fun StubBackend.peopleEndpoints() {
    route("GET", "/web/features") { call ->
        if (call.user == null) empty(401) else json(200, features + ("analytics" to mapOf("states" to analyticsStates + ("license" to false))) + home.features)
    }

    route("GET", "/[^/]+/(?:i18n/overrides|languages)/public/([^/]+)/translations") { call ->
        json(200, translationOverrides[call.groups[0].lowercase()].orEmpty())
    }
}
