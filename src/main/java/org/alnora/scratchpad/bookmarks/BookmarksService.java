/*
 * Service layer that forwards a user's bookmark operations to a BookmarksHandler and application
 * lookups to an ApplicationHandler, both set through setters before use. It adds one rule of its
 * own: addBookmark refuses a bookmark that the handler reports as already present in the user's
 * scratchpad. Handler exceptions such as InvalidUserException pass straight through to callers.
 */
package org.alnora.scratchpad.bookmarks;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.scratchpad.Application;
import org.alnora.kernel.scratchpad.ApplicationHandler;
import org.alnora.kernel.scratchpad.bookmarks.BookmarksHandler;

public class BookmarksService {
    
     private static final Log LOG = LogFactory.getLog(BookmarksService.class);
    
    BookmarksHandler bookmarksHandler;
    ApplicationHandler applicationHandler;

    public BookmarksService() {
        LOG.info("BookmarksService: UI component");
    }

    public void setBookmarksHandler(BookmarksHandler bk){
        bookmarksHandler=bk;
         LOG.info("registered bookmarksHandler: "+bookmarksHandler);
    }

    public void setApplicationHandler(ApplicationHandler ah){
        applicationHandler=ah;
    }

    public List<URI> getBookmarks(XMUser user)
           throws InvalidUserException {

        URI[] bkIDs=bookmarksHandler.listBookmarks(user);
        // Wraps the handler's array in a fixed-size list backed by it, and Arrays.asList throws
        // NullPointerException if the handler returns null.
        return Arrays.asList(bkIDs);
    }

    public void removeBookmark(URI bookmark,XMUser user)throws InvalidUserException{
        bookmarksHandler.deleteBookmark(bookmark,user);
    }

    public void removeBookmarks(XMUser user)throws InvalidUserException{
        bookmarksHandler.deleteBookmarks(user);
    }

    public void addBookmark(URI bookmark,XMUser user)throws InvalidUserException{
        // Duplicate check before the insert; a duplicate is reported as an unchecked
        // RuntimeException naming the bookmark.
        if(bookmarksHandler.isBookmarkInScratchpad(bookmark,user))throw new RuntimeException("bookmark "+bookmark+" already in current user's scratchpad.");
        // The handler inserts arrays, so the single bookmark is wrapped in a one-element array.
        bookmarksHandler.insertBookmarks(new URI[]{bookmark},user);
    }

    public Application[] getApps(URI bk,XMUser user){
       return applicationHandler.getApplications(bk,user);
    }
}
