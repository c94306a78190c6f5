// Stand-in for com.ogury.consent.manager.ConsentListener (Ogury consent SDK, which no registry
// serves): the outcome of asking for consent.
package com.ogury.consent.manager;

import com.ogury.consent.manager.util.consent.ConsentException;

public interface ConsentListener {
    void onComplete(ConsentManager.Answer answer);

    void onError(ConsentException e);
}
