/*
 * IOException subtype carrying only a message, visible within this package.
 */
package app;

import java.io.IOException;

final class DataReadException extends IOException {

    DataReadException(String message) {
        super(message);
    }
}
