package f0

// A LinkedHashMap with the given initial capacity, load factor and access order.
class d_2(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<Any?, Any?>(initialCapacity, loadFactor, accessOrder)
