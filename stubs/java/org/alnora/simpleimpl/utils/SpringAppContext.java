package org.alnora.simpleimpl.utils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.alnora.kernel.XAppInfoTrackKernelVersion;

/**
 * Stands in for the alnora kernel's context holder: one kernel context per JVM, and the xApp contexts
 * built with it as their parent.
 */
public class SpringAppContext {

	private static final Log LOG = LogFactory.getLog(SpringAppContext.class);
	private static final Map<String, ApplicationContext> XAPPS = new HashMap<String, ApplicationContext>();

	protected static ApplicationContext appContext;
	protected static final Object now = new Object();

	/**
	 * The kernel context, built on first use.
	 */
	public static ApplicationContext getContext() {
		synchronized (now) {
			if (appContext == null) {
				appContext = new ClassPathXmlApplicationContext("org/alnora/simpleimpl/kernelContext.xml");
			}
			return appContext;
		}
	}

	/**
	 * A new context of the given locations whose parent is the kernel context; it logs what its xApp
	 * says of itself.
	 */
	public static ApplicationContext buildContextWithParent(String[] locations) {
		ApplicationContext ctx = new ClassPathXmlApplicationContext(locations, getContext());
		for (XAppInfoTrackKernelVersion info : ctx.getBeansOfType(XAppInfoTrackKernelVersion.class).values()) {
			LOG.info("xApp '" + info.getTitle() + "' " + info.getVersion() + ": " + info.getDescription()
					+ "; kernel versions " + info.getMinKernelVersion() + " to " + info.getMaxKernelVersion());
		}
		return ctx;
	}

	/**
	 * The context of the named xApp, built once.
	 */
	public static ApplicationContext getContext(String name) {
		synchronized (now) {
			ApplicationContext ctx = XAPPS.get(name);
			if (ctx == null) {
				ctx = buildContextWithParent(new String[] {"classpath*:/org/alnora/xapps/" + name + "/applicationContext_xapp.xml"});
				XAPPS.put(name, ctx);
			}
			return ctx;
		}
	}
}
