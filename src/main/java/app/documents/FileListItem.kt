/*
 * Base list item keyed by String; the file argument is not kept as a property.
 */
package app.documents

import app.list.ListItem
import com.quaranix.messenger.android.io.persistence.data.FileDetails

abstract class FileListItem(file: FileDetails): ListItem<String>()
