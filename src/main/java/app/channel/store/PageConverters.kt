package app.channel.store

/** The converters of the page DAO: the same conversions as [DataConverters]. */
class PageConverters : DataConverters()
