package com.selronex.man.utils.event;

/**
 * Posted by the agreement dialog: whether the user agreed to the user agreement. The login screens
 * set their agreement check from it.
 */
public class AgreementEvent {
    private final boolean agreed;

    public AgreementEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
