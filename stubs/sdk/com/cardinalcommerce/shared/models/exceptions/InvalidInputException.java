// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry): the exception
// its customization setters throw for an input they refuse.
package com.cardinalcommerce.shared.models.exceptions;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
