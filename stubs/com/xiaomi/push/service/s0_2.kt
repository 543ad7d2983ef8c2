// Stand-in for a class of the push SDK, which can't be had here: an extension provider is a
// subclass of it.
package com.xiaomi.push.service

open class s0_2(@JvmField val kind: Int)
