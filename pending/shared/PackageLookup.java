/*
 * Defines a lookup from a package name to a list of strings, with a shared implementation that
 * returns an empty list for any non-null name.
 */
package shared;


import o.NullChecks;
import java.util.List;

public abstract interface PackageLookup
{
  public abstract List<String> getPackages(String packageFqName);
  
  public static final class EmptyLookup
    implements PackageLookup
  {
    /**
     * Sole instance, since the private constructor blocks any other.
     */
    public static final EmptyLookup INSTANCE = new EmptyLookup();
    
    private EmptyLookup() {}
    
    @Override
    public final List<String> getPackages(String packageFqName)
    {
      NullChecks.requireParameter(packageFqName, "packageFqName");
      return (List) EmptyCollections.EMPTY_LIST;
    }
  }
}
