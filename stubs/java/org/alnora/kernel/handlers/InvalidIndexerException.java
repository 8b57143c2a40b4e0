package org.alnora.kernel.handlers;

/**
 * Stands in for the alnora kernel's InvalidIndexerException.
 */
public class InvalidIndexerException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidIndexerException(String message) {
		super(message);
	}
}
