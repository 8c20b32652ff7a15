/*
 * Gives lookups on a module: typed values by key, package views by qualified name, and qualified
 * names filtered by a name predicate.
 */
package o;

import java.util.Collection;
import java.util.List;

public interface ModuleDeclaration extends Declaration {

    <T> T get(NamedKey<T> key);

    PackageView get(QualifiedName identifier);

    Collection<QualifiedName> find(QualifiedName identifier, Mapper<? super SimpleName, Boolean> predicate);

    boolean matches(ModuleDeclaration other);

    List<ModuleDeclaration> children();

    BuiltIns builtIns();
}
