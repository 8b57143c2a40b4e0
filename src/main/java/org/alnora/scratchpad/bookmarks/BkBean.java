/*
 * Bean that resolves, for one bookmark string and user, the applications offered by the injected
 * BookmarksService. It fetches them lazily on the first getApplications call and caches the array.
 * The bookmark, user and service must be set before that call, and failures are printed and leave
 * the cache null.
 */
package org.alnora.scratchpad.bookmarks;

import java.net.URI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.scratchpad.Application;

public class BkBean {

    private static final Log LOG=LogFactory.getLog(BkBean.class);
    String bookmark;
    XMUser user;
    Application[] applications=null;
    BookmarksService bookmarkService;

    public BkBean() {
         if(LOG.isDebugEnabled())LOG.debug("BkBean "+this.hashCode());
    }


    public void setBookmarkService(BookmarksService service){
        if(LOG.isDebugEnabled())LOG.debug("BkBean setBookmarkService" + service);
        
        bookmarkService = service;
    }

    public BookmarksService getBookmarkService(){
        return bookmarkService;
    }

    public void setBookmark(String bk){
        this.bookmark=bk;
    }

    public String getBookmark(){
        return bookmark;
    }


    public void setUser(XMUser user){
        this.user=user;
    }

    public XMUser getUser(){
        return user;
    }

    public Application[] getApplications(){
         if(LOG.isDebugEnabled())LOG.debug("BkBean getApplications"+this.hashCode());
        // A failed lookup or a null result leaves applications null, so the next call tries the
        // service again.
        if(applications==null){
            try {
                // A bookmark string that does not parse throws URISyntaxException here and is
                // caught below like any other failure.
                applications=bookmarkService.getApps(new URI(bookmark),user);
               if(LOG.isDebugEnabled())LOG.debug("BkBean getApplications results"+applications);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return applications;
    }
}
