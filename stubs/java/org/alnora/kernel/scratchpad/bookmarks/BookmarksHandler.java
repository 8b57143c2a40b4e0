package org.alnora.kernel.scratchpad.bookmarks;

import java.net.URI;

import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;

/**
 * Stands in for the alnora kernel's handler of each user's bookmarks.
 */
public interface BookmarksHandler {

	URI[] listBookmarks(XMUser user) throws InvalidUserException;

	boolean isBookmarkInScratchpad(URI bookmark, XMUser user) throws InvalidUserException;

	void insertBookmarks(URI[] bookmarks, XMUser user) throws InvalidUserException;

	void deleteBookmark(URI bookmark, XMUser user) throws InvalidUserException;

	void deleteBookmarks(XMUser user) throws InvalidUserException;
}
