/*
 * Declares how a list tracks open swipe rows, by position or by SwipeLayout, and which SwipeMode
 * applies; all behaviour lives in implementers.
 */
package com.cyvetor.android.bean;

import java.util.List;

public interface SwipeItemMangerInterface {
    public void openItem(int position);
    public void closeItem(int position);
    public void closeAllExcept(SwipeLayout layout);
    public void closeAllItems();
    public void removeShownLayouts(SwipeLayout layout);
    public List<Integer> getOpenItems();
    public List<SwipeLayout> getOpenLayouts();
    public boolean isOpen(int position);
    public SwipeMode getMode();
    public void setMode(SwipeMode mode);
    public void bind(SwipeLayout swipeLayout, int position, int SwipeId);
}
