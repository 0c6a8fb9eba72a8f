/*
 * Provides app-wide helpers for click throttling, choosing a price colour, reading user settings
 * from PreferencesUtil, and decimal arithmetic on numeric strings. The instance methods go through
 * one lazily created singleton. Its lastClickTime is shared by both isFastClick overloads, so a
 * call to one affects the next call to the other. The static arithmetic helpers parse their inputs
 * with BigDecimal and return strings. sub, mul, div and round treat empty input as 0, while add
 * throws on empty input and formatPrice returns it unchanged.
 */
package com.cyvetor.android.utils;

import android.text.TextUtils;
import android.view.View;

import com.cyvetor.android.R;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.utils.code.DES3Coder;

import java.math.BigDecimal;

public class OtherUtils {
    private static OtherUtils instance;
    public static final int DEFAULT_LENGTH = 2;
    private long lastClickTime;
    public static int LENGTH_4 = 4;

    public static OtherUtils getInstance() {
        // The lock is taken on every call, so concurrent first calls still create only one
        // instance.
        synchronized (OtherUtils.class) {
            if (instance == null) {
                instance = new OtherUtils();
            }
        }
        return instance;
    }

    private int viewId;

    public boolean isFastClick(View v) {
        long time = System.currentTimeMillis();
        boolean b = false;
        // The first tap on a new view id records that id and returns false. A later tap on the
        // same id returns true if it comes within 800 ms, and false otherwise, and it always
        // refreshes lastClickTime. Example: taps on one view at 1000 and 1500 ms return false and
        // then true.
        if (viewId == v.getId()) {
            long timeD = time - lastClickTime;
            lastClickTime = time;
            if (timeD < 800) {
                return true;
            }
        } else {
            viewId = v.getId();
            lastClickTime = time;
            return false;
        }
        return b;
    }

    public boolean isFastClick() {
        // Ignores which view was tapped and always updates lastClickTime, so a rejected click also
        // restarts the 800 ms window.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean b = timeD < 800;
        lastClickTime = time;
        return b;
    }

    public int getTextColor(String price) {
        /**
         * 默认字体颜色
         */
        boolean bl = isRedUp();
        // Returns a colour resource id, not a colour value. Positive prices get red when isRedUp
        // is true and green otherwise. Negative prices get the opposite colour, and zero gets
        // gray.
        if (MathUtils.str2Double(price) > 0) {
            if (bl) {
                return R.color.red;
            } else {
                return R.color.green;
            }
        } else if (MathUtils.str2Double(price) < 0) {
            if (bl) {
                return R.color.green;
            } else {
                return R.color.red;
            }
        } else {
            return R.color.font_gray_gray;
        }
    }

    /**
     * 颜色设置
     *
     * @return true 红色涨栓   false 绿色涨栓
     */
    public boolean isRedUp() {
        // Defaults to false, so green-up colouring applies until the user saves a choice.
        return (boolean) PreferencesUtil.get(ConstantKey.SP_KEY_TXT_COLOR, false);
    }

    /**
     * 当前默认币种CNY-人民币，USD-美元
     */
    public String getDefaultCurrncy() {
        return (String) PreferencesUtil.get(ConstantKey.SP_KEY_DEFAULT_CURRENCY, "CNY");
    }

    /**
     * 获取资产是否可见
     *
     * @return true--资产可见  false--资产不可见
     */
    public boolean getAssetIsSee() {
        return (boolean) PreferencesUtil.get(ConstantKey.SP_KEY_ASSET_IS_SEE, true);
    }

    /**
     * 获取小额是否可见
     *
     * @return true--隐藏小额    false--显示小额
     */
    public boolean getSmallAssetIsGone() {
        return (boolean) PreferencesUtil.get(ConstantKey.SP_KEY_SMALL_ASSET_IS_SEE, true);
    }

    /**
     * 实名认证获取key
     */
    public String getExchangeAuthKey() {
        String exchangeAuthKey = (String) PreferencesUtil.get(ConstantKey.SP_KEY_EXCHANGE_AUTH_DATA, "");
        // The key is stored encrypted. A missing value and a failed decryption both return an
        // empty string.
        if (TextUtils.isEmpty(exchangeAuthKey)) {
            return "";
        } else {
            try {
                return DES3Coder.decryptNew(exchangeAuthKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * 实名认证次数
     */
    public int getExchangeNumber() {
        return (int) PreferencesUtil.get(ConstantKey.SP_KEY_EXCHANGE_NUMBER, 0);
    }


    /**
     * 获取同步我的资产时间
     */
    public long getSynUserAssetTime() {
        return (long) PreferencesUtil.get(ConstantKey.SP_KEY_SYN_USERASSET_TIME, 0L);
    }


    /**
     * 正数返回"+"号，否则返回空串
     */
    public String formatPricePlus(String price) {
        if (MathUtils.str2Double(price) > 0) {
            return "+";
        } else {
            return "";
        }
    }

    /**
     * 格式化，四舍五入保留指定小数位
     */
    public String formatPrice(String prices, int length) {
        if (TextUtils.isEmpty(prices)) {
            return prices;
        }
        // Dividing by one at the requested scale only rounds the value. For example, "2.345" with
        // length 2 gives "2.35", and "2" gives "2.00". Non-numeric text throws
        // NumberFormatException.
        BigDecimal decimal = new BigDecimal(prices);
        BigDecimal b = new BigDecimal(Integer.toString(1));
        return decimal.divide(b, length, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 格式化，四舍五入保留两位小数
     */
    public String formatPrice(String prices) {
        return formatPrice(prices, DEFAULT_LENGTH);
    }

    /**
     * 两个数相加
     *
     * @return String
     */
    public static String add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }

    /**
     * 两个数相减，空值按0处理
     *
     * @return String
     */
    public static String sub(String str1, String str2) {
        String v1 = str1;
        String v2 = str2;
        if (TextUtils.isEmpty(v1)) {
            v1 = "0";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }

    public static String mul(String str1, String str2) {
        String v1 = str1;
        String v2 = str2;
        if (TextUtils.isEmpty(v1)) {
            v1 = "0";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).toString();
    }

    public static String div(String str1, String str2) {
        if (TextUtils.isEmpty(str1)) {
            str1 = "0";
        }
        // An empty or zero divisor returns "0" instead of throwing. Because Double.parseDouble is
        // used, "0.00" is caught here as well.
        if (TextUtils.isEmpty(str2) || (Double.parseDouble(str2) == 0)) {
            return "0";
        }
        // The result is rounded half-up to two places. For example, div("10","3") gives "3.33" and
        // div("2","3") gives "0.67".
        BigDecimal b1 = new BigDecimal(str1);
        BigDecimal b2 = new BigDecimal(str2);
        // 四舍五入 保留两位
        return b1.divide(b2, DEFAULT_LENGTH, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static double round(String v1, int scale) {
        String str = v1;
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }
        BigDecimal b1 = new BigDecimal(str);
        BigDecimal b2 = new BigDecimal("1");
        // Rounds half-up and then converts to double, so trailing zeros are lost. For example,
        // round("1.005", 2) is 1.01 and round("2.50", 1) is 2.5.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 求百分比 含%
     *
     * @return String
     */
    public static String getProportion(String str1, String str2) {
        // str1 is multiplied by 100 as a double, and then div rounds the result to two places. For
        // example, ("1","3") gives "33.33%" and a zero str2 gives "0%". An empty str1 throws here,
        // unlike in div.
        Double value = Double.parseDouble(str1) * 100;
        String proportion = div(String.valueOf(value), str2);
        proportion += "%";
        return proportion;
    }


}
