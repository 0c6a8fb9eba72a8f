/*
 * Collects shared constants: keyboard key codes and edge flags, string keys, flag and sex values
 * as text, language choices, codes that select which web page to show, and two tunable values.
 * Nearly all are static final, but APP_ID and SYN_USER_ASSET_TIME are not, so any code can
 * reassign them at runtime and every reader sees the change. SYN_USER_ASSET_TIME is 30000L, thirty
 * seconds by its comment.
 */
package com.cyvetor.android.configs;

public class Constant {
    // KeyBoardView KeyCode：
    public static final int KEYCODE_SHIFT = -1;
    /**
     * Together with KEYCODE_SHIFT, these six negative codes equal the values of Android's
     * Keyboard.KEYCODE_* constants, so they can be compared directly with the codes a keyboard
     * view reports.
     */
    public static final int KEYCODE_MODE_CHANGE = -2;
    public static final int KEYCODE_CANCEL = -3;
    public static final int KEYCODE_DONE = -4;
    public static final int KEYCODE_DELETE = -5;
    public static final int KEYCODE_ALT = -6;

    // Constants
    public static final int EDGE_LEFT = 0x00000001;
    /**
     * With EDGE_LEFT these are single-bit flags that combine with |; for example, EDGE_LEFT |
     * EDGE_TOP is 1 | 4 = 5, and (edges & EDGE_TOP) != 0 tests for one flag.
     */
    public static final int EDGE_RIGHT = 0x00000002;
    public static final int EDGE_TOP = 0x00000004;
    public static final int EDGE_BOTTOM = 0x00000008;
    public static final String MDROOM = "mdroom";
    public static final String TOKEN = "token";
    public static final String PHONE = "phone";
    public static final String BINDEDCARD = "bindedcard";
    public static final String ALIAS = "alias";
    public static final String JPUSHALIAS = "jpushAlias";
    public static final String DRAWINGAMOUNT = "drawingAmount";
    public static final String SMALLWITHDRAW = "smallwithdraw";
    public static final String BANKCARDBINDED = "bankCardBinded";
    public static final String REMITAMT = "remitAmt";
    public static final String FEERATE = "feeRate";
    public static final String SMALLFEERATE = "smallfeerate";
    public static final String ROLE = "role";
    public static final String SETPASSWORD = "setpassword";
    /**
     * TRUE, FALSE and the three SEX_ codes below are text. Constant.TRUE.equals(value) returns
     * false, not an exception, when value is null.
     */
    public static final String TRUE = "1";
    public static final String FALSE = "0";
    /**
     * The unknown code is the text "-1", so numeric comparisons need a parse first.
     */
    public static final String SEX_MAN = "1";
    public static final String SEX_WOMAN = "0";
    public static final String SEX_UNKNOWN = "-1";
    public static final String LEFTNUM = "leftNum";
    public static final String BALANCE = "balance";
    /**
     * Both compress markers end with a dot, so each can sit between a base name and an extension,
     * as in a_compress.jpg.
     */
    public static final String IMAGE_LOGO_COMPRESS = "_compress.";
    public static final String IMAGE_LOGO_COMPRESS_GRAY = "_compress_gray.";
    public static final String TIME = "time";
    public static final String TIMEROOM = "timeroom";
    public static final int ACCOUNTFRAGMENTCODE = 1001;
    // 微信 AppID
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    //内存警戒线
    public static final long MEMORY_MAX = 1800;
    /**
     * 跟随系统
     */
    public static final int LANGUAGE_SYSTEM = 0;
    /**
     * 中文
     */
    public static final int LANGUAGE_CHINESE = 1;
    /**
     * 英文
     */
    public static final int LANGUAGE_ENGLISH = 2;
    /**
     * Web page type codes are distinct strings from "1" to "23". The contract codes are declared
     * out of numeric order (19, 23, 22, 21, 20), so rely on the value, not on where a constant
     * sits in the file.
     */
    public static final String TYPE_WEBVIEW_RISK_REPORT = "1";
    /**
     * 到账记录
     */
    public static final String TYPE_WEBVIEW_TRADEDETAIL = "2";
    /**
     * Kept apart from TYPE_WEBVIEW_DETAILINCOME ("4"), whose name uses the same words in reverse
     * order, so check the value when choosing between them.
     */
    public static final String TYPE_WEBVIEW_INCOMEDETAIL = "3";
    /**
     * 支出明细
     */
    public static final String TYPE_WEBVIEW_DETAILINCOME = "4";
    /**
     * 用户协议
     */
    public static final String TYPE_WEBVIEW_USER_RULE = "5";
    /**
     * 楼栋详情
     */
    public static final String TYPE_WEBVIEW_BUILDING_DETAIL = "6";
    /**
     * 添加楼栋
     */
    public static final String TYPE_WEBVIEW_BUILDING_ADD = "7";
    /**
     * 收款记录
     */
    public static final String TYPE_WEBVIEW_RECEIVERENT_RECORD = "8";

    /**
     * 查看房客账单
     */
    public static final String TYPE_WEBVIEW_RENTHISTORY = "9";

    /**
     * 查看账单详情
     */
    public static final String TYPE_WEBVIEW_GETRENTBILL_DETAIL = "10";
    /**
     * 房间出账
     */
    public static final String TYPE_WEBVIEW_CHECKOUT = "11";
    /**
     * 查看账单详情
     */
    public static final String TYPE_WEBVIEW_RENT_BILL = "12";
    /**
     * 历史账单
     */
    public static final String TYPE_WEBVIEW_HISTORY_BILL = "13";
    /**
     * 我的邀请人
     */
    public static final String TYPE_WEBVIEW_INVITERLIST = "14";

    /**
     * 微信分享绑定页
     */
    public static final String TYPE_WEBVIEW_SHAREBIND = "15";

    /**
     * 历史操作
     */
    public static final String TYPE_WEBVIEW_HISTORY_OPER = "16";

    /**
     * 美信交易记录
     */
    public static final String TYPE_WEBVIEW_MX_ORHISTROY = "17";

    /**
     * 公共页
     */
    public static final String TYPE_WEBVIEW_COMMON = "18";

    /**
     * 合同签署创建
     */
    public static final String TYPE_WEBVIEW_CONTRACTCREATE = "19";
    /**
     * 合同续签
     */
    public static final String TYPE_WEBVIEW_CONTRACTGOON = "23";
    /**
     * 合同结束
     */
    public static final String TYPE_WEBVIEW_CONTRACTEND = "22";
    /**
     * 合同修改
     */
    public static final String TYPE_WEBVIEW_CONTRACTEDIT = "21";
    /**
     * 合同签署
     */
    public static final String TYPE_WEBVIEW_CONTRACTSIGN = "20";

    //数字货币定时轮训更新时间   毫秒
    public static Long SYN_USER_ASSET_TIME = 30000L;


}
