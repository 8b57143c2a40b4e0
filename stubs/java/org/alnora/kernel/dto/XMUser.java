package org.alnora.kernel.dto;

import java.io.Serializable;
import java.net.URI;

/**
 * Stands in for the alnora kernel's user: its URI in the kernel store and its login as name.
 */
public class XMUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private final URI uri;
	private final String name;

	public XMUser(URI uri, String name) {
		this.uri = uri;
		this.name = name;
	}

	public URI getURI() {
		return uri;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
