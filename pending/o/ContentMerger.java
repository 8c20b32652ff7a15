/*
 * Declares a merger that absorbs content parts by walking a list iterator.
 */
package o;

import java.util.ListIterator;

interface ContentMerger {
    void absorb(ListIterator<ContentPart> contents);
}
