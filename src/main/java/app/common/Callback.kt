package app.common

/** A mapping step of a paged source or a LiveData: turns each value into the next one. */
interface Callback : androidx.arch.core.util.Function<Any?, Any?> {

    fun transform(value: Any?): Any?

    override fun apply(input: Any?): Any? = transform(input)
}
