/*
 * Declares one query, r(), which an implementer answers with a Boolean.
 */
package W2

interface c_2 {
    fun r(): Boolean
}
