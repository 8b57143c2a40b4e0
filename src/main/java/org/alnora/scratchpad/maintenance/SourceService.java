/*
 * Service that asks an injected XMSourceHandler for a user's source identifiers and for one
 * source's metadata serialization. Handler failures become logged and printed errors plus a
 * fallback return value. getSources falls back to null, while getSourceMetadata falls back to an
 * empty string, which it also returns when the handler gives no model.
 */
package org.alnora.scratchpad.maintenance;

import java.net.URI;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alnora.kernel.dto.XMRDFModel;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.XMSourceHandler;
import org.alnora.kernel.handlers.XMUserHandler;
import org.alnora.kernel.sources.SourceException;

public class SourceService {
    private static final Log LOG=LogFactory.getLog(SourceService.class);

    XMUserHandler userHandler;
    XMSourceHandler sourceHandler;

    public void setSourceHandler(XMSourceHandler sh) {
        sourceHandler=sh;
    }

    public XMSourceHandler getSourceHandler() {
        return sourceHandler;
    }

    public void setUserHandler(XMUserHandler uh) {
        userHandler=uh;
    }

    /**
     * Callers must handle a null result, which is returned after any of the three handler
     * exceptions is caught and logged.
     */
    public List<URI> getSources(XMUser u){
        try {
            URI[] list=sourceHandler.getSourcesIDs(u);
            return Arrays.asList(list);
        } catch (RemoteException e) {
            LOG.error(e,e);
            e.printStackTrace();
        } catch (SourceException e) {
            LOG.error(e,e);
            e.printStackTrace();
        } catch (InvalidUserException e) {
            LOG.error(e,e);
            e.printStackTrace();
        }
        return null;
    }

    public String getSourceMetadata(URI sourceID, XMUser u){
        try {
            XMRDFModel m=sourceHandler.getSourceMetadata(sourceID,u);
            // A missing model is reported as the empty string, the same value a caught failure
            // produces, never null.
            if(m==null)return "";
            return m.getModelSerialization();
        } catch (RemoteException e) {
            LOG.error(e,e);
            e.printStackTrace();
        } catch (SourceException e) {
            LOG.error(e,e);
            e.printStackTrace();
        } catch (InvalidUserException e) {
            LOG.error(e,e);
            e.printStackTrace();
        }
        return "";
    }




}
