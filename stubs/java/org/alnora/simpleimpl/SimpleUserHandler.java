package org.alnora.simpleimpl;

import static org.alnora.simpleimpl.InfrastructureOntologySupport.USER_LOGIN;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Variable;
import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.UserHandlerException;
import org.alnora.kernel.handlers.XMUserHandler;

/**
 * Stands in for the alnora kernel's user handler, over the kernel store.
 */
public class SimpleUserHandler implements XMUserHandler {

	private KernelStore store;

	public void setStore(KernelStore store) {
		this.store = store;
	}

	public XMUser login(String login, String password) throws InvalidUserException {
		return store.login(login, password);
	}

	public URI[] searchUsers(String text, XMUser user) throws InvalidUserException {
		store.check(user);
		return store.search(InfrastructureOntologySupport.USER_CLASS, text);
	}

	public URI[] searchGroups(String text, XMUser user) throws InvalidUserException {
		store.check(user);
		return store.search(KernelStore.GROUP_CLASS, text);
	}

	/**
	 * Adds the user that the model describes; it needs a login that no user has yet.
	 */
	public URI newUser(XMRDFModel xmodel, XMUser user) throws UserHandlerException, InvalidUserException {
		store.check(user);
		Model model;
		try {
			model = KernelStore.parse(xmodel);
		} catch (IOException e) {
			throw new UserHandlerException(e.getMessage());
		}
		List<Statement> logins = KernelStore.find(model, Variable.ANY, USER_LOGIN, Variable.ANY);
		if (logins.isEmpty()) {
			throw new UserHandlerException("the model holds no login");
		}
		String login = logins.get(0).getObject().asLiteral().getValue();
		synchronized (store) {
			if (!store.subjects(USER_LOGIN, login).isEmpty()) {
				throw new UserHandlerException("login " + login + " is taken");
			}
			store.add(model);
		}
		return logins.get(0).getSubject().asURI().asJavaURI();
	}
}
