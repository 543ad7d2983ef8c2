package q3

// The Scribe channel: b is its delegate, or null while none is set.
class f_2 {
    @JvmField
    var b: Any? = null
}
