package org.alnora.kernel.handlers;

import java.net.URI;
import java.rmi.RemoteException;

import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.indexers.IndexerException;

/**
 * Stands in for the alnora kernel's search and index handler.
 */
public interface XMSearchAndIndexHandler {

	URI[] getAllIndexesByIndexerURI(URI indexer, XMUser user) throws RemoteException, InvalidUserException, InvalidIndexerException;

	String searchByIndex(URI index, String query, XMUser user) throws RemoteException, InvalidUserException,
			IndexerException, InvalidIndexException;
}
