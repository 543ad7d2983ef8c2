package app.providers

// An IQ: the registry keeps such classes as Class objects.
interface t1_2
