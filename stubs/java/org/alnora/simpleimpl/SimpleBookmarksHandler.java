package org.alnora.simpleimpl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.scratchpad.bookmarks.BookmarksHandler;

/**
 * Stands in for the alnora kernel's bookmarks handler: each user's bookmarks in the order added.
 */
public class SimpleBookmarksHandler implements BookmarksHandler {

	private final Map<URI, List<URI>> bookmarks = new HashMap<URI, List<URI>>();
	private KernelStore store;

	public void setStore(KernelStore store) {
		this.store = store;
	}

	private List<URI> of(XMUser user) throws InvalidUserException {
		store.check(user);
		List<URI> list = bookmarks.get(user.getURI());
		if (list == null) {
			list = new ArrayList<URI>();
			bookmarks.put(user.getURI(), list);
		}
		return list;
	}

	public synchronized URI[] listBookmarks(XMUser user) throws InvalidUserException {
		return of(user).toArray(new URI[0]);
	}

	public synchronized boolean isBookmarkInScratchpad(URI bookmark, XMUser user) throws InvalidUserException {
		return of(user).contains(bookmark);
	}

	public synchronized void insertBookmarks(URI[] added, XMUser user) throws InvalidUserException {
		of(user).addAll(Arrays.asList(added));
	}

	public synchronized void deleteBookmark(URI bookmark, XMUser user) throws InvalidUserException {
		of(user).remove(bookmark);
	}

	public synchronized void deleteBookmarks(XMUser user) throws InvalidUserException {
		of(user).clear();
	}
}
