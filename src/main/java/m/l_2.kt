package m

import android.view.MenuItem

// Told when the pointer leaves a menu item.
interface l_2 {
    fun h(menu: l.i_2?, item: MenuItem?)
}
