package tests.xapps.Scratchpad;

import junit.framework.TestCase;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.alnora.kernel.handlers.XMUserHandler;

/**
 * 
 * xMedia Kernel test cases
 *
 */
public class TestXapp extends TestCase {

	/**
	 * xMedia Base Contexts are expected to be present when the kernel is started.
	 * So aim here is: test they are there and that we can access them correctly.
	 */
	public void testXMediaKernelBaseRegistriesAvailability(){
		assertNotNull(SpringAppContextForTests.getContext().getBean("sourceHandler"));
		assertNotNull(SpringAppContextForTests.getContext().getBean("userHandler"));
		assertNotNull(SpringAppContextForTests.getContext().getBean("kaHandler"));
	}
	
	/**
	 * Knowing where the base registries are, access one of their methods.
	 * Aims here is to test that one can call methods of the 'userHandler' correctly.
	 */
	public void testXMediaKernelUserHandler() throws Exception {
		XMUserHandler uh = (XMUserHandler)SpringAppContextForTests.getContext().getBean("userHandler");				
		assertNotNull(uh.login("demo","xmedia"));	
	}
	
	/**
	 * Test that beans of the local context are not visible from the kernel context,
	 * but are available from the local context.
	 * Aim: test the inheritance of the contexts.
	 */
	public void testLocalContextBeans(){		       
	    try{
	    	// getContext() hands back the parent kernel context, so a bean from the local XML file
	    	// must be absent here.
	    	SpringAppContextForTests.getContext().getBean("fakeFusion");
	    	fail();
	    } catch (NoSuchBeanDefinitionException ex){
	    	//OK
	    }		    
	    // The named local context must see its own beans.
	    assertNotNull(SpringAppContextForTests.getContext("Scratchpad").getBean("fakeFusion"));
	}
	
	/**
	 * Aims: test that the root context is accessible from any of its children.
	 */
	public void testKernelContextBeansFromLocalContext(){		       
	    // This passes only if a lookup on the local context falls through to its parent for kernel
	    // beans.
	    assertNotNull(SpringAppContextForTests.getContext("Scratchpad").getBean("sourceHandler"));
	}
}
