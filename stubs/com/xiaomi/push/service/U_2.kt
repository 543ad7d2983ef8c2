// Stand-in for a class of the push SDK, which can't be had here: the event handler of a channel.
package com.xiaomi.push.service

open class U_2(@JvmField val kind: Int)
