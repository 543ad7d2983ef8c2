package V2

import app.providers.ProviderRegistry

// The work that ProviderRegistry.g() posts. Kind 2 switches submenus: it closes the level that
// follows, next and every entry after it, then makes item the open item of menu.
class m_2(
    @JvmField val owner: ProviderRegistry,
    @JvmField val next: l.e?,
    @JvmField val item: l.j_2?,
    @JvmField val menu: l.i_2?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 2) {
            val entries = (owner.target as l.f_2).h
            val index = entries.indexOf(next)
            if (index >= 0) {
                entries.subList(index, entries.size).clear()
            }
            menu?.openItem = item
        }
    }
}
