package org.alnora.simpleimpl.utils;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.WebApplicationContext;

/**
 * Stands in for the alnora kernel's xApp host: it makes the context of the xApp that the init
 * parameter xApp names the web application's root context.
 */
public class XAppContextListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent event) {
		ServletContext servletContext = event.getServletContext();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE,
				SpringAppContext.getContext(servletContext.getInitParameter("xApp")));
	}

	public void contextDestroyed(ServletContextEvent event) {
	}
}
