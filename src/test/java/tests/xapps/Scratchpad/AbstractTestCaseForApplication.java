/*
 * Gives test cases one Spring context, fetched from SpringAppContextForTests and cached in a
 * static field shared by all subclasses.
 */
package tests.xapps.Scratchpad;

import junit.framework.TestCase;

import org.springframework.context.ApplicationContext;

public class AbstractTestCaseForApplication extends TestCase {

	protected static ApplicationContext context;
	
	public static ApplicationContext getContext() {
		// Only the first call fetches the context; later calls return the cached one.
		if (context == null)
			context = SpringAppContextForTests.getContext();
		return context;
	}
}
