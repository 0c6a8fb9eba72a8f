package com.cyvetor.android.activity;

/**
 * The same web page screen as WebActivity, under the name the insurance page and the splash ad
 * open (same three extras).
 */
public class HtmlActivity extends WebActivity {
}
