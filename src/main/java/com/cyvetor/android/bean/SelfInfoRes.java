package com.cyvetor.android.bean;

/**
 * Response of proactivelyPayingRentInfo. Nothing reads its payload, so only code and msg are
 * kept.
 */
public class SelfInfoRes extends Res implements Imark {
}
