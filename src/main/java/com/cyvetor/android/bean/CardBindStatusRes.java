/*
 * Wraps a CardBindStatus as data; getData is null until filled, so check it before reading either
 * flag.
 */
package com.cyvetor.android.bean;

/**
 * Response wrapper for the card binding status; data is the same CardBindStatus the legacy call
 * parses.
 */
public class CardBindStatusRes extends Res implements Imark {
    private CardBindStatus data;

    public CardBindStatus getData() {
        return data;
    }
}
