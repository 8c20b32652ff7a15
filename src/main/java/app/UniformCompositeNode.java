/*
 * Specializes CompositeNode with both type parameters set to T, passing the child list to its
 * constructor.
 */
package app;

import java.util.List;

abstract class UniformCompositeNode<T> extends CompositeNode<T, T> {

    UniformCompositeNode(List<? extends Node<T>> list) {
        super(list);
    }
}
