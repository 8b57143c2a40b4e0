package org.alnora.kernel.handlers;

import java.net.URI;
import java.rmi.RemoteException;

import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;

/**
 * Stands in for the alnora kernel's user handler.
 */
public interface XMUserHandler {

	XMUser login(String login, String password) throws InvalidUserException;

	URI[] searchUsers(String text, XMUser user) throws RemoteException, UserHandlerException, InvalidUserException;

	URI[] searchGroups(String text, XMUser user) throws RemoteException, UserHandlerException, InvalidUserException;

	URI newUser(XMRDFModel model, XMUser user) throws RemoteException, UserHandlerException, InvalidUserException;
}
