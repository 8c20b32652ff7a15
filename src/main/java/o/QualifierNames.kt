package o

/** Where a default type qualifier applies. */
enum class QualifierKind

/** The qualifiers that apply by default. */
class QualifierSet
