package C2

// Bitmap options: b is the format (0 for PNG, any other for JPEG), c the quality.
class b_2(@JvmField val b: Int, @JvmField val c: Int)
