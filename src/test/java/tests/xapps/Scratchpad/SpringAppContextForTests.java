package tests.xapps.Scratchpad;

import org.springframework.context.ApplicationContext;
import org.alnora.simpleimpl.utils.SpringAppContext;

/**
 * 
 * This Class extends the xMedia Kernel Spring context by a given Spring XML file.
 * When the App context is loaded, the parent is taken as the xMedia 'app' context.
 *
 */
public class SpringAppContextForTests extends SpringAppContext {

	public static ApplicationContext getContext(){
		if ( appContext == null ){
			synchronized( now ){

					// The classpath*: prefix loads every matching file on the classpath.
					ApplicationContext ctx = buildContextWithParent(
						new String[] {"classpath*:/org/alnora/xapps/Scratchpad/applicationContext_xapp.xml"} );
					
					// Only the parent is kept, so beans defined in this XML file cannot be reached
					// through getContext().
					appContext = ctx.getParent();
			}
		}
	    return appContext;
	  }
	
	
	
}
