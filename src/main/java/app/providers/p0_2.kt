package app.providers

// A stream handler of the given kind that holds inner.
class p0_2(@JvmField val kind: Int, @JvmField val inner: Any?)
