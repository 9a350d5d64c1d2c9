// Stand-in for the backend's file area (test and launcher use only): files held in memory, served
// for download, with the metadata of externally stored files.
package backend

import okio.Buffer
import java.util.concurrent.ConcurrentHashMap

class StubFile(val id: String, val name: String, val contentType: String, val bytes: ByteArray, val webViewLink: String? = null)

val StubBackend.files: MutableMap<String, StubFile> get() = fileStore.getOrPut(this) { ConcurrentHashMap() }
private val fileStore = java.util.WeakHashMap<StubBackend, MutableMap<String, StubFile>>()

internal fun StubBackend.fileEndpoints() {
    route("GET", "/web/files/([^/]+)/download") { call ->
        val file = files[call.groups[0]] ?: return@route empty(404)
        if (call.user == null) empty(401) else empty(200).setHeader("Content-Type", file.contentType)
            .setHeader("Content-Disposition", "attachment; filename=\"${file.name}\"").setBody(Buffer().write(file.bytes))
    }
    route("GET", "/web/files/external/([^/]+)/metadata") { call ->
        val file = files[call.groups[0]] ?: return@route empty(404)
        json(200, mapOf("id" to file.id, "name" to file.name, "webViewLink" to file.webViewLink))
    }
}
