package j4

// A flow: p runs it against a collector.
interface d_2 {
    suspend fun p(collector: e)
}
