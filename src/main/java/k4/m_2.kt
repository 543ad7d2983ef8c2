package k4

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

// A collector bound to a context. It hands each value on to the collector that it wraps, until q()
// releases it.
class m_2(@JvmField val collector: FlowCollector<Any?>, @JvmField val context: CoroutineContext) : FlowCollector<Any?> {
    @JvmField
    var released: Boolean = false

    override suspend fun emit(value: Any?) {
        check(!released) { "The collector was released; no value is taken after the flow ends." }
        collector.emit(value)
    }

    fun q() {
        released = true
    }
}
