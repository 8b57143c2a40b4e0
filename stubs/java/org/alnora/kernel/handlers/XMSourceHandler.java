package org.alnora.kernel.handlers;

import java.net.URI;
import java.rmi.RemoteException;

import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.sources.SourceException;

/**
 * Stands in for the alnora kernel's source handler: sources and their documents.
 */
public interface XMSourceHandler {

	URI[] getSourcesIDs(XMUser user) throws RemoteException, SourceException, InvalidUserException;

	XMRDFModel getSourceMetadata(URI source, XMUser user) throws RemoteException, SourceException, InvalidUserException;

	void addNewSource(URI sourceType, XMRDFModel model, XMUser user) throws RemoteException, SourceException, InvalidUserException;

	URI addDocument(URI source, String extID, XMUser user) throws RemoteException, InvalidUserException,
			DocumentAlreadyExistsException, SourceException, InvalidSourceException;

	XMRDFModel getDocumentMetadata(URI document, XMUser user) throws RemoteException, InvalidUserException;
}
