package org.alnora.kernel.handlers;

/**
 * Stands in for the alnora kernel's UserHandlerException.
 */
public class UserHandlerException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserHandlerException(String message) {
		super(message);
	}
}
