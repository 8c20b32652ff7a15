/*
 * Pairs each status with a string code: zero for none, negatives for error and internet, and
 * positive codes for device, maintenance and update states.
 */
package o;

import java.io.Serializable;

public enum StatusCode implements Serializable {
    NONE("0"),
    ERROR("-1"),
    INTERNET("-2"),
    DEVICE_NOT_SUPPORTED_BLOCKED("1"),
    MAINTENANCE_ONGOING("2"),
    UPDATE_MANDATORY("3"),
    MAINTENANCE_SCHEDULED("4"),
    UPDATE_OPTIONAL("5"),
    DEVICE_NOT_SUPPORTED_ALERT("6");

    public String value;

    StatusCode(String value) {
        this.value = value;
    }
}
