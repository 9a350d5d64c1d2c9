/*
 * Mutable holder pairing an untyped value, initially null, with an index, initially 0.
 */
package app.chat.attachment

class TaggedValue {
    var value: Any? = null
    var index = 0
}
