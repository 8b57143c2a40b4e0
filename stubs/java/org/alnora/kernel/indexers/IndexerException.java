package org.alnora.kernel.indexers;

/**
 * Stands in for the alnora kernel's IndexerException.
 */
public class IndexerException extends Exception {

	private static final long serialVersionUID = 1L;

	public IndexerException(String message) {
		super(message);
	}
}
