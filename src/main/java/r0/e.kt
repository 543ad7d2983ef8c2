/*
 * Declares nine lookups over Long arguments: o gives a segment's ranged URI, and each of the other
 * eight gives a Long.
 */
package r0

// The index of a media representation's segments.
interface e {
    fun o(value: Long): d0.j_2

    fun n(first: Long, second: Long): Long

    fun a(first: Long, second: Long): Long

    fun b(value: Long): Long

    fun f(first: Long, second: Long): Long

    fun j(first: Long, second: Long): Long

    fun u(): Long

    fun y(value: Long): Long

    fun z(first: Long, second: Long): Long
}
