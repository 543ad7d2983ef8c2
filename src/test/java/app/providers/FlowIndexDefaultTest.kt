package app.providers

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowIndexDefaultTest {
    // Runs a block that never suspends and gives its outcome.
    private fun run(block: suspend () -> Unit): Result<Unit> {
        var outcome: Result<Unit>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
        return outcome!!
    }

    private val received = ArrayList<Any?>()
    private val collector = object : j4.e {
        override suspend fun emit(value: Any?) {
            received.add(value)
        }
    }

    @Test
    fun pDeliversTheEmittedValuesInOrder() {
        val flow = ProviderRegistry { out: j4.e ->
            out.emit(1)
            out.emit(2)
        }
        assertTrue(run { flow.p(collector) }.isSuccess)
        assertEquals(listOf<Any?>(1, 2), received)
    }

    @Test
    fun pRethrowsAndReleasesTheCollectorWhenTheBlockThrows() {
        val failure = RuntimeException("block failed")
        var handed: j4.e? = null
        val flow = ProviderRegistry { out: j4.e ->
            handed = out
            throw failure
        }

        assertSame(failure, run { flow.p(collector) }.exceptionOrNull())
        assertTrue(run { handed!!.emit(3) }.exceptionOrNull() is IllegalStateException)
        assertTrue(received.isEmpty())
    }

    @Test
    fun singleSegmentIndex() {
        val uri = d0.j_2()
        val index: r0.e = ProviderRegistry(uri)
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
