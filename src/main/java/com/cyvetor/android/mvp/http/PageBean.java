/*
 * Tracks paging with a 1-based page number that advances, steps back no lower than 1, or resets,
 * and a text page size.
 */
package com.cyvetor.android.mvp.http;

public class PageBean {
    public int pageNum=1;
    public String pageSize="10";
    public void setNextPage(){
        pageNum=pageNum+1;
    }
    public void setBeforPage(){
        if(pageNum>1){
            pageNum=pageNum-1;
        }
    }
    public void restorePage(){pageNum=1;}
}
