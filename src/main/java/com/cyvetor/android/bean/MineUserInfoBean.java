package com.cyvetor.android.bean;

/**
 * Held by BaseApplication only; nothing reads a field of it.
 */
public class MineUserInfoBean {
}
