package org.alnora.kernel.handlers;

/**
 * Stands in for the alnora kernel's InvalidUserException.
 */
public class InvalidUserException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidUserException(String message) {
		super(message);
	}
}
