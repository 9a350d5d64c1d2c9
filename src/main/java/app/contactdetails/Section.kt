/*
 * Named group of detail fields, whose key indexes the fragment's section map.
 */
package app.contactdetails

data class Section(
    val key: String,
    val name: String,
    val details: List<DetailsInfo>
)
