// Stand-in for com.ogury.consent.manager.util.consent.ConsentException (Ogury consent SDK, which no
// registry serves): why asking for consent failed.
package com.ogury.consent.manager.util.consent;

public class ConsentException extends Exception {
    public ConsentException(String message) {
        super(message);
    }
}
