/*
 * Checked exception type with no members beyond its serialization version identifier.
 */
package org.alnora.scratchpad;

public class ExpiredPasswordException extends Exception {

    private static final long serialVersionUID = -2309526829939905787L;

}
