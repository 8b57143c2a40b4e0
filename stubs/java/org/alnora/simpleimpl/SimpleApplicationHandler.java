package org.alnora.simpleimpl;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.scratchpad.Application;
import org.alnora.kernel.scratchpad.ApplicationHandler;

/**
 * Stands in for the alnora kernel's application handler: the applications that the kernel context
 * lists, each a name and a URL pattern in which {0} stands for the URL-encoded bookmark.
 */
public class SimpleApplicationHandler implements ApplicationHandler {

	private List<Application> applications;

	public void setApplications(List<Application> applications) {
		this.applications = applications;
	}

	public Application[] getApplications(URI bookmark, XMUser user) {
		String encoded;
		try {
			encoded = URLEncoder.encode(bookmark.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		Application[] opening = new Application[applications.size()];
		for (int i = 0; i < opening.length; i++) {
			Application application = applications.get(i);
			opening[i] = new Application(application.getName(), application.getUrl().replace("{0}", encoded));
		}
		return opening;
	}
}
