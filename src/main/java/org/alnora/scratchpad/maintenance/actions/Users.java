/*
 * Handles user maintenance requests: listing users, showing the panels for adding and updating a
 * user, and adding a user. Each *Method call reads the request fields set through the setters and
 * calls the injected XMUserHandler on behalf of the current user. It reports through errorMessage
 * or informativeMessage plus a result constant. A new user is written as an RDF/XML description of
 * its login, name, password and email before it is handed to the handler.
 */
package org.alnora.scratchpad.maintenance.actions;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.UserHandlerException;
import org.alnora.kernel.handlers.XMUserHandler;
import org.alnora.scratchpad.actions.ScratchpadSupport;
import org.alnora.simpleimpl.InfrastructureOntologySupport;

public class Users extends ScratchpadSupport {

	private static final long serialVersionUID = -896445996897336312L;

	private String errorMessage;
	private String informativeMessage;

	private String newULogin;
	private String newUPassword;
	private String newUName;
	private String newUMail;
	private List<String> groups;
	private String selectedUserURI;
	
	/**
	 * Injected through setUsersService; listUsersMethod, addUserMethod and
	 * showUpdateUserPanelMethod all call it.
	 */
	XMUserHandler usersService;
	
	/**
	 * Rebuilt by listUsersMethod, holding the string form of each user URI found.
	 */
	private List<String> usersURI;
	
	public boolean isStringValid(String s) {
		if ((s != null) && (s.length() > 0))
			return true;
		return false;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getInformativeMessage() {
		return informativeMessage;
	}
	
	public void setErrorMessage(String message) {
		this.errorMessage = message;
	}
	
	public void setInformativeMessage(String message) {
		this.informativeMessage = message;
	}
	
	public String getNewULogin() {
		return newULogin;
	}

	public String getNewUPassword() {
		return newUPassword;
	}

	public String getNewUName() {
		return newUName;
	}

	public String getNewUMail() {
		return newUMail;
	}

	public void setNewULogin(String newULogin) {
		this.newULogin = newULogin;
	}

	public void setNewUPassword(String newUPassword) {
		this.newUPassword = newUPassword;
	}

	public void setNewUName(String newUName) {
		this.newUName = newUName;
	}

	public void setNewUMail(String newUMail) {
		this.newUMail = newUMail;
	}
	
	public List<String> getGroups()
	{
		return groups;
	}
	
	public String getSelectedUserURI() {
		return selectedUserURI;
	}

	public void setSelectedUserURI(String selectedUserURI) {
		this.selectedUserURI = selectedUserURI;
	}
	
	public void setUsersService(XMUserHandler usersService) {
		this.usersService = usersService;
	}
	
	public List<String> getUsersURI() {
		return usersURI;
	}
	
	/**
	 * Initial action; don't do anything.
	 */
	@Override
	public String execute() {
		return SUCCESS;
	}
	
	/**
	 * Clears the list before searching, so a failed search leaves it empty and returns ERROR with
	 * a message. On success the count picks the wording, e.g. 0 gives "No users found", 1 gives "1
	 * user found" and 3 gives "3 users found".
	 */
	public String listUsersMethod() {
		usersURI = new ArrayList<String>();
		
		try {
			XMUser user = this.getXMUser();
			URI[] resultUsers = usersService.searchUsers("", user);
			
			for (int i = 0; i < resultUsers.length; i++)
			{
				usersURI.add(resultUsers[i].toString());
			}
		} catch (RemoteException re) {
			setErrorMessage("ERROR: remote exception. Cannot list users.");
			return ERROR;
		} catch (UserHandlerException uhe) {
			setErrorMessage("ERROR: user handler exception. Cannot list users.");
			return ERROR;
		} catch (InvalidUserException iue) {
			setErrorMessage("ERROR: user not valid. Cannot list users.");
			return ERROR;
		}
		
		// compose information regarding users found
		if (usersURI.size() <= 0)
			setInformativeMessage("No users found");
		else if (usersURI.size() == 1)
			setInformativeMessage("1 user found");
		else
			setInformativeMessage(usersURI.size() + " users found");
		
		return SUCCESS;
	}
	
	public String showAddUserPanelMethod()
	{
		setInformativeMessage("If you want to add a new user you must fill all the fields");
		return SUCCESS;
	}
	
	/**
	 * Every field must be non-empty, otherwise INPUT is returned with an error message and nothing
	 * is sent; UnsupportedEncodingException can only come from encoding the login.
	 */
	public String addUserMethod() throws UnsupportedEncodingException
	{
		if (isStringValid(newULogin) && 
				isStringValid(newUPassword) && 
				isStringValid(newUName) && 
				isStringValid(newUMail))
		{
			Model model = RDF2Go.getModelFactory().createModel();
			model.open();
			// The subject is the users namespace plus the URL-encoded login, so login "ann b" ends
			// in #ann+b.
			org.ontoware.rdf2go.model.node.URI uri = model.createURI("http://www.alnora.org/users#" + URLEncoder.encode(newULogin, Sources.ENCODING));
			model.addStatement(uri, RDF.type, InfrastructureOntologySupport.USER_CLASS);
			model.addStatement(uri, InfrastructureOntologySupport.USER_LOGIN, newULogin);
			model.addStatement(uri, InfrastructureOntologySupport.USER_NAME, newUName);
			model.addStatement(uri, InfrastructureOntologySupport.USER_PASSWORD, newUPassword);
			model.addStatement(uri, InfrastructureOntologySupport.USER_EMAIL, newUMail);
			
			// The model is serialized to RDF/XML and closed before the remote call, and the
			// serialization language field is left null.
			XMRDFModel xmodel = new XMRDFModel();
			xmodel.setSerializationLanguage(null);
			xmodel.setModelSerialization(model.serialize(Syntax.RdfXml));
			model.close();
			
			try {
				XMUser user = this.getXMUser();
				
				// The handler returns the URI it generated, which is shown in the informative
				// message rather than the subject built above.
				URI justAddedUserURI = usersService.newUser(xmodel, user);
				
				setInformativeMessage("User \"" + newUName + "\" added. Generated URI " + justAddedUserURI.toString());
			} catch (RemoteException re) {
				setErrorMessage("ERROR: remote exception. Cannot add user \"" + newUName + "\".");
				return ERROR;
			} catch (UserHandlerException uhe) {
				setErrorMessage("ERROR: user handler exception. Cannot add user \"" + newUName + "\".");
				return ERROR;
			} catch (InvalidUserException iue) {
				setErrorMessage("ERROR: user not valid. Cannot add user \"" + newUName + "\".");
				return ERROR;
			}
			
			
			return SUCCESS;
		}
		else
		{
			setErrorMessage("ERROR: please fill all the fields.");
			return INPUT;
		}
	}
	
	/**
	 * Fetches the groups to offer on the update panel; groups is replaced only after a successful
	 * search, so on ERROR it keeps any earlier value.
	 */
	public String showUpdateUserPanelMethod()
	{
		XMUser user = this.getXMUser();
		URI[] groupsFound = new URI[0];
		try {
			groupsFound = usersService.searchGroups("", user);
		} catch (RemoteException re) {
			setErrorMessage("ERROR: remote exception. Cannot get a list of available groups. Cannot display panel for user update.");
			return ERROR;
		} catch (UserHandlerException uhe) {
			setErrorMessage("ERROR: bad user handlig. Cannot get a list of available groups. Cannot display panel for user update.");
			return ERROR;
		} catch (InvalidUserException iue) {
			setErrorMessage("ERROR: user not valid. Cannot get a list of available groups. Cannot display panel for user update.");
			return ERROR;
		}
		
		// Each group URI is stored in its string form for the view.
		groups = new ArrayList<String>();
		for (int i = 0; i < groupsFound.length; i++)
			groups.add(groupsFound[i].toString());
		
		return SUCCESS;
	}
}
