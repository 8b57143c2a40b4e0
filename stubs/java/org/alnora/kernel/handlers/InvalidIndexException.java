package org.alnora.kernel.handlers;

/**
 * Stands in for the alnora kernel's InvalidIndexException.
 */
public class InvalidIndexException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidIndexException(String message) {
		super(message);
	}
}
