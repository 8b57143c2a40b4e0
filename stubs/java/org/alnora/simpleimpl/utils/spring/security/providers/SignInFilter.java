package org.alnora.simpleimpl.utils.spring.security.providers;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stands in for the alnora kernel's sign-in filter: a request that Helper cannot sign in gets 401 with
 * a Basic challenge, so a browser asks for the login.
 */
public class SignInFilter implements Filter {

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
			Helper.getXMUser((HttpServletRequest) request);
		} catch (Exception e) {
			HttpServletResponse http = (HttpServletResponse) response;
			http.setHeader("WWW-Authenticate", "Basic realm=\"alnora\"");
			http.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}
