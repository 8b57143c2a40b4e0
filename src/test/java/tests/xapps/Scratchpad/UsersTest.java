/*
 * Checks the Users action: listing users and adding them through addUserMethod. It also checks
 * that an incomplete entry or a login already in use is refused, and which groups the update panel
 * lists. addUser fills all four new-user fields and builds the name and mail address from the
 * login.
 */
package tests.xapps.Scratchpad;

import org.alnora.scratchpad.maintenance.actions.Users;

import com.opensymphony.xwork2.Action;

public class UsersTest extends ActionTestSupport {

	private Users users() {
		return (Users) action;
	}

	private String addUser(String login, String password) throws Exception {
		return run("/Users_addUserMethod.action", "newULogin", login, "newUPassword", password,
				"newUName", "User " + login, "newUMail", login + "@localhost");
	}

	public void testAddedUsersAreListedAndSignIn() throws Exception {
		assertEquals(Action.SUCCESS, run("/Users_listUsersMethod.action"));
		// The count is taken first because users added by other tests may already be in the store;
		// the message must then report that count plus two.
		int before = users().getUsersURI().size();
		String login = "u" + System.nanoTime();
		assertEquals(Action.SUCCESS, addUser(login, "secret"));
		assertEquals(Action.SUCCESS, addUser(login + "b", "secret"));
		run("/Users_listUsersMethod.action");
		assertEquals((before + 2) + " users found", users().getInformativeMessage());
		// A new user's URI is expected to be the users namespace followed by the login.
		assertTrue(users().getUsersURI().contains("http://www.alnora.org/users#" + login));
		// The new user must be able to sign in with the password it was given, in a fresh session.
		assertEquals(Action.SUCCESS, signIn(login, "secret"));
	}

	public void testMissingFieldGivesInput() throws Exception {
		// A missing field gives INPUT rather than ERROR, together with the fill-all-fields
		// message.
		assertEquals(Action.INPUT, addUser("nopassword", ""));
		assertEquals("ERROR: please fill all the fields.", users().getErrorMessage());
	}

	public void testTakenLoginGivesError() throws Exception {
		// demo already exists, so adding it again is expected to fail with a user handler
		// exception message.
		assertEquals(Action.ERROR, addUser("demo", "other"));
		assertTrue(users().getErrorMessage().startsWith("ERROR: user handler exception."));
	}

	public void testUpdatePanelListsTheGroups() throws Exception {
		assertEquals(Action.SUCCESS, run("/Users_showUpdateUserPanelMethod.action"));
		assertTrue(users().getGroups().contains("http://www.alnora.org/groups#editors"));
		// Exactly three groups are expected, with editors among them.
		assertEquals(3, users().getGroups().size());
	}
}
