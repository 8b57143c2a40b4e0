package org.alnora.simpleimpl;

import static org.alnora.simpleimpl.InfrastructureOntologySupport.USER_LOGIN;
import static org.alnora.simpleimpl.InfrastructureOntologySupport.USER_NAME;
import static org.alnora.simpleimpl.InfrastructureOntologySupport.USER_PASSWORD;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.NodeOrVariable;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.ResourceOrVariable;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.UriOrVariable;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.simpleimpl.utils.SemUtils;

/**
 * Stands in for the alnora kernel's store: one in-memory RDF model (rdf2go over Sesame) that holds the
 * users, groups, sources, documents and knowledge base of every handler. It loads kernel-data.rdf beside
 * this class and, where the system property alnora.kernel.data names one, a further RDF/XML file.
 */
public class KernelStore {

	public static final String DATA_FILE = "alnora.kernel.data";
	public static final URI GROUP_CLASS = new URIImpl(InfrastructureOntologySupport.NS + "Group");

	private final Model model = createModel();

	public KernelStore() throws IOException {
		read(getClass().getResourceAsStream("kernel-data.rdf"));
		String own = System.getProperty(DATA_FILE);
		if (own != null && own.length() > 0) {
			read(new FileInputStream(own));
		}
	}

	private void read(InputStream in) throws IOException {
		try {
			model.readFrom(in);
		} finally {
			in.close();
		}
	}

	public static Model createModel() {
		Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		return m;
	}

	public static Model parse(XMRDFModel xmodel) throws IOException {
		Model m = createModel();
		m.readFrom(new StringReader(xmodel.getModelSerialization()));
		return m;
	}

	public static URI node(java.net.URI uri) {
		return new URIImpl(uri.toString());
	}

	/**
	 * The matching statements of m, read whole so that the store's iteration is closed.
	 */
	public static List<Statement> find(Model m, ResourceOrVariable s, UriOrVariable p, NodeOrVariable o) {
		return list(m.findStatements(s, p, o));
	}

	private static <T> List<T> list(ClosableIterator<T> it) {
		List<T> items = new ArrayList<T>();
		try {
			while (it.hasNext()) {
				items.add(it.next());
			}
		} finally {
			it.close();
		}
		return items;
	}

	private static String text(Node node) {
		return node instanceof Literal ? ((Literal) node).getValue() : node.toString();
	}

	/**
	 * Refuses a null user and one that the store does not hold.
	 */
	public synchronized void check(XMUser user) throws InvalidUserException {
		if (user == null || value(node(user.getURI()), USER_LOGIN) == null) {
			throw new InvalidUserException("not a user of this kernel: " + user);
		}
	}

	public synchronized XMUser login(String login, String password) throws InvalidUserException {
		for (Resource user : subjects(USER_LOGIN, login)) {
			if (password != null && password.equals(value(user, USER_PASSWORD))) {
				return new XMUser(user.asURI().asJavaURI(), login);
			}
		}
		throw new InvalidUserException("wrong login or password for " + login);
	}

	/**
	 * The things of the given class whose login or name contains text; "" gives them all.
	 */
	public synchronized java.net.URI[] search(URI type, String text) {
		List<java.net.URI> found = new ArrayList<java.net.URI>();
		for (Statement s : find(model, Variable.ANY, RDF.type, type)) {
			if (text.length() == 0 || contains(s.getSubject(), USER_LOGIN, text) || contains(s.getSubject(), USER_NAME, text)) {
				found.add(s.getSubject().asURI().asJavaURI());
			}
		}
		return found.toArray(new java.net.URI[0]);
	}

	private boolean contains(Resource subject, URI property, String text) {
		String value = value(subject, property);
		return value != null && value.contains(text);
	}

	/**
	 * The subjects whose property has this plain literal.
	 */
	public synchronized List<Resource> subjects(URI property, String literal) {
		List<Resource> found = new ArrayList<Resource>();
		for (Statement s : find(model, Variable.ANY, property, model.createPlainLiteral(literal))) {
			found.add(s.getSubject());
		}
		return found;
	}

	public synchronized String value(Resource subject, URI property) {
		List<Statement> found = find(model, subject, property, Variable.ANY);
		return found.isEmpty() ? null : text(found.get(0).getObject());
	}

	public synchronized boolean holds(java.net.URI subject) {
		return model.contains(node(subject), Variable.ANY, Variable.ANY);
	}

	public synchronized void add(Model statements) {
		model.addAll(list(statements.iterator()).iterator());
	}

	/**
	 * The statements about subject, as RDF/XML.
	 */
	public synchronized XMRDFModel describe(java.net.URI subject) {
		Model m = createModel();
		m.addAll(find(model, node(subject), Variable.ANY, Variable.ANY).iterator());
		return SemUtils.getXMRDFModel(m);
	}

	/**
	 * Runs a SPARQL select and answers
	 * {@code <sparql><results><result><binding name="v">value</binding>...</result></results></sparql>},
	 * leaving unbound variables out.
	 */
	public synchronized String select(String query) {
		QueryResultTable table = model.sparqlSelect(query);
		Document doc = DocumentHelper.createDocument();
		Element results = doc.addElement("sparql").addElement("results");
		for (QueryRow row : list(table.iterator())) {
			Element result = results.addElement("result");
			for (String var : table.getVariables()) {
				Node value = row.getValue(var);
				if (value != null) {
					result.addElement("binding").addAttribute("name", var).setText(text(value));
				}
			}
		}
		return doc.asXML();
	}
}
