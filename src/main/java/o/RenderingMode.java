/*
 * Lists the three rendering choices: automatic, hardware or software.
 */
package o;

public enum RenderingMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE
}
