/*
 * Gathers metadata and provenance for one document, named by the resource URI, into fields that a
 * view reads through getters. execute loads the user's sources and the document's RDF metadata
 * serialization. From that RDF it extracts the source, external id, inserting user and MIME type.
 * It then calls executeQueries, which runs a provenance query and a reification query through the
 * search index and joins their rows by statement URI. resource, searchIndex and sourceService must
 * be set before execute. Failures come back as "error", sometimes with an ERROR text placed in
 * infoMessage.
 */
package org.alnora.scratchpad.visualization.actions;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidIndexException;
import org.alnora.kernel.handlers.InvalidIndexerException;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.XMSearchAndIndexHandler;
import org.alnora.kernel.handlers.XMSourceHandler;
import org.alnora.kernel.indexers.IndexerException;
import org.alnora.scratchpad.actions.ScratchpadSupport;
import org.alnora.scratchpad.maintenance.SourceService;

public class WDocumentInfo extends ScratchpadSupport {
	
	private static final long serialVersionUID = -8380526932441333335L;

	/**
	 * Index handler used by both provenance queries; it is injected through setSearchIndex.
	 */
	private XMSearchAndIndexHandler searchIndex;
	
	// Information to return to the view.
	private List<String> subjects;
	/**
	 * Each entry is one statement triple joined with one of its provenance annotations, as built
	 * by buildValuesForExecutedQueries.
	 */
	private List<String> reificatedStatements;
	private String qResult;
	private String documentURI;
	private String documentSource;
	private String documentExternalID;
	private String documentRDFModel;
	private String documentMimeType;
	private String documentInsertingUser;
	private String resource;
	/**
	 * Source URIs the current user can access, loaded at the start of execute.
	 */
	private List<URI> sourcesForUser;
	private String infoMessage;
	private SourceService sourceService;

	// ========================================================================
	// MAIN METHODS
	// ========================================================================
	
	/**
	 * Loads the document metadata and its reificated statements.
	 * @return result of action.
	 * @throws Exception 
	 */
	public String execute() throws Exception {

		super.execute();
		XMUser user = this.getXMUser();
		this.infoMessage = "Document data for user " + user.getName()+" available.";
				
		// The sources are loaded before the resource URI is checked, so they are available to the
		// view even when the action returns "error".
		this.sourcesForUser = sourceService.getSources(user);
			
		XMSourceHandler sHandler = this.sourceService.getSourceHandler();
		URI uri;
		try {
			// The URI object is used only for the metadata lookup; on any parse failure the action
			// ends before anything is extracted.
			uri = new URI(this.resource);
		} catch (Exception x) {
			return "error";
		}
			
		this.documentRDFModel = sHandler.getDocumentMetadata(uri, user).getModelSerialization();
			
		// We save any document data we need.
		this.documentURI = this.resource;
		// getFieldValueFromRDF puts this.documentURI into its SPARQL query, so documentURI must be
		// assigned from resource just above, before these four calls run.
		documentSource = getFieldValueFromRDF(documentRDFModel, "source");
		documentExternalID = getFieldValueFromRDF(documentRDFModel, "extid");
		documentInsertingUser = getFieldValueFromRDF(documentRDFModel, "insuser");
		documentMimeType = getFieldValueFromRDF(documentRDFModel, "mime");

		// These placeholders are applied only after all lookups have finished, so the queries
		// always use the raw resource and never "Not available".
		if (!stringIsValid(this.documentURI)) {this.documentURI = "Not available";}
		if (!stringIsValid(this.documentSource)) {this.documentSource = "Not available";}
		if (!stringIsValid(this.documentExternalID)) {this.documentExternalID = "Not available";}
		if (!stringIsValid(this.documentInsertingUser)) {this.documentInsertingUser = "Not available";}
		if (!stringIsValid(this.documentMimeType)) {this.documentMimeType = "Not available";}
		
		// executeQueries checks the resource again and fills subjects and reificatedStatements; on
		// failure, infoMessage may already hold an ERROR text instead of the message set above.
		String queryResults = this.executeQueries();
		
		if ("error".equals(queryResults)) {
			return "error";
		}

		return "success";
	}
	
	public void setSearchIndex(XMSearchAndIndexHandler searchIndex) {
		this.searchIndex = searchIndex;
	}

	// ========================================================================
	// AUXILIARY METHODS
	// ========================================================================
	
	private String buildValuesForExecutedQueries(String xmlAsString) {

		// Maps each statement URI to its list of annotation strings, because one statement can
		// have several provenance rows.
		Map<String, List<String>> resultsForSecondQuery = new HashMap<String, List<String>>();
		
		// The process of reading the XML is always the same: We get the xmlAsString and parse it.
		Document xmlDoc = null;
		try {
			xmlDoc = DocumentHelper.parseText(xmlAsString);
		} catch (DocumentException de) {
			this.setInfoMessage("ERROR: wrong query result format.");
			return null;
		}
		if (xmlDoc == null) {
			this.setInfoMessage("ERROR: bad query result.");
			return null;
		}
		Element docRootElement = xmlDoc.getRootElement();
		Element resultsElement = docRootElement.element("results");
		
		this.subjects = new ArrayList<String>();
		this.reificatedStatements = new ArrayList<String>();

		// For each result
		for ( Iterator<Element> i = resultsElement.elementIterator(); i.hasNext(); ) {
		    Element result = i.next();
		    // A row with exactly one binding element is treated as a bare subject. A row with more
		    // bindings goes to the statement branch, and a row with none is skipped.
		    int bindingsCount = result.elements().size();
		    if (bindingsCount == 1) {
		    	// This is a subjects' query
		    	Element binding = result.elements().get(0);
		    	this.subjects.add(binding.getText());
		    } else if (bindingsCount > 0) {
		     // This is a reificated statements' query
		    	// For each binding
		    	String statement = "";
		    	String agent = "";
		    	String provenance = "";
		    	String certainty = "";
		    	String date = "";
		        for ( Iterator<Element> j = result.elementIterator(); j.hasNext(); ) {
		        	Element binding = j.next();
		        	// Binding names are compared without regard to case; the "subject" binding is
		        	// stored as the provenance value.
		        	if (binding.attribute("name").getText().compareToIgnoreCase("statement") == 0) {
		        		statement = binding.getText();
		        	} else if (binding.attribute("name").getText().compareToIgnoreCase("agent") == 0) {
		        		agent = binding.getText();
		        	} else if (binding.attribute("name").getText().compareToIgnoreCase("subject") == 0) {
		        		provenance = binding.getText();
		        	} else if (binding.attribute("name").getText().compareToIgnoreCase("confidence") == 0) {
		        		certainty = binding.getText();
		        	} else if (binding.attribute("name").getText().compareToIgnoreCase("date") == 0) {
		        		date = binding.getText();
		        	}
		        }
		        // Rows without a statement binding add nothing to the map.
		        if (stringIsValid(statement)) {
			        if (stringIsValid(date)) {
			        	try {
			        		// A numeric date is read as epoch milliseconds and shown with
			        		// Timestamp.toString, so "1000" becomes one second past the epoch in
			        		// the local zone. Text that does not parse is kept as it is.
			        		long timestampAsLong = Long.parseLong(date);
			        		Timestamp timestamp = new Timestamp(timestampAsLong);
			        		date = "|date=" + timestamp.toString();
			        	} catch (NumberFormatException e) {
			        		date = "|date=" + date;
			        	}
			        }
			        if (!stringIsValid(agent)) agent = ""; else agent = "|agent=" + agent;
			        if (!stringIsValid(provenance)) provenance = ""; else provenance = "|provenance=" + provenance;
			        if (!stringIsValid(certainty)) certainty = ""; else certainty = "|confidence=" + certainty;
			        // Example: agent "a", no provenance, certainty "0.8" and no date give
			        // "|agent=a|confidence=0.8". The next line strips the leading bar to give
			        // "agent=a|confidence=0.8".
			        String valueForStatement = agent + provenance + certainty + date;
			        if (valueForStatement.startsWith("|")) valueForStatement = valueForStatement.substring(1);
			        
			        // We add the statement to the external list of statements:
			        if (!resultsForSecondQuery.containsKey(statement)) {
			        	resultsForSecondQuery.put(statement, new ArrayList<String>());
			        }
			        resultsForSecondQuery.get(statement).add(valueForStatement);
		        }
		    }
		}
		
		// We prepare to run the second query.
		String URIs = "";
		// Joins the statement URIs with ", ": keys x and y build ", x, y", which becomes "x, y".
		// Their order follows HashMap iteration, and an empty map leaves an empty string.
		int statementsCount = resultsForSecondQuery.keySet().size();
		for (int i=0; i<statementsCount; i++) {
			URIs += ", " + resultsForSecondQuery.keySet().toArray()[i];
		}
		
		if (URIs.startsWith(", ")) URIs = URIs.substring(2);
		
		// The whole URI list goes into one quoted literal for the oneOf pattern, and the query
		// still runs when that list is empty.
		String query = "PREFIX xm_reification_indexer: <http://www.x.media-project.net/kernel/indexers/xm_reification_indexer#> " +
				"select ?uri ?subject ?predicate ?object " +
				"where { ?uri xm_reification_indexer:oneOf '" + URIs + "'. " +
				"?subject xm_reification_indexer:isSubjectOf ?uri. " +
				"?predicate xm_reification_indexer:isPredicateOf ?uri. " +
				"?object xm_reification_indexer:isObjectOf ?uri. " +
				"}";

		String indexerURI = "xmedia:indexers#reificationIndexer";
		
		// The reply replaces the first query's XML. A null reply returns null without setting
		// infoMessage.
		xmlAsString = this.executeGenericQueryWithIndexer(query, indexerURI);
		if (xmlAsString == null) return null;

		try {
			xmlDoc = DocumentHelper.parseText(xmlAsString);
		} catch (DocumentException de) {
			this.setInfoMessage("ERROR: wrong query result format.");
			return null;
		}
		if (xmlDoc == null) {
			this.setInfoMessage("ERROR: bad query result.");
			return null;
		}
		docRootElement = xmlDoc.getRootElement();
		resultsElement = docRootElement.element("results");
		
		// For each result
		for ( Iterator<Element> i = resultsElement.elementIterator(); i.hasNext(); ) {
		    Element result = i.next();
		    String statement = "";
		    String subject = "";
		    String predicate = "";
		    String object = "";
	    	// For each binding
	        for ( Iterator<Element> j = result.elementIterator(); j.hasNext(); ) {
	        	Element binding = j.next();
	        	// The "uri" binding holds the statement URI, which matches the keys taken from the
	        	// first query's "statement" bindings.
	        	if (binding.attribute("name").getText().compareToIgnoreCase("uri")==0) {
	        		statement = binding.getText();
	        	} else if (binding.attribute("name").getText().compareToIgnoreCase("subject")==0) {
	        		subject = binding.getText();
	        	} else if (binding.attribute("name").getText().compareToIgnoreCase("predicate")==0) {
	        		predicate = binding.getText();
	        	} else if (binding.attribute("name").getText().compareToIgnoreCase("object")==0) {
	        		object = binding.getText();
	        	}
	        }
	    	         
	        if (stringIsValid(statement)) {
		        // Builds "subject=s|predicate=p|object=o" in the same way as the annotation
		        // strings above, dropping any empty parts.
		        if (!stringIsValid(subject)) subject = ""; else subject = "|subject=" + subject;
		        if (!stringIsValid(predicate)) predicate = ""; else predicate = "|predicate=" + predicate;
		        if (!stringIsValid(object)) object = ""; else object = "|object=" + object;
		        String valueForStatement = subject + predicate + object;
			    if (valueForStatement.startsWith("|")) valueForStatement = valueForStatement.substring(1);
			        
		        // We Have to add the reification elements to every statements.
		        List<String> valuesForStatement = resultsForSecondQuery.get(statement);
		        if (valuesForStatement != null) {
			        for (int k=0; k<valuesForStatement.size();k++) {
			        	this.reificatedStatements.add(valueForStatement + "|" + valuesForStatement.get(k));
			        }
		        }
		    }
		}
		
		return "success";
	}

	/**
	 * 
	 * We resolve the query against the given index and return the result.
	 * 
	 * @param query
	 * One query to execute.
	 * @param indexerURI
	 * The URI that identifies the index to use for the query.
	 * 
	 * @returns The xml-as-string response for the query against the index.
	 */
	private String executeGenericQueryWithIndexer(String query, String indexerURI) {
		try {
			// Only the first index registered under the given indexer URI is queried.
			URI searchIndexerURI = this.searchIndex.getAllIndexesByIndexerURI(new URI(indexerURI), this.getXMUser())[0];
			return this.searchIndex.searchByIndex(searchIndexerURI, query, this.getXMUser());
		} catch (RemoteException e) {
			return null;
		} catch (InvalidUserException e) {
			return null;
		} catch (InvalidIndexerException e) {
			return null;
		} catch (URISyntaxException e) {
			return null;
		} catch (IndexerException e) {
			return null;
		} catch (InvalidIndexException e) {
			return null;
		}
	}

	/**
	 * Executes the provenance query for the current resource and builds
	 * the subject and reificated statement lists from its result.
	 * 
	 * @return
	 * "success" or "error".
	 */
	public String executeQueries() {
		
		// The resource is checked as a URI before it is placed between angle brackets in the
		// SPARQL text below.
		if (this.resource == null) {
			return "error";
		}
		try {
			new URI(this.resource);
		} catch (URISyntaxException e) {
			return "error";
		}
		
		// Each OPTIONAL can leave a variable unbound, so a row can carry anywhere from one to five
		// bindings; buildValuesForExecutedQueries relies on this to tell subjects from statements.
		String query = "PREFIX metaknow: <http://www.x-media.org/ontologies/metaknow#> " +
				       "SELECT distinct ?subject ?confidence ?date ?agent ?statement " + 
				       "WHERE { ?subject metaknow:source <" + this.resource + ">. " + 
				       "OPTIONAL { ?subject metaknow:agent ?agent. } " +
				       "OPTIONAL { ?subject metaknow:confidence_degree ?confidence. } " +
				       "OPTIONAL { ?subject metaknow:creation_time ?date. } " +
				       "OPTIONAL { ?statement metaknow:has_Provenance ?subject. } " +
				       "}";

		String indexerURI = "xmedia:indexers#kbQueryEngine";

		String result = this.executeGenericQueryWithIndexer(query, indexerURI);
		if (result == null) {
			return "error";
		}
		
		// A null result means parsing or the second query failed; the lists may then be only
		// partly filled.
		if (this.buildValuesForExecutedQueries(result) == null) {
			return "error";
		}
		
		return "success";
	}

	// ========================================================================
	// SMALL AUXILIARY METHODS
	// ========================================================================

	// Getters and Setters
	
	public List<String> getSubjects() {
		return subjects;
	}

	public List<String> getReificatedStatements() {
		return reificatedStatements;
	}

	public String getQResult() {
		return qResult;
	}

	public void setQResult(String result) {
		qResult = result;
	}

	public String getDocumentURI() {
		return documentURI;
	}

	public String getDocumentSource() {
		return documentSource;
	}

	public String getDocumentExternalID() {
		return documentExternalID;
	}

	public String getDocumentRDFModel() {
		return documentRDFModel;
	}

	public String getDocumentMimeType() {
		return documentMimeType;
	}

	public String getDocumentInsertingUser() {
		return documentInsertingUser;
	}

	// We use this variable to load the document resource given
	// as a request parameter.
	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	/**
	 * Returns false only for null or the empty string; whitespace-only text counts as valid.
	 */
	public boolean stringIsValid(String string) {
		if (string == null) {
			return false;
		}		
		return (string.length() > 0);
	}
	
	public List<URI> getSourcesForUser() {
		return this.sourcesForUser;
	}

	public String getInfoMessage() {
		return infoMessage;
	}

	public void setInfoMessage(String infoMessage) {
		this.infoMessage = infoMessage;
	}
	
	public SourceService getSourceService() {
		return sourceService;
	}
	
	public void setSourceService(SourceService sourceService) {
		this.sourceService = sourceService;
	}
	
	/**
	 * An auxiliary method to get the information we need about
	 * the document, parsing it from RDF.
	 */
	private String getFieldValueFromRDF(String serializedRDF, String field) {
		  	// A new model is created and parsed on every call, so execute parses the same
		  	// serialization four times.
		  	Model model = RDF2Go.getModelFactory().createModel();
			model.open(); 
			String result = "";

			try {
				// Read failures are only printed, so the query then runs on the model as it
				// stands, which usually yields "".
				model.readFrom(new StringReader(serializedRDF));
			} catch (ModelRuntimeException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The predicate is the infrastructure namespace followed by the field name, so "mime"
			// selects the document's MIME property.
			QueryResultTable tab = model.sparqlSelect("SELECT ?result " +
					"WHERE {" +
					"<" + this.documentURI + "> <http://www.alnora.org/infrastructure#" + field + "> ?result"+
					"}");
			
			ClosableIterator<QueryRow> iter = tab.iterator();
			QueryRow row;
			// When several rows match, the last one wins; when none match, the result stays "".
			while (iter.hasNext()) { 
				row = iter.next(); 
				result = row.getLiteralValue("result");
			}
			// The iterator and the model are both closed before returning, once the value has been
			// copied out.
			iter.close();
			model.close();
			return result;
		}
}
