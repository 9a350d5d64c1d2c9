package keyboard

/** The keyboard check under the name some callers import. */
typealias KeyboardVisibilityChecker = app.keyboard.KeyboardVisibilityChecker
