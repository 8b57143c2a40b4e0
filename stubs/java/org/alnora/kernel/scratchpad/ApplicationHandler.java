package org.alnora.kernel.scratchpad;

import java.net.URI;

import org.alnora.kernel.dto.XMUser;

/**
 * Stands in for the alnora kernel's handler of the applications that open a bookmark.
 */
public interface ApplicationHandler {

	Application[] getApplications(URI bookmark, XMUser user);
}
