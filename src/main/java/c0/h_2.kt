package c0

// Receives the outcome of a SQLite operation.
interface h_2 {
    fun c(details: Any?, message: String?)

    fun d(value: Any?)
}
