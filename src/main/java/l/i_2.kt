package l

// A menu.
class i_2 {
    @JvmField
    var openItem: j_2? = null
}
