package e0

import com.xiaomi.push.service.U_2

// The map that ProviderRegistry.createEmptyMap() makes for a config.
class b_2(@JvmField val config: p2.c_2, @JvmField val handler: U_2, @JvmField val map: HashMap<Any?, Any?>)
