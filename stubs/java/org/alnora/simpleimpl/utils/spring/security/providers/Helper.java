package org.alnora.simpleimpl.utils.spring.security.providers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.XMUserHandler;
import org.alnora.simpleimpl.utils.SpringAppContext;

/**
 * Stands in for the alnora kernel's sign-in: the request's HTTP Basic credentials, logged in through
 * the kernel's userHandler.
 */
public class Helper {

	public static XMUser getXMUser(HttpServletRequest request) throws InvalidUserException {
		String authorization = request.getHeader("Authorization");
		if (authorization == null || !authorization.startsWith("Basic ")) {
			throw new InvalidUserException("no credentials");
		}
		String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
				StandardCharsets.UTF_8).split(":", 2);
		if (credentials.length < 2) {
			throw new InvalidUserException("no password");
		}
		XMUserHandler users = (XMUserHandler) SpringAppContext.getContext().getBean("userHandler");
		return users.login(credentials[0], credentials[1]);
	}
}
