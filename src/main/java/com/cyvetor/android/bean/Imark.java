/*
 * Declares no methods, so implementing it only adds a type tag.
 */
package com.cyvetor.android.bean;

public interface Imark {//用来进行标记出来的对象，用来有别于其他
}
