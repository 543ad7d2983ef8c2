package z3

import app.providers.n0_2

// Handles the method calls that arrive on one channel.
interface m_2 {
    fun e(call: n0_2, result: y3.f_2)
}
