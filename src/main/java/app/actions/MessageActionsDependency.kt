package app.actions

/** The day renderer as the one-to-one chat's date headers are given it. */
typealias MessageActionsDependency = day.DayRenderer
