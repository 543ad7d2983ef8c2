package z3

// The messenger of the Flutter engine, a host: the caller hands it in.
interface f_2 {
    // Sets the handler for a channel name; a null handler removes it.
    fun setMessageHandler(channel: String, handler: Any?)
}
