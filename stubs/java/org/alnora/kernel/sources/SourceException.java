package org.alnora.kernel.sources;

/**
 * Stands in for the alnora kernel's SourceException.
 */
public class SourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public SourceException(String message) {
		super(message);
	}
}
