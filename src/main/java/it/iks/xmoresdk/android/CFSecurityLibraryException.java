/*
 * Checked exception with a message and an optional cause; XSecCreateMorePkt declares it in its
 * throws clause.
 */
package it.iks.xmoresdk.android;

public class CFSecurityLibraryException extends Exception {
  private static final long serialVersionUID = 1L;

  public CFSecurityLibraryException(final String message) {
    super(message);
  }

  public CFSecurityLibraryException(final String message, final Throwable cause) {
    super(message, cause);
  }

}
