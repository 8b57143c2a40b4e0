package org.alnora.scratchpad;

/**
 * Define application-wide constant values.
 */
public final class Constants {

    /**
     * The package name for this application.
     */
    public static final String PACKAGE = "org.alnora.scratchpad";


    /**
     * The CANCEL action constant.
     */
    public static final String CANCEL = "cancel";

    /**
     * Session key under which the logged-in XMUser is kept; ScratchpadSupport stores it there and
     * reads it back.
     */
    public static final String USER_KEY = "user";

    public static final String ERROR_MESSAGES_NOT_LOADED =
        "ERROR:  Message resources not loaded -- check servlet container " +
            "logs for error messages.";

    public static final String EXPIRED_PASSWORD_EXCEPTION =
            "ExpiredPasswordException";

    public static final String PASSWORD_MISMATCH_FIELD = "password";

}
