/*
 * Checks the Bookmarks action's insert, listing, remove and removeAll methods, and the
 * applications it offers for a bookmark. Each run goes through struts with demo signed in by the
 * inherited setUp. The assertions read the results from the action object of the latest run
 * through the inherited action field.
 */
package tests.xapps.Scratchpad;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.alnora.kernel.scratchpad.Application;
import org.alnora.scratchpad.bookmarks.BkBean;
import org.alnora.scratchpad.bookmarks.actions.Bookmarks;
import org.alnora.simpleimpl.utils.SpringAppContext;

import com.opensymphony.xwork2.Action;

public class BookmarksTest extends ActionTestSupport {

	/**
	 * These are the URIs the tests expect back after the strings "urn:bookmark:a" and
	 * "urn:bookmark:b" are inserted.
	 */
	private static final URI A = URI.create("urn:bookmark:a");
	private static final URI B = URI.create("urn:bookmark:b");

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Runs after super.setUp so that demo is signed in when removeAll runs, and every test
		// then starts from an empty list.
		run("/Bookmarks_removeAll.action");
	}

	/**
	 * Reads the list from the action of the latest run, so it is only meaningful after a
	 * Bookmarks_ method has run.
	 */
	private List<URI> bookmarks() {
		return ((Bookmarks) action).getBookmarks();
	}

	public void testAddedBookmarksAreListedInOrder() throws Exception {
		// The padded " urn:bookmark:a " is expected to come back equal to A, so insert must trim
		// its parameter before it makes the URI.
		assertEquals(Action.SUCCESS, run("/Bookmarks_insert.action", "bookmark", " urn:bookmark:a "));
		assertEquals(Action.SUCCESS, run("/Bookmarks_insert.action", "bookmark", "urn:bookmark:b"));
		// The list is expected in the order the bookmarks were inserted: A, then B.
		assertEquals(Action.SUCCESS, run("/Bookmarks_execute.action"));
		assertEquals(Arrays.asList(A, B), bookmarks());
	}

	public void testBlankAndDuplicateBookmarksAreRefused() throws Exception {
		// A value that is only whitespace is refused with ERROR and the message "bookmark cannot
		// be null", so blank counts as missing.
		assertEquals(Action.ERROR, run("/Bookmarks_insert.action", "bookmark", " "));
		assertEquals(Arrays.asList("bookmark cannot be null"), ((Bookmarks) action).getActionErrors());
		run("/Bookmarks_insert.action", "bookmark", "urn:bookmark:a");
		// Inserting a bookmark that is already held gives ERROR and leaves the list as it was.
		assertEquals(Action.ERROR, run("/Bookmarks_insert.action", "bookmark", "urn:bookmark:a"));
		assertEquals(Arrays.asList("bookmark urn:bookmark:a already in current user's scratchpad."),
				((Bookmarks) action).getActionErrors());
		// This reads from the action of the refused insert, so a run that ends in ERROR is still
		// expected to fill getBookmarks.
		assertEquals(Arrays.asList(A), bookmarks());
	}

	public void testRemoveOneThenAll() throws Exception {
		run("/Bookmarks_insert.action", "bookmark", "urn:bookmark:a");
		run("/Bookmarks_insert.action", "bookmark", "urn:bookmark:b");
		// remove takes out only the bookmark it is given and keeps the rest in their order.
		assertEquals(Action.SUCCESS, run("/Bookmarks_remove.action", "bookmark", "urn:bookmark:a"));
		assertEquals(Arrays.asList(B), bookmarks());
		assertEquals(Action.SUCCESS, run("/Bookmarks_removeAll.action"));
		assertTrue(bookmarks().isEmpty());
	}

	public void testApplicationsOpenTheBookmark() throws Exception {
		// execute with a bookmark parameter fills getApplications for it. One application is
		// expected, and its URL carries the bookmark URL-encoded, with ':' written as %3A.
		run("/Bookmarks_execute.action", "bookmark", "urn:bookmark:a");
		List<Application> applications = ((Bookmarks) action).getApplications();
		assertEquals(1, applications.size());
		assertEquals("Document info", applications.get(0).getName());
		assertEquals("WDocumentInfo.action?resource=urn%3Abookmark%3Aa", applications.get(0).getUrl());

		// The bkBean from the Scratchpad Spring context builds the same URLs outside an action
		// once it has a bookmark and a user. The user here is the one the last action signed in.
		BkBean row = (BkBean) SpringAppContext.getContext("Scratchpad").getBean("bkBean");
		row.setBookmark("urn:bookmark:b");
		row.setUser(((Bookmarks) action).getXMUser());
		assertEquals("WDocumentInfo.action?resource=urn%3Abookmark%3Ab", row.getApplications()[0].getUrl());
	}
}
