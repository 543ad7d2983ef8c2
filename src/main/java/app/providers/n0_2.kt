package app.providers

// A method call: b_3 is its method name.
class n0_2(@JvmField var b_3: Any?)
