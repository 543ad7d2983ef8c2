package y3

// The reply to one method call, handed in by the Flutter engine.
interface f_2 {
    // Replies with an error.
    fun a(details: Any?, code: String, message: String?)

    // Says that the method is not implemented.
    fun b()

    // Replies with success.
    fun d(value: Any?)
}
