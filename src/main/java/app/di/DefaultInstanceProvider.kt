package app.di

import app.common2.UuidIdGenerator

/**
 * Each run of this lambda returns a new UuidIdGenerator.
 */
val DefaultInstanceProvider: xn.b_2.(un.a_2) -> Any? = {
    UuidIdGenerator()
}
