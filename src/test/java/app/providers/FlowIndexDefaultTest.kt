/*
 * Checks three roles of ProviderRegistry. Built from a block, it acts as a flow that runs the
 * block each time it is collected. Built from a ranged URI, it acts as a segment index. Built
 * bare, it resolves a default. The flow tests pin both the order of values and the failure path.
 */
package app.providers

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowIndexDefaultTest {
    @Test
    fun collectDeliversTheEmittedValuesInOrder() {
        val flow = ProviderRegistry { out: FlowCollector<Any?> ->
            out.emit(1)
            out.emit(2)
        }
        assertEquals(listOf<Any?>(1, 2), runBlocking { flow.toList() })
    }

    @Test
    fun collectRethrowsAndReleasesTheCollectorWhenTheBlockThrows() {
        val failure = RuntimeException("block failed")
        // Keeps the collector that the block was handed, so it can be tried again after the flow
        // has ended.
        var handed: FlowCollector<Any?>? = null
        val received = ArrayList<Any?>()
        val flow = ProviderRegistry { out: FlowCollector<Any?> ->
            handed = out
            throw failure
        }

        assertSame(failure, runCatching { runBlocking { flow.collect { received.add(it) } } }.exceptionOrNull())
        // A later emit must throw IllegalStateException, which shows the handed collector is
        // released even when the block throws.
        assertTrue(runCatching { runBlocking { handed!!.emit(3) } }.exceptionOrNull() is IllegalStateException)
        assertTrue(received.isEmpty())
    }

    @Test
    fun singleSegmentIndex() {
        val uri = d0.j_2()
        val index: r0.e = ProviderRegistry(uri)
        // With this index, o(0) is the URI itself, f(0, 5000) gives the full 5000, and y and z
        // each count one segment.
        assertSame(uri, index.o(0))
        assertEquals(5000L, index.f(0, 5000))
        assertEquals(1L, index.y(5000))
        assertEquals(1L, index.z(5000, 0))
        assertEquals(-9223372036854775807L, index.n(0, 5000))
    }

    @Test
    fun resolveDefaultGivesTheDefault() {
        assertSame(e0.i_2.a, ProviderRegistry().resolveDefault(S.z_2()))
    }
}
