package org.alnora.kernel.handlers;

/**
 * Stands in for the alnora kernel's InvalidSourceException.
 */
public class InvalidSourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidSourceException(String message) {
		super(message);
	}
}
