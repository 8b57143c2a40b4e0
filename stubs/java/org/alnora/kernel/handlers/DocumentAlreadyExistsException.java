package org.alnora.kernel.handlers;

/**
 * Stands in for the alnora kernel's DocumentAlreadyExistsException.
 */
public class DocumentAlreadyExistsException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocumentAlreadyExistsException(String message) {
		super(message);
	}
}
