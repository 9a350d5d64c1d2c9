package app.di

import app.sync.MimeTypeGuesser

/**
 * Every call returns a new MimeTypeGuesser; this object keeps no instance.
 */
object DefaultStoreProvider : Function2<xn.b_2, un.a_2, MimeTypeGuesser> {
    override fun invoke(p1: xn.b_2, p2: un.a_2): MimeTypeGuesser {
        return MimeTypeGuesser()
    }
}
