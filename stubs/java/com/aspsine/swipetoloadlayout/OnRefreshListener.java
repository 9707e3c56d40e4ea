// Stand-in for the SwipeToLoadLayout library (not served by any registry here).
// A small replacement written for this project.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
