package m

// Told when a menu item is hovered.
interface J_2 {
    fun g(menu: l.i_2?, item: l.j_2?)
}
