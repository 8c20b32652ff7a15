/*
 * Declares no members, so it only names a distinct subtype of BaseHandle.
 */
package o;

public interface ShutdownHandle extends BaseHandle {

}
