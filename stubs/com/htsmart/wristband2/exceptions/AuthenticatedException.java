// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.exceptions;

/**
 * The wristband refused the user id / bind request of a connection.
 */
public class AuthenticatedException extends Exception {
}
