/*
 * Three performance levels whose ordinals rise from LOW to HIGH.
 */
package o;

public enum PerformanceTier {
    LOW,
    MEDIUM,
    HIGH
}
