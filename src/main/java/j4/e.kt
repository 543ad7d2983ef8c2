package j4

// A flow collector: takes each emitted value.
interface e {
    suspend fun emit(value: Any?)
}
