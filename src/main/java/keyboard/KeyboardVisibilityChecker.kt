package keyboard

/** The keyboard check under the package some screens import it from. */
typealias KeyboardVisibilityChecker = app.keyboard.KeyboardVisibilityChecker
