package J3

// The codec of a channel.
class m_2 private constructor() {
    companion object {
        @JvmField
        val a: m_2 = m_2()
    }
}
