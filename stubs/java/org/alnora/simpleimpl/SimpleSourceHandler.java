package org.alnora.simpleimpl;

import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.DocumentAlreadyExistsException;
import org.alnora.kernel.handlers.InvalidSourceException;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.XMSourceHandler;
import org.alnora.kernel.sources.SourceException;

/**
 * Stands in for the alnora kernel's source handler, over the kernel store: file-system sources and the
 * documents added to them, each document with the literals source, extid, insuser and mime.
 */
public class SimpleSourceHandler implements XMSourceHandler {

	private static final org.ontoware.rdf2go.model.node.URI SOURCE = property("source");
	private static final org.ontoware.rdf2go.model.node.URI EXTID = property("extid");
	private static final org.ontoware.rdf2go.model.node.URI INSUSER = property("insuser");
	private static final org.ontoware.rdf2go.model.node.URI MIME = property("mime");

	private KernelStore store;

	private static org.ontoware.rdf2go.model.node.URI property(String name) {
		return new URIImpl(InfrastructureOntologySupport.NS + name);
	}

	public void setStore(KernelStore store) {
		this.store = store;
	}

	public URI[] getSourcesIDs(XMUser user) throws InvalidUserException {
		store.check(user);
		return store.search(InfrastructureOntologySupport.SOURCEFS_CLASS, "");
	}

	public XMRDFModel getSourceMetadata(URI source, XMUser user) throws InvalidUserException {
		store.check(user);
		return store.describe(source);
	}

	/**
	 * Adds the source of sourceType that the model describes; it must not be in the store yet.
	 */
	public void addNewSource(URI sourceType, XMRDFModel xmodel, XMUser user) throws SourceException, InvalidUserException {
		store.check(user);
		Model model;
		try {
			model = KernelStore.parse(xmodel);
		} catch (IOException e) {
			throw new SourceException(e.getMessage());
		}
		List<Statement> typed = KernelStore.find(model, Variable.ANY, RDF.type, KernelStore.node(sourceType));
		if (typed.isEmpty()) {
			throw new SourceException("the model holds no source of type " + sourceType);
		}
		URI source = typed.get(0).getSubject().asURI().asJavaURI();
		synchronized (store) {
			if (store.holds(source)) {
				throw new SourceException("source " + source + " exists");
			}
			store.add(model);
		}
	}

	/**
	 * Adds a document with the external ID extID to source, where no document has that ID yet.
	 */
	public URI addDocument(URI source, String extID, XMUser user)
			throws InvalidUserException, DocumentAlreadyExistsException, InvalidSourceException {
		synchronized (store) {
			if (!Arrays.asList(getSourcesIDs(user)).contains(source)) {
				throw new InvalidSourceException("unknown source " + source);
			}
			for (Resource document : store.subjects(SOURCE, source.toString())) {
				if (extID.equals(store.value(document, EXTID))) {
					throw new DocumentAlreadyExistsException(extID + " is already in " + source);
				}
			}
			URI document = URI.create("xmedia:document#" + UUID.randomUUID());
			String mime = URLConnection.guessContentTypeFromName(extID);
			Model model = KernelStore.createModel();
			org.ontoware.rdf2go.model.node.URI subject = KernelStore.node(document);
			model.addStatement(subject, SOURCE, source.toString());
			model.addStatement(subject, EXTID, extID);
			model.addStatement(subject, INSUSER, user.getName());
			model.addStatement(subject, MIME, mime == null ? "application/octet-stream" : mime);
			store.add(model);
			return document;
		}
	}

	public XMRDFModel getDocumentMetadata(URI document, XMUser user) throws InvalidUserException {
		store.check(user);
		return store.describe(document);
	}
}
