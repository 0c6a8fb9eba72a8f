/*
 * Declares formJson, which implementors use to take in a JSON string.
 */
package com.cyvetor.android.bean;

public interface Ijson {
	void formJson(String jSon);
}
