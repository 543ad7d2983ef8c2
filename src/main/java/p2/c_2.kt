package p2

// A config.
class c_2
