/*
 * Handles maintenance requests for sources: it lists the sources the current user can see with
 * their metadata, adds new file system sources, and adds documents to an existing source. Request
 * values arrive through the setters, and each *Method call reads them and calls the injected
 * SourceService. Each call then reports through actionResultMessage plus a result string such as
 * "success", "error" or "confirmCreateDisplacement". buildSourceList fills sources and
 * sourcesMeta, which the getters expose to the view. Adding a source starts at addNewSourceMethod,
 * which asks for confirmation when the folder is missing so createDisplacementAndAddSourceMethod
 * can create it first; both paths end in tryAddNewSource.
 */
package org.alnora.scratchpad.maintenance.actions;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.DocumentAlreadyExistsException;
import org.alnora.kernel.handlers.InvalidSourceException;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.sources.SourceException;
import org.alnora.scratchpad.actions.ScratchpadSupport;
import org.alnora.scratchpad.maintenance.SourceService;
import org.alnora.simpleimpl.InfrastructureOntologySupport;
import org.alnora.simpleimpl.utils.SemUtils;

public class Sources extends ScratchpadSupport {
	private static final long serialVersionUID = -6400078440269709603L;
	
	private static final Log LOG = LogFactory.getLog(Sources.class);
    
    /**
     * Charset used to URL-encode source names here and user logins in Users.
     */
    public static String ENCODING = "UTF-8";

    /**
     * Filled by buildSourceList; null when the service returned no list, which the callers turn
     * into an error result.
     */
    List<URI> sources;
	/**
	 * Injected through setSourceService and needed by every path that lists sources or adds a
	 * source or a document.
	 */
	SourceService sourceService;    
    /**
     * Maps each listed source to the metadata string the service returns for it; replaced by a
     * fresh empty table on every rebuild.
     */
    Map<URI, String> sourcesMeta;

    private String flMenu;
    private String slMenu;
    
    private String newDocumentExtID;
    private String lastAddedDocumentURI; 
    private String targetSource;
    
    private String actionResultMessage;
    
    private String newSourceType;
    private String newSourceName;
    private String newSourceDisplacement;
    
	/**
	 * True only for a non-null, non-empty string; whitespace-only input such as " " still counts
	 * as valid.
	 */
	public boolean stringIsValid(String s) {
		if ((s != null) && (s.length() > 0))
			return true;
		return false;
	}

    public String getFlMenu() {
		return flMenu;
	}

    public void setFlMenu(String flMenu) {
    	this.flMenu = flMenu;
    }
	
    public String getSlMenu() {
		return slMenu;
	}
	
	public void setSlMenu(String slMenu) {
		this.slMenu = slMenu;
	}

	public String getNewDocumentExtID() {
		return newDocumentExtID;
	}

	public void setNewDocumentExtID(String newDocumentExtID) {
		this.newDocumentExtID = newDocumentExtID;
	}
	
	public String getLastAddedDocumentURI() {
		return lastAddedDocumentURI;
	}
	
	public void setLastAddedDocumentURI(String lastAddedDocumentURI) {
		this.lastAddedDocumentURI = lastAddedDocumentURI;
	}
	
	public String getTargetSource() {
		return targetSource;
	}

	public void setTargetSource(String targetSource) {
		this.targetSource = targetSource;
	}
	
	public String getActionResultMessage() {
		return actionResultMessage;
	}

	public void setActionResultMessage(String actionResultMessage) {
		this.actionResultMessage = actionResultMessage;
	}
	
	public String getNewSourceType() {
		return newSourceType;
	}

	public void setNewSourceType(String newSourceType) {
		this.newSourceType = newSourceType;
	}

	public String getNewSourceName() {
		return newSourceName;
	}

	public void setNewSourceName(String newSourceName) {
		this.newSourceName = newSourceName;
	}

	public String getNewSourceDisplacement() {
		return newSourceDisplacement;
	}

	public void setNewSourceDisplacement(String newSourceDisplacement) {
		this.newSourceDisplacement = newSourceDisplacement;
	}
	
	public String showAddNewSourcePanelMethod() throws Exception {
		setActionResultMessage("Please insert a name and a displacement for the new file system source");
		return "success";
	}
	
	/**
	 * Validates the three source fields, builds an RDF description of the source and hands it to
	 * the source handler. The three caught failures become "error" with a message, and any other
	 * exception propagates to the caller.
	 */
	private String tryAddNewSource() throws Exception {
		if (stringIsValid(newSourceType) && stringIsValid(newSourceName) && stringIsValid(newSourceDisplacement))
		{			
			try {
				// The class passed to the handler is always the file system source class, whatever
				// newSourceType holds; the type only shapes the URI.
				URI sourceType = InfrastructureOntologySupport.SOURCEFS_CLASS.asJavaURI();
				String encodedName = URLEncoder.encode(newSourceName, ENCODING);
				// Only the name is URL-encoded, so type "fs" and name "my docs" give
				// xmedia:source#fs_my+docs; a type with characters illegal in a URI makes this
				// constructor throw URISyntaxException, which propagates.
				URI newSourceURI = new URI("xmedia:source#" + newSourceType + "_" + encodedName);			
				
				Model m = RDF2Go.getModelFactory().createModel();
				m.open();
				org.ontoware.rdf2go.model.node.URI uuri = m.createURI(newSourceURI.toString());
				
				// The two statements type the new source and record its displacement as a literal;
				// the model is converted before it is closed.
				m.addStatement(uuri, 
						RDF.type, 
						InfrastructureOntologySupport.SOURCEFS_CLASS);
				m.addStatement(uuri, 
						InfrastructureOntologySupport.SOURCEFS_DISPLACEMENT, 
						newSourceDisplacement);
				XMRDFModel xmodel = SemUtils.getXMRDFModel(m);
				m.close();
				
				sourceService.getSourceHandler().addNewSource(sourceType, xmodel, getXMUser());
				
				setActionResultMessage("Source \"" + newSourceName + "\" added. Model RDF: " + xmodel.toString());
				
				return "success";
			} catch (RemoteException re) {				
				setActionResultMessage("ERROR: remote exception! Cannot add source \"" + newSourceName + 
						"\" with displacement " + newSourceDisplacement);
				return "error";
			} catch (SourceException se) {
				setActionResultMessage("ERROR: source not valid! Cannot add source \"" + newSourceName + 
						"\" with displacement " + newSourceDisplacement);
				return "error";
			} catch (InvalidUserException iue) {
				setActionResultMessage("ERROR: user not valid! Cannot add source \"" + newSourceName + 
						"\" with displacement " + newSourceDisplacement);
				return "error";
			}
		}
		else
		{
			setActionResultMessage("Arguments provided are not valid. " +
					"Please check the name, the displacement and the type of the source being added. " +
					"Cannot add source \"" + newSourceName + "\" @ " + newSourceDisplacement);
			return "error";
		}
	}
	
	/**
	 * Creates the displacement directory and then adds the source; the result is ERROR on a
	 * creation failure, otherwise whatever tryAddNewSource returns.
	 */
	public String createDisplacementAndAddSourceMethod() throws Exception {
		String result = SUCCESS;
		
		File displacement = new File(newSourceDisplacement);
		
		try {
			// mkdirs returns false both on failure and when the path already exists, so the
			// isDirectory check lets an existing folder through, while an existing plain file at
			// that path ends in the IOException branch.
			if (!displacement.mkdirs() && !displacement.isDirectory())
				throw new IOException("cannot create " + displacement);
			result = tryAddNewSource();
		} catch (IOException ioe) {
			setActionResultMessage("ERROR: cannot create the displacement (IO error." +
					")Cannot add source \"" + newSourceName + "\" @ " + newSourceDisplacement);
			result = ERROR;
		} catch (SecurityException se) {
			setActionResultMessage("ERROR: cannot create the displacement. Check your rights." +
					"Cannot add source \"" + newSourceName + "\" @ " + newSourceDisplacement);
			result = ERROR;
		}
		
		return result;
	}
	
	/**
	 * Adds the source at once only if the displacement path exists, as a file or a directory;
	 * otherwise it asks for confirmation. A null displacement makes the File constructor throw
	 * NullPointerException before any field validation runs.
	 */
	public String addNewSourceMethod() throws Exception {
		File displacementTest = new File(newSourceDisplacement);
		
		if (displacementTest.exists())
		{
			return tryAddNewSource();
		}
		else
		{
			setActionResultMessage("WARNING: the specified displacement does not esist. Do you want to create it?");
			return "confirmCreateDisplacement";
		}
	}
	
	/**
	 * Loads the sources so the view can offer them for choosing; on a null list the message set by
	 * buildSourceList is kept.
	 */
	public String showAddNewDocumentMethod() throws Exception {		
		
		buildSourceList();
		if (sources == null)
			return "error";
		
		setActionResultMessage("Please choose a source");
		
		return "success";
	}
	
	/**
	 * Only checks that a target source was chosen; the list is rebuilt just on the error path so
	 * the chooser page can be shown again.
	 */
	public String showDefineDocumentNameMethod() {
		if (!stringIsValid(targetSource))
		{
			setActionResultMessage("ERROR: please provide a valid source which the new document will be added to");
			// generate an error and reload the page
			buildSourceList();
			return "error";
		}
		else
		{
			setActionResultMessage("Please specify the external ID of the new document");
			return "success";
		}
	}
	
	/**
	 * Rebuilds the source list first so the page has it whatever the outcome, then asks the
	 * handler to create the document and keeps its URI for display.
	 */
	public String addDocumentToSourceMethod() {		
		buildSourceList();
		if (stringIsValid(newDocumentExtID) && stringIsValid(targetSource)) {
			URI source;
			
			try {
				// A target that is not a valid URI returns "error" without setting a new message.
				source = new URI(targetSource);
			} catch (Exception x) {
				return "error";
			}
			
			XMUser user = this.getXMUser();
			
			try {
				URI addedDocumentURI = sourceService.getSourceHandler().addDocument(source, newDocumentExtID, user);
				
				setActionResultMessage("Document added");
				setLastAddedDocumentURI(addedDocumentURI.toString());
				
				return "success";
			} catch (RemoteException re) {
				setActionResultMessage("ERROR: remote exception! You must provide a valid name and source for the document being added");
				return "error";
			} catch (InvalidUserException iue) {
				setActionResultMessage("ERROR: invalid user! You must provide a valid name and source for the document being added");
				return "error";
			} catch (DocumentAlreadyExistsException daee) {
				setActionResultMessage("ERROR: document already exists! You must provide a valid name and source for the document being added");
				return "error";
			} catch (SourceException se) {
				setActionResultMessage("ERROR: source exception! You must provide a valid name and source for the document being added");
				return "error";
			} catch (InvalidSourceException ise) {
				setActionResultMessage("ERROR: invalid source! You must provide a valid name and source for the document being added");
				return "error";
			}
		} else {
			setActionResultMessage("ERROR: invalid argouments! You must provide a valid name and source for the document being added");
			return "error";
		}
	}
	
	/**
	 * Asks the service for the user's sources and then for each one's metadata, so the listing is
	 * followed by one service call per source.
	 */
	private void buildSourceList() {
		XMUser user = this.getXMUser();
		this.sources = sourceService.getSources(user);
		// Hashtable refuses null values, so a null metadata string from the service makes put
		// throw NullPointerException.
		this.sourcesMeta = new Hashtable<URI, String>();
		if (sources == null) {
			setActionResultMessage("ERROR: cannot list the sources");
			return;
		}
		
		for (URI source : sources) {
			String sourceMeta = sourceService.getSourceMetadata(source, user);
			sourcesMeta.put(source, sourceMeta);
			if (LOG.isDebugEnabled()) {
				LOG.debug("source " + source);
				LOG.debug("sourceMeta " + sourceMeta);
			}
		}
	}
	
	public List<URI> getSources() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("sources" + sources);
		}
		return sources;		
	}
	
	public Map<URI, String> getSourcesMeta() {
		return sourcesMeta;
	}

	public void setSourceService(SourceService sourceService) {
		this.sourceService = sourceService;
	}

	/**
	 * Initial action; loads the list of sources.
	 */
	@Override
	public String execute() throws Exception {
		// The parent's result is ignored; the outcome depends only on whether the source list
		// could be loaded.
		super.execute();
		buildSourceList();		
		return sources == null ? ERROR : SUCCESS;
	}
}
