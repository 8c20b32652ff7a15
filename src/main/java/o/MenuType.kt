package o

/** The section a drawer menu entry opens. */
typealias MenuType = MenuSection
