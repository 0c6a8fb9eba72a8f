/*
 * Wraps the completeness check response so that its data field maps straight to a
 * Verificationidentity.
 */
package com.cyvetor.android.bean;

/**
 * Response wrapper for the completeness check of renter and landlord info; data is the same
 * Verificationidentity the legacy call parses.
 */
public class VerificationidentityRes extends Res implements Imark {
    private Verificationidentity data;

    public Verificationidentity getData() {
        return data;
    }
}
