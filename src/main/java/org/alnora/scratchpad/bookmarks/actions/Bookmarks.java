/*
 * Struts action for listing, adding and removing the current user's bookmarks through an injected
 * BookmarksService. Each operation method checks the bookmark given to setBookmark, calls the
 * service, and on success runs execute, which reloads the bookmark list for the result page.
 * Failures go through ERRORSTAT, which records an action error, still tries to reload the list,
 * and returns ERROR. The user comes from the session entry that ScratchpadSupport.execute fills.
 */
package org.alnora.scratchpad.bookmarks.actions;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alnora.kernel.scratchpad.Application;
import org.alnora.scratchpad.actions.ScratchpadSupport;
import org.alnora.scratchpad.bookmarks.BookmarksService;

public class Bookmarks extends ScratchpadSupport {

    private static final Log LOG=LogFactory.getLog(ScratchpadSupport.class);

    List<URI> bookmarks;
    BookmarksService bookmarksService;
    URI bookmark;

    /**
     * All failure paths use this, so the error page still has a bookmark list; if that reload
     * fails too, its exception is only printed.
     */
    private String ERRORSTAT(String errMsg){
        addActionError(errMsg);
        try {
            // reload the bookmark list so the page can still show it
            bookmarks=bookmarksService.getBookmarks(getXMUser());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ERROR;
    }



    public void setBookmarksService(BookmarksService service){
        bookmarksService=service;
    }

    public BookmarksService getBookmarksService(){
        return bookmarksService;
    }

    /**
     * Trims surrounding spaces before parsing; a string that fails to parse is printed and leaves
     * the previous bookmark value in place.
     */
    public void setBookmark(String bookmark) {
        try {
            if(bookmark!=null)bookmark=bookmark.trim();
            this.bookmark=new URI(bookmark);
             if(LOG.isDebugEnabled())LOG.debug("setting bookmark "+ bookmark);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public List<URI> getBookmarks() {
        return bookmarks;
    }

    public String execute()
        throws Exception {
        // Puts the user in the session before getXMUser reads it; the returned result is not
        // checked, so a failed lookup continues with a null user.
        super.execute();
       try{
           bookmarks=bookmarksService.getBookmarks(getXMUser());
        }catch(Throwable ite){
            return ERRORSTAT(ite.getMessage());
        }
        return SUCCESS;
    }

    public String remove() throws Exception {
        if(LOG.isDebugEnabled())LOG.debug("removing bookmark "+ bookmark);
        if(bookmark==null)return ERRORSTAT("bookmark cannot be null");
        try{
            bookmarksService.removeBookmark(bookmark,getXMUser());
        }catch(Throwable ite){
            return ERRORSTAT(ite.getMessage());
        }
        //then execute
        return execute();
    }

    public String removeAll() throws Exception {
        if(LOG.isDebugEnabled())LOG.debug("removing bookmarks for user  "+ getXMUser());
        try{
           bookmarksService.removeBookmarks(getXMUser());
        }catch(Throwable ite){
            return ERRORSTAT(ite.getMessage());
        }
        //then execute
        return execute();
    }

    public String insert() throws Exception {
        // new URI accepts an empty string, so an empty bookmark is rejected here on top of the
        // null check.
        if(bookmark==null || "".equals(bookmark.toString().trim()))return ERRORSTAT("bookmark cannot be null");
        try{
            if(LOG.isDebugEnabled())LOG.debug("inserting bookmark  "+ bookmark);
            bookmarksService.addBookmark(bookmark,getXMUser());
        }catch(Throwable ite){
            return ERRORSTAT(ite.getMessage());
        }
        //then execute
        return execute();
    }

    /**
     * On failure this records an action error through ERRORSTAT but still returns an empty list
     * rather than that method's result.
     */
    public List<Application> getApplications() throws Exception {
        List<Application> appList=null;
        try{
           appList=Arrays.asList(bookmarksService.getApps(bookmark,getXMUser()));
        }catch(Throwable t){
            ERRORSTAT(t.getMessage());
            appList=new ArrayList<Application>();
        }
        return appList;
    }

}
