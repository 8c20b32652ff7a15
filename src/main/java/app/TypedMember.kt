package app

/** A member that gives values of type [V]. */
interface TypedMember<V>
