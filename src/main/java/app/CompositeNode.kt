package app

/** A node made of child nodes of [T], giving a [U]. */
abstract class CompositeNode<T, U>(val children: List<Node<T>>)
