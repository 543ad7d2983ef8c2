package l

// One open level of a cascading popup: b is its menu.
class e(@JvmField val b: i_2)
