/*
 * Checks signing in to Main with HTTP Basic credentials, and the title and version range that the
 * Scratchpad xApp publishes in its Spring context.
 */
package tests.xapps.Scratchpad;

import org.alnora.kernel.XAppInfoTrackKernelVersion;
import org.alnora.scratchpad.Constants;
import org.alnora.scratchpad.actions.Main;
import org.alnora.simpleimpl.utils.SpringAppContext;

import com.opensymphony.xwork2.Action;

public class MainTest extends ActionTestSupport {

	public void testSignInKeepsTheUserInTheSession() throws Exception {
		// signIn empties the session before it runs, so this run alone must put the user under
		// USER_KEY, and it must be the same object that Main exposes.
		assertEquals(Action.SUCCESS, signIn("demo", "xmedia"));
		assertEquals("demo", ((Main) action).getXMUser().getName());
		assertSame(((Main) action).getXMUser(), session.get(Constants.USER_KEY));
	}

	public void testWrongPasswordGivesError() throws Exception {
		// A wrong password gives ERROR and leaves no user in the session that signIn has just
		// emptied.
		assertEquals(Action.ERROR, signIn("demo", "wrong"));
		assertFalse(session.containsKey(Constants.USER_KEY));
	}

	public void testXAppAnnouncesItselfToTheKernel() {
		XAppInfoTrackKernelVersion info = SpringAppContext.getContext("Scratchpad").getBean(XAppInfoTrackKernelVersion.class);
		assertEquals("Scratchpad", info.getTitle());
		assertEquals("1.0", info.getVersion());
		assertEquals("1.0", info.getMinKernelVersion());
		assertEquals("1.9", info.getMaxKernelVersion());
	}
}
