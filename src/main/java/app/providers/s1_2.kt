package app.providers

// An extension: the registry keeps such classes as Class objects.
interface s1_2
