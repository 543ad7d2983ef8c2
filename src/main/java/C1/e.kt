package C1

import com.xiaomi.push.service.U_2

// The codec of a video event channel; it wraps the event handler.
class e(@JvmField val handler: U_2)
