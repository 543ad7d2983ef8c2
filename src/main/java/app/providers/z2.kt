package app.providers

// An event channel: name on messenger, with codec.
class z2(@JvmField val messenger: z3.f_2, @JvmField val name: String, @JvmField val codec: J3.m_2) {
    // Sets handler as the messenger's handler for this channel's name.
    fun M(handler: p0_2?) {
        messenger.setMessageHandler(name, handler)
    }
}
