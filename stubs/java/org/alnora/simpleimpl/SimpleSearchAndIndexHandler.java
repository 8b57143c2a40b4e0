package org.alnora.simpleimpl;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ontoware.rdf2go.vocabulary.RDF;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidIndexException;
import org.alnora.kernel.handlers.InvalidIndexerException;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.XMSearchAndIndexHandler;
import org.alnora.kernel.indexers.IndexerException;

/**
 * Stands in for the alnora kernel's search and index handler: two indexers of one index each over the
 * kernel store. The knowledge-base query engine runs SPARQL selects; the reification indexer also
 * answers its own words: "?s ns:oneOf 'u1, u2'" keeps ?s to the listed statements, and isSubjectOf,
 * isPredicateOf and isObjectOf match rdf:subject, rdf:predicate and rdf:object of a reified statement.
 */
public class SimpleSearchAndIndexHandler implements XMSearchAndIndexHandler {

	private static final String KB_QUERY_ENGINE = "xmedia:indexers#kbQueryEngine";
	private static final String REIFICATION_INDEXER = "xmedia:indexers#reificationIndexer";
	private static final String INDEX = "/index";
	private static final Pattern ONE_OF = Pattern.compile("(\\?\\w+)\\s+\\w+:oneOf\\s+'([^']*)'");
	private static final String[][] ROLES = {
		{"isSubjectOf", RDF.subject.toSPARQL()},
		{"isPredicateOf", RDF.predicate.toSPARQL()},
		{"isObjectOf", RDF.object.toSPARQL()}};

	private KernelStore store;

	public void setStore(KernelStore store) {
		this.store = store;
	}

	public URI[] getAllIndexesByIndexerURI(URI indexer, XMUser user) throws InvalidUserException, InvalidIndexerException {
		store.check(user);
		if (!indexer.toString().equals(KB_QUERY_ENGINE) && !indexer.toString().equals(REIFICATION_INDEXER)) {
			throw new InvalidIndexerException("unknown indexer " + indexer);
		}
		return new URI[] {URI.create(indexer + INDEX)};
	}

	public String searchByIndex(URI index, String query, XMUser user)
			throws InvalidUserException, IndexerException, InvalidIndexException {
		store.check(user);
		String sparql;
		if (index.toString().equals(KB_QUERY_ENGINE + INDEX)) {
			sparql = query;
		} else if (index.toString().equals(REIFICATION_INDEXER + INDEX)) {
			sparql = reification(query);
		} else {
			throw new InvalidIndexException("unknown index " + index);
		}
		try {
			return store.select(sparql);
		} catch (RuntimeException e) {
			throw new IndexerException("bad query: " + e.getMessage());
		}
	}

	/**
	 * The reification indexer's words put into SPARQL.
	 */
	private static String reification(String query) {
		Matcher oneOf = ONE_OF.matcher(query);
		StringBuffer sparql = new StringBuffer();
		while (oneOf.find()) {
			StringBuilder values = new StringBuilder();
			for (String statement : oneOf.group(2).split(",")) {
				if (statement.trim().length() > 0) {
					values.append(" <").append(statement.trim()).append('>');
				}
			}
			oneOf.appendReplacement(sparql, Matcher.quoteReplacement("VALUES " + oneOf.group(1) + " {" + values + " }"));
		}
		oneOf.appendTail(sparql);
		String result = sparql.toString();
		for (String[] role : ROLES) {
			result = result.replaceAll("(\\?\\w+)\\s+\\w+:" + role[0] + "\\s+(\\?\\w+)", "$2 " + Matcher.quoteReplacement(role[1]) + " $1");
		}
		return result;
	}
}
