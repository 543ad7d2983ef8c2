package l

// A menu item.
class j_2
