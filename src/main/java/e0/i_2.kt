package e0

// A resolved default.
class i_2 private constructor() {
    companion object {
        @JvmField
        val a: i_2 = i_2()
    }
}
