package S

// A state.
class z_2
