package app.providers

// An IQ provider: the registry keeps such classes as instances.
interface w1_2
