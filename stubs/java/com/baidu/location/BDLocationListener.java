// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), which no reachable registry
// serves: told each location the client reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
