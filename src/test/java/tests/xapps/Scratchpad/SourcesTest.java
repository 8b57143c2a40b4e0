/*
 * Checks the Sources action: adding file-system sources, listing them with their metadata, and
 * asking for confirmation before creating a missing folder. It also checks refusal when there is
 * no user or no name, and adding a document to a source only once. Each setUp picks a fresh name
 * and a fresh temporary folder and builds from them the source URI the tests expect. addSource
 * sends the type, name and displacement fields to whichever Sources method it is given.
 */
package tests.xapps.Scratchpad;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.alnora.scratchpad.maintenance.actions.Sources;

import com.opensymphony.xwork2.Action;

public class SourcesTest extends ActionTestSupport {

	private String name;
	private URI source;
	private File folder;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// The nanosecond clock makes the name unique to this run, so no source added earlier can
		// already hold it.
		name = "s" + System.nanoTime();
		// The type fs and the name give the expected URI; for example, the name s42 gives
		// xmedia:source#fs_s42.
		source = URI.create("xmedia:source#fs_" + name);
		folder = Files.createTempDirectory("scratchpad").toFile();
	}

	private Sources sources() {
		return (Sources) action;
	}

	private String addSource(String method, File displacement) throws Exception {
		return run("/Sources_" + method + ".action", "newSourceType", "fs", "newSourceName", name,
				"newSourceDisplacement", displacement.getPath());
	}

	public void testSourceInAnExistingFolderIsListedWithItsMetadata() throws Exception {
		assertEquals(Action.SUCCESS, addSource("addNewSourceMethod", folder));
		assertEquals(Action.SUCCESS, run("/Sources.action"));
		assertTrue(sources().getSources().contains(source));
		// The metadata of the listed source, read as text, is expected to contain the folder path
		// that was given as the displacement.
		assertTrue(sources().getSourcesMeta().get(source).contains(folder.getPath()));
	}

	public void testMissingFolderIsConfirmedThenCreated() throws Exception {
		// The parent of this path is a regular file that createTempFile has just made, so no
		// directory can be created here.
		File underFile = new File(File.createTempFile("scratchpad", ".txt"), "new");
		assertEquals(Action.ERROR, addSource("createDisplacementAndAddSourceMethod", underFile));
		assertTrue(sources().getActionResultMessage().startsWith("ERROR: cannot create the displacement"));

		File missing = new File(folder, "new");
		// For a folder that does not exist, addNewSourceMethod answers "confirmCreateDisplacement"
		// and creates nothing. The create method then makes the folder and adds the source.
		assertEquals("confirmCreateDisplacement", addSource("addNewSourceMethod", missing));
		assertFalse(missing.exists());
		assertEquals(Action.SUCCESS, addSource("createDisplacementAndAddSourceMethod", missing));
		assertTrue(missing.isDirectory());
		run("/Sources.action");
		assertTrue(sources().getSources().contains(source));
	}

	public void testSourcesCannotBeListedWithoutAUser() throws Exception {
		// With the session emptied and the Authorization header removed, the action has no user,
		// and listing is expected to fail.
		session.clear();
		request.removeHeader("Authorization");
		assertEquals(Action.ERROR, run("/Sources.action"));
		assertEquals("ERROR: cannot list the sources", sources().getActionResultMessage());
	}

	public void testEmptyNameIsRefused() throws Exception {
		// The folder exists, so only the empty name can cause the refusal checked here.
		name = "";
		assertEquals(Action.ERROR, addSource("addNewSourceMethod", folder));
		assertTrue(sources().getActionResultMessage().startsWith("Arguments provided are not valid."));
	}

	public void testDocumentIsAddedOnceToTheChosenSource() throws Exception {
		addSource("addNewSourceMethod", folder);
		assertEquals(Action.SUCCESS, run("/Sources_showAddNewDocumentMethod.action"));
		assertTrue(sources().getSources().contains(source));
		// Without targetSource this step gives ERROR; the next line shows that it succeeds once a
		// source is named.
		assertEquals(Action.ERROR, run("/Sources_showDefineDocumentNameMethod.action"));
		assertEquals(Action.SUCCESS, run("/Sources_showDefineDocumentNameMethod.action", "targetSource", source.toString()));

		// A first add of report.pdf sets lastAddedDocumentURI. The same extID added again to the
		// same source gives ERROR with "document already exists!".
		assertEquals(Action.SUCCESS, run("/Sources_addDocumentToSourceMethod.action",
				"targetSource", source.toString(), "newDocumentExtID", "report.pdf"));
		assertEquals("Document added", sources().getActionResultMessage());
		assertNotNull(sources().getLastAddedDocumentURI());

		assertEquals(Action.ERROR, run("/Sources_addDocumentToSourceMethod.action",
				"targetSource", source.toString(), "newDocumentExtID", "report.pdf"));
		assertTrue(sources().getActionResultMessage().startsWith("ERROR: document already exists!"));
	}
}
