package com.cyvetor.android.bean;

/**
 * Result of the legacy second-party query (elecontract/secondpartyinfo). Nothing reads a field
 * of it.
 */
public class PartyInfo {
}
