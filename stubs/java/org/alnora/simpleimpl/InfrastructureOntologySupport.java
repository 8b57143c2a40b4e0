package org.alnora.simpleimpl;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Stands in for the alnora kernel's infrastructure ontology: the classes and properties of users and
 * file-system sources.
 */
public class InfrastructureOntologySupport {

	public static final String NS = "http://www.alnora.org/infrastructure#";

	public static final URI USER_CLASS = new URIImpl(NS + "User");
	public static final URI USER_LOGIN = new URIImpl(NS + "login");
	public static final URI USER_NAME = new URIImpl(NS + "name");
	public static final URI USER_PASSWORD = new URIImpl(NS + "password");
	public static final URI USER_EMAIL = new URIImpl(NS + "email");

	public static final URI SOURCEFS_CLASS = new URIImpl(NS + "SourceFS");
	public static final URI SOURCEFS_DISPLACEMENT = new URIImpl(NS + "displacement");
}
