/*
 * One display section from buildSections, holding its layout key, translated name and ordered
 * rows.
 */
package app.contactdetails

data class ContactSection(
    val key: String,
    val name: String,
    val details: List<DetailsInfo>
)
