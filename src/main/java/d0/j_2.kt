package d0

// A segment's ranged URI.
class j_2
