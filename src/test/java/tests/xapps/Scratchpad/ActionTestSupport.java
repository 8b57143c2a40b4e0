package tests.xapps.Scratchpad;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContextEvent;

import org.alnora.simpleimpl.utils.XAppContextListener;
import org.apache.struts2.StrutsTestCase;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;

/**
 * Runs actions through struts.xml and the xApp context as the web application joins them, in one
 * session that each test starts signed in to as demo through Main.
 */
public abstract class ActionTestSupport extends StrutsTestCase {

	protected final Map<String, Object> session = new HashMap<String, Object>();
	protected Object action;

	@Override
	protected void setupBeforeInitDispatcher() throws Exception {
		servletContext.addInitParameter("xApp", "Scratchpad");
		new XAppContextListener().contextInitialized(new ServletContextEvent(servletContext));
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		signIn("demo", "xmedia");
	}

	@Override
	protected void initSession(ActionContext actionContext) {
		actionContext.setSession(session);
	}

	/**
	 * Opens Main with these HTTP Basic credentials in a new session.
	 */
	protected String signIn(String login, String password) throws Exception {
		session.clear();
		request.removeHeader("Authorization");
		request.addHeader("Authorization",
				"Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8)));
		return run("/Main.action");
	}

	/**
	 * Runs the action at uri with the request parameters given as name, value pairs.
	 */
	protected String run(String uri, String... parameters) throws Exception {
		request.removeAllParameters();
		for (int i = 0; i < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		ActionProxy proxy = getActionProxy(uri);
		action = proxy.getAction();
		return proxy.execute();
	}
}
