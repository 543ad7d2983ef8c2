package l

import android.os.Handler

// A cascading popup: f is its Handler, h its entries, one for each open menu level.
class f_2(@JvmField val f: Handler) {
    @JvmField
    val h: ArrayList<e> = ArrayList()
}
