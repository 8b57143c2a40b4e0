/*
 * Checks WDocumentInfo for a document that has provenance data and for one just added through
 * Sources, which has no subjects and no reified statements. It also checks that the action still
 * answers when the session is emptied and gives ERROR when no resource is given.
 */
package tests.xapps.Scratchpad;

import java.sql.Timestamp;
import java.util.Arrays;

import org.alnora.scratchpad.maintenance.actions.Sources;
import org.alnora.scratchpad.visualization.actions.WDocumentInfo;

import com.opensymphony.xwork2.Action;

/**
 * The document xmedia:document#report and its provenance come from src/test/resources/provenance.rdf,
 * which the build names in the kernel's data-file setting.
 */
public class WDocumentInfoTest extends ActionTestSupport {

	private WDocumentInfo info() {
		return (WDocumentInfo) action;
	}

	public void testDocumentWithProvenance() throws Exception {
		assertEquals(Action.SUCCESS, run("/WDocumentInfo.action", "resource", "xmedia:document#report"));
		assertEquals("xmedia:source#fs_reports", info().getDocumentSource());
		assertEquals("report.pdf", info().getDocumentExternalID());
		assertEquals("demo", info().getDocumentInsertingUser());
		assertEquals("application/pdf", info().getDocumentMimeType());
		assertEquals(Arrays.asList("urn:provenance:mention"), info().getSubjects());
		// Each reified statement comes back as one string of name=value pairs joined by '|'. The
		// date is the toString of a java.sql.Timestamp, which uses the JVM's default time zone.
		assertEquals(Arrays.asList("subject=urn:part:engine|predicate=urn:relation:partOf|object=urn:part:turbine"
				+ "|agent=annotator|provenance=urn:provenance:annotation|confidence=0.9|date=" + new Timestamp(1230768000000L)), info().getReificatedStatements());
	}

	public void testNewSessionAndMissingResource() throws Exception {
		session.clear();
		// With the session emptied, a run that is given a resource still succeeds; a run with no
		// resource gives ERROR.
		assertEquals(Action.SUCCESS, run("/WDocumentInfo.action", "resource", "xmedia:document#report"));
		assertEquals(Action.ERROR, run("/WDocumentInfo.action"));
	}

	public void testDocumentWithoutProvenance() throws Exception {
		String name = "info" + System.nanoTime();
		// The temporary directory already exists, so the source is added at once, without the
		// confirm step that SourcesTest checks.
		run("/Sources_addNewSourceMethod.action", "newSourceType", "fs", "newSourceName", name,
				"newSourceDisplacement", System.getProperty("java.io.tmpdir"));
		run("/Sources_addDocumentToSourceMethod.action", "targetSource", "xmedia:source#fs_" + name, "newDocumentExtID", "notes.txt");
		// The document URI is read from the Sources action here, because the next run replaces the
		// action field.
		String document = ((Sources) action).getLastAddedDocumentURI();

		assertEquals(Action.SUCCESS, run("/WDocumentInfo.action", "resource", document));
		// The added document notes.txt is expected to have the MIME type text/plain and demo, the
		// signed-in user, as its inserting user.
		assertEquals("text/plain", info().getDocumentMimeType());
		assertEquals("demo", info().getDocumentInsertingUser());
		assertTrue(info().getSubjects().isEmpty());
		assertTrue(info().getReificatedStatements().isEmpty());
	}
}
