/*
 * Runs a one-shot Baidu location fix as a started service and reports the outcome by broadcast.
 * onCreate builds a LocationClient with a single-request option, registers the result listener and
 * the broadcast receiver, and starts the client. Later start commands and the start or request
 * broadcasts each ask for another fix through requestLocation. Each result either fills the
 * application-wide locationBean and preferences and sends a success broadcast, or sends a fail
 * broadcast. Either way the listener then calls stopLocation, which stops the client and the
 * service; the finish broadcast and onDestroy also go through stopLocation.
 */
package com.cyvetor.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.PreferencesUtil;

/**
 * 百度地图定位
 */
public class BDmapLocationService extends Service {

    private LocationClient mlocationClient = null;
    /**
     * True until the first onStartCommand, which then skips its request because onCreate has
     * already called start on the client.
     */
    private boolean isFirst = true;
    private long timeMillis = 0;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener must be registered on this client before start() further down, or the first
        // fix would not reach mLocationListener.
        mlocationClient = new LocationClient(BaseApplication.getInstance().getBaseContext());
        // 注册监听函数
        mlocationClient.registerLocationListener(mLocationListener);
        //开始接收广播
        registerReceive();
        // 设置用来设置定位SDK的定位方式
        LocationClientOption mLocationOption = new LocationClientOption();
        // 设置定位模式 Battery_Saving低功耗 Device_Sensors仅设备 Hight_Accuracy高精度
        mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 坐标类型
        mLocationOption.setCoorType("bd09ll");
        // 0表示只定位一次
        mLocationOption.setScanSpan(0);
        // 返回的定位结果包含地址信息
        mLocationOption.setIsNeedAddress(true);
        // 是否需要位置描述
        mLocationOption.setIsNeedLocationDescribe(true);
        // 返回的定位结果包含手机机头的方向
        mLocationOption.setNeedDeviceDirect(false);
        // 周期性定位结果
        mLocationOption.setLocationNotify(false);
        // 是否在stop的时候杀死这个进程
        mLocationOption.setIgnoreKillProcess(true);
        // 是否需要位置描述
        mLocationOption.setIsNeedLocationDescribe(true);
        // 是否需要返回周边POI列表
        mLocationOption.setIsNeedLocationPoiList(true);
        mLocationOption.SetIgnoreCacheException(false);
        // 设置是否需要海拔高度信息
        mLocationOption.setIsNeedAltitude(false);
        // 设置定位参数
        mlocationClient.setLocOption(mLocationOption);
        // 启动位置定位
        mlocationClient.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //首次启动时onCreate中已开始定位
        if (isFirst) {
            isFirst = false;
        } else {
            // Later starts reuse the existing client and only request one more fix.
            startLocation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The start and request actions both trigger one more fix, and the finish action stops the
     * client and the service. The receiver is kept in a field so onDestroy can unregister it.
     */
    private void registerReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastFilters.ACTION_START_LOCATION);
        filter.addAction(BroadcastFilters.ACTION_REQUEST_MINE_LOCATION);
        filter.addAction(BroadcastFilters.ACTION_FINISH_LOCATION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BroadcastFilters.ACTION_START_LOCATION)) {
                    startLocation();
                } else if (intent.getAction().equals(BroadcastFilters.ACTION_REQUEST_MINE_LOCATION)) {
                    startLocation();
                } else if (intent.getAction().equals(BroadcastFilters.ACTION_FINISH_LOCATION)) {
                    stopLocation();
                }
            }
        };
        registerReceiver(receiver,filter);
    }

    /**
     * 请求一次定位
     */
    private void startLocation() {
        // requestLocation asks the client for one more result, which arrives in mLocationListener.
        if (mlocationClient != null) {mlocationClient.requestLocation();}
    }

    /**
     * Unregisters the listener before stopping the client, then stops this service, which leads to
     * onDestroy.
     */
    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.unRegisterLocationListener(mLocationListener);
            mlocationClient.stop();
        }
        stopService(new Intent().setClass(this, BDmapLocationService.class));
    }

    @Override
    public void onDestroy() {
        // Removes the receiver first, then releases the client through stopLocation, which also
        // repeats the stopService request.
        if (receiver != null) {unregisterReceiver(receiver);}
        if (mlocationClient != null) {stopLocation();}
        super.onDestroy();
    }

    /**
     * Handles every fix result. Whatever the branch, it ends with stopLocation, so each run of the
     * service handles one result and then shuts down.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result or type 167 is reported as a failure without touching locationBean.
            if (bdLocation == null || bdLocation.getLocType() == 167) {
                Intent intent = new Intent();
                intent.setAction(BroadcastFilters.ACTION_LOCATION_FAIL);
                sendBroadcast(intent);
            } else {
                // Any other result is copied into the shared locationBean before its type is
                // checked, so a result that is later reported as a failure still overwrites the
                // stored fields.
                BaseApplication.getInstance().locationBean.setAddress(bdLocation.getAddrStr());
                BaseApplication.getInstance().locationBean.setCity(bdLocation.getCity());
                BaseApplication.getInstance().locationBean.setCountry(bdLocation.getCountry());
                BaseApplication.getInstance().locationBean.setDistrict(bdLocation.getDistrict());
                BaseApplication.getInstance().locationBean.setProvince(bdLocation.getProvince());
                BaseApplication.getInstance().locationBean.setLatitude(bdLocation.getLatitude());
                BaseApplication.getInstance().locationBean.setLongitude(bdLocation.getLongitude());
                BaseApplication.getInstance().locationBean.setStreet(bdLocation.getStreet());
                BaseApplication.getInstance().locationBean.setStreetNumber(bdLocation.getStreetNumber());

                LogUtil.i(bdLocation.getAddrStr() + "\n" + bdLocation.getCountry() + "." + bdLocation.getProvince() + "." + bdLocation.getCity() + "."
                        + bdLocation.getDistrict() + "." + bdLocation.getStreet() + "." + bdLocation.getStreetNumber() + "\n" + bdLocation.getLocationDescribe()
                        + "\n经度：" + bdLocation.getLatitude() + "...纬度：" + bdLocation.getLongitude());

                int code = bdLocation.getLocType();
                // Only types 61, 66 and 161 count as success. The joined province, city, district
                // and street text is saved under "location" only when a country is present, while
                // "city" is written on every success.
                if (code == 61 || code == 66 || code == 161) {
                    //定位成功
                    if (!TextUtils.isEmpty(bdLocation.getCountry())) {
                        PreferencesUtil.put("location",bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet());
                    }
                    PreferencesUtil.put("city",bdLocation.getCity());
                    Intent intent = new Intent();
                    intent.setAction(BroadcastFilters.ACTION_LOCATION_SUCCESS);
                    sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(BroadcastFilters.ACTION_LOCATION_FAIL);
                    sendBroadcast(intent);
                }
            }
            //释放资源
            stopLocation();
        }
    };
}
