package com.cyvetor.android.bean;

/**
 * Result of saving a room (saveroom). Nothing reads a field of it.
 */
public class RentInfoBean {
}
