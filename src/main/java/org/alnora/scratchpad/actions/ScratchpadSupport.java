/*
 * Base Struts 2 action that receives the application map, session map and servlet request through
 * the aware interfaces, then on execute makes sure the session holds the current user. The first
 * execute for a session looks the user up from the request via Helper and stores it under
 * Constants.USER_KEY, and later calls find the entry and skip the lookup. Subclasses call
 * super.execute() before relying on getXMUser, which only reads that session entry.
 */
package org.alnora.scratchpad.actions;

import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.interceptor.ApplicationAware;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.SessionAware;
import org.alnora.kernel.dto.XMUser;
import org.alnora.scratchpad.Constants;
import org.alnora.simpleimpl.utils.spring.security.providers.Helper;

public class ScratchpadSupport extends ActionSupport implements SessionAware,ApplicationAware,ServletRequestAware {

	private static final long serialVersionUID = 4113736244415134704L;
	private static final Log LOG=LogFactory.getLog(ScratchpadSupport.class);
	private Map<String,Object>  application;
    private Map<String,Object>  session;
    private HttpServletRequest request;

    public ScratchpadSupport() {
        if(LOG.isDebugEnabled()) LOG.debug(this.hashCode());
    }

    public void setApplication(Map<String, Object> map) {
        this.application=map;
    }

    public Map<String,Object> getApplication() {
        return this.application;
    }

     public void setSession(Map<String, Object> map) {
        this.session=map;
    }

     public Map<String,Object> getSession() {
        return this.session;
    }


    public void setServletRequest(HttpServletRequest request) {
        this.request=request;
    }


    public String execute()
    throws Exception {
        try{
            // If the session map was never injected, containsKey throws here and the catch below
            // turns it into ERROR.
            if(!session.containsKey(Constants.USER_KEY)){
                // not yet authenticated
                // place user in session
                XMUser user=Helper.getXMUser(request);
                session.put(Constants.USER_KEY,user);
            }
            return SUCCESS;
        }catch(Throwable t){
            // Any failure, including a failing user lookup, is only printed and reported as the
            // ERROR result.
            t.printStackTrace();
            return ERROR;
        }
    }



    /**
     * Returns null until execute has stored a user for this session.
     */
    public XMUser getXMUser(){
        return (XMUser) session.get(Constants.USER_KEY);
    }
}
