package org.alnora.kernel.scratchpad;

/**
 * Stands in for the alnora kernel's application: a name and the URL that opens it.
 */
public class Application {

	private final String name;
	private final String url;

	public Application(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
