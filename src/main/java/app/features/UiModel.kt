package app.features

/** The state a screen's view model hands its screen to show, one type per screen. */
interface UiModel
