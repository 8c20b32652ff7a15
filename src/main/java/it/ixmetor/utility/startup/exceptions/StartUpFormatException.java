/*
 * Checked exception that carries only a description, passed to Exception as its message.
 */
package it.ixmetor.utility.startup.exceptions;

public class StartUpFormatException extends Exception {

	public StartUpFormatException(String description){

		super(description);
	}
}
