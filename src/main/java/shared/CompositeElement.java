/*
 * An element that exposes the elements it contains as a list.
 */
package shared;

import java.util.List;

public abstract interface CompositeElement
  extends Element
{
  public abstract List<Element> getElements();
}
