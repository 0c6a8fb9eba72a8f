/*
 * Stand-in replacement for the app's backend (the real one cannot be had): login by SMS code,
 * sessions, trade password, guide, managers, wallet (card, withdraw, e-contract packages, orders),
 * messages, files and the ad/banner/version settings.
 */
package com.cyvetor.android.stubserver;

import com.cyvetor.android.stubserver.StubServer.Fail;
import com.cyvetor.android.stubserver.StubServer.Html;
import com.cyvetor.android.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.cyvetor.android.stubserver.StubServer.a;
import static com.cyvetor.android.stubserver.StubServer.o;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Guide steps the app shows, in order; "6" = finished. */
    private static final String[] GUIDE = {"1", "2", "4", "5", "6"};

    private AccountApi() {
    }

    static void register(final StubServer s) {
        final Store st = s.store;

        // ---- login, session, password, guide, version
        s.route("/fdym/enc/getauthcode", r -> {
            String phone = r.need("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.sms.put(phone + "|" + r.s("source"), code);
            st.lastSms.put(phone, code);
            // The code is only printed to the server's console, so a run must read it from that
            // output; the app's backend texts it to the phone.
            System.out.println("SMS to " + phone + ": " + code + " (" + r.s("source") + ")");
            r.msg = "验证码已发送";
            return null;
        });
        s.route("/fdym/enc/login", r -> {
            String phone = r.need("phone");
            checkSms(st, phone, "loginAuth", r.s("opt"), "1");
            Store.User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone, "O");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            st.tokens.put(token, u.id);
            r.msg = "登录成功";
            return o("token", token, "role", u.role, "jpushAlias", u.jpushAlias,
                    "bankCardBinded", String.valueOf(u.cards.containsKey("1")));
        });
        s.route("/fdym/auth/logout", r -> {
            st.tokens.remove(r.token);
            r.msg = "退出成功";
            return null;
        });
        s.route("/fdym/auth/enc/password", r -> {
            String type = r.s("type"), pwd = r.s("password");
            if (pwd.length() != 6) {
                throw new Fail("1", "支付密码须为6位");
            }
            if ("1".equals(type) && r.user.pwdHash != null) {
                throw new Fail("1", "已设置支付密码");
            } else if ("2".equals(type) && !hash(r.s("oldPassword")).equals(r.user.pwdHash)) {
                throw new Fail("1", "原支付密码错误");
            } else if ("3".equals(type)) {
                checkSms(st, r.user.phone, "password", r.s("opt"), "1");
            } else if (!"1".equals(type) && !"2".equals(type)) {
                throw new Fail("1", "type错误");
            }
            r.user.pwdHash = hash(pwd);
            r.msg = "支付密码设置成功";
            return null;
        });
        s.route("/fdym/auth/getversion", r -> o("versionCode", st.versionCode));
        s.route("/fdym/auth/newUserGuidanceInfo", r -> {
            if ("Y".equals(r.s("updateFlag"))) {
                String from = r.s("newUserGuidance").isEmpty() ? r.user.guide : r.s("newUserGuidance");
                for (int i = 0; i < GUIDE.length - 1; i++) {
                    if (GUIDE[i].equals(from)) {
                        r.user.guide = GUIDE[i + 1];
                    }
                }
            }
            return o("newUserGuidance", r.user.guide);
        });
        s.route("/fdym/auth/promptsetting", r -> {
            if ("1".equals(r.s("actionType"))) {
                // the app sends every setting chosen; one left out was switched off
                r.user.tips.clear();
                for (JsonElement e : parseArray(r.s("tipConfigs"))) {
                    JsonObject t = e.getAsJsonObject();
                    r.user.tips.put(str(t, "type"), str(t, "configValue"));
                }
                r.msg = "保存成功";
            }
            List<JsonElement> list = new ArrayList<>();
            for (Map.Entry<String, String> e : r.user.tips.entrySet()) {
                list.add(o("type", e.getKey(), "configValue", e.getValue()));
            }
            return o("tipConfigs", a(list));
        });

        // ---- managers ("M") and the owners they work for
        s.route("/fdym/auth/agentlist", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Link l : st.links) {
                if (l.ownerId.equals(r.user.id)) {
                    list.add(o("id", l.id, "userId", l.managerId, "username", l.username, "phone", l.phone,
                            "payment", l.payment, "confirmFlag", l.confirmFlag));
                }
            }
            return o("agentlist", a(list));
        });
        s.route("/fdym/auth/authorizationadmin", r -> {
            Store.Link l = null;
            if (!r.s("userId").isEmpty()) {
                l = st.link(r.user.id, r.s("userId"));
                if (l == null) {
                    throw new Fail("1", "管家不存在");
                }
            } else {
                String phone = r.need("phone");
                Store.User m = st.userByPhone(phone);
                if (m != null && !"M".equals(m.role)) {
                    throw new Fail("1", "该手机号已注册为房东");
                }
                if (m == null) {
                    m = st.newUser(phone, "M");
                }
                l = st.link(r.user.id, m.id);
                if (l == null) {
                    l = new Store.Link();
                    l.id = st.id();
                    l.ownerId = r.user.id;
                    l.managerId = m.id;
                    st.links.add(l);
                }
                l.phone = phone;
            }
            l.username = r.s("username");
            l.payment = r.s("payment");
            l.roomIds.clear();
            for (String id : r.s("roomIds").split(",")) {
                Store.Room room = st.rooms.get(id.trim());
                if (room != null && st.buildings.get(room.buildingId).ownerId.equals(r.user.id)) {
                    l.roomIds.add(room.id);
                }
            }
            r.msg = "授权成功";
            return null;
        });
        s.route("/fdym/auth/userdetail", r -> {
            // agentId is the "id" of the agentlist row (the link), as UpdateManagerActivity sends it
            Store.Link l = null;
            for (Store.Link k : st.links) {
                l = k.ownerId.equals(r.user.id) && k.id.equals(r.s("agentId")) ? k : l;
            }
            List<JsonElement> bl = new ArrayList<>();
            for (Store.Building b : st.buildings.values()) {
                if (!b.ownerId.equals(r.user.id)) {
                    continue;
                }
                List<JsonElement> fl = new ArrayList<>();
                boolean allB = true;
                for (Map.Entry<Integer, String> f : b.floors.entrySet()) {
                    List<JsonElement> rl = new ArrayList<>();
                    boolean allF = true;
                    for (Store.Room room : st.roomsOf(b)) {
                        if (room.floor == f.getKey()) {
                            boolean c = l != null && l.roomIds.contains(room.id);
                            allF &= c;
                            rl.add(o("roomId", room.id, "roomNo", room.roomNo, "confirm", c ? "1" : "0"));
                        }
                    }
                    allF &= !rl.isEmpty();
                    allB &= allF;
                    fl.add(o("floor", String.valueOf(f.getKey()), "floorName", f.getValue(), "confirm", allF ? "1" : "0", "roomList", a(rl)));
                }
                bl.add(o("buildingId", b.id, "buildingName", b.name, "confirm", allB && !fl.isEmpty() ? "1" : "0", "floorList", a(fl)));
            }
            return o("buildingList", a(bl));
        });
        s.route("/fdym/auth/deleteuser", r -> {
            Store.Link l = st.link(r.user.id, r.need("userId"));
            if (l == null) {
                throw new Fail("1", "管家不存在");
            }
            st.links.remove(l);
            r.msg = "删除成功";
            return null;
        });
        s.route("/fdym/auth/getbindinginfo", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Link l : st.links) {
                if (l.managerId.equals(r.user.id) && !"1".equals(l.confirmFlag)) {
                    Store.User owner = st.users.get(l.ownerId);
                    list.add(o("userId", owner.id, "username", st.name(owner), "phone", owner.phone));
                }
            }
            return o("fdList", a(list));
        });
        s.route("/fdym/auth/binding", r -> {
            for (String id : r.s("userIds").split(",")) {
                Store.Link l = st.link(id.trim(), r.user.id);
                if (l != null) {
                    l.confirmFlag = "1";
                    st.addNews(l.ownerId, "1", "管家已接受授权", l.username + "(" + l.phone + ")已接受您的授权");
                }
            }
            r.msg = "绑定成功";
            return null;
        });
        s.route("/fdym/auth/H5/inviterlist", r -> new JsonArray());

        // ---- wallet: account, bank card, captcha, withdraw
        s.route("/fdym/auth/accountinfo", r -> {
            Store.User u = r.user;
            return o("balance", u.balance, "frozenAmt", u.frozen, "remitAmt", "0.00", "drawingAmount", u.balance.subtract(u.frozen),
                    "feeRate", "0.002", "smallFeeRate", "0.001", "smallWithdraw", "100.00", "leftNum", String.valueOf(u.contractLeft),
                    "bindCard", String.valueOf(u.cards.containsKey("1")), "setPass", String.valueOf(u.pwdHash != null));
        });
        s.route("/fdym/auth/getCardBindStatus", r -> o("acctType1", r.user.cards.containsKey("1") ? "1" : "0",
                "acctType2", r.user.cards.containsKey("2") ? "1" : "0"));
        s.route("/fdym/auth/getcardbyuserid", r -> {
            Map<String, String> c = r.user.cards.get(r.s("acctType").isEmpty() ? "1" : r.s("acctType"));
            return c == null ? o("userName", "", "idType", "0", "idCard", "", "bankCard", "")
                    : o("userName", c.get("userName"), "idType", c.get("idType"), "idCard", c.get("idCard"), "bankCard", c.get("bankCard"));
        });
        s.route("/fdym/auth/getpiccaptcha", r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            st.captchas.put(r.user.id, code);
            return captchaPng(code);
        });
        s.route("/fdym/auth/addusercard", r -> {
            String expected = st.captchas.remove(r.user.id);
            if (expected == null || !expected.equalsIgnoreCase(r.s("picAuthCode"))) {
                throw new Fail("1", "图形验证码错误");
            }
            Map<String, String> c = new HashMap<>();
            for (String k : new String[]{"userName", "idType", "idCard", "bankCard"}) {
                c.put(k, r.need(k));
            }
            r.user.cards.put(r.s("acctType").isEmpty() ? "1" : r.s("acctType"), c);
            st.addNews(r.user.id, "0", "银行卡绑定成功", "尾号" + tail(c.get("bankCard")) + "的银行卡已绑定");
            r.msg = "绑定成功";
            return null;
        });
        s.route("/fdym/auth/enc/delUserCard", r -> {
            Map<String, String> c = r.user.cards.get("1");
            if (c == null) {
                throw new Fail("1", "未绑定银行卡");
            }
            if ("1".equals(r.s("step"))) {
                if (!c.get("idCard").equalsIgnoreCase(r.s("idCard"))) {
                    throw new Fail("1", "证件号码不正确");
                }
            } else {
                checkPassword(r.user, r.s("password"), "1");
                r.user.cards.remove("1");
                st.addNews(r.user.id, "0", "银行卡已解绑", "尾号" + tail(c.get("bankCard")) + "的银行卡已解绑");
                r.msg = "解绑成功";
            }
            return null;
        });
        s.route("/fdym/auth/enc/withdraw", r -> {
            Store.User u = r.user;
            if (!u.cards.containsKey(r.s("acctType").isEmpty() ? "1" : r.s("acctType"))) {
                throw new Fail("1", "请先绑定银行卡");
            }
            checkPassword(u, r.s("password"), "122");
            checkSms(st, u.phone, "withdraw", r.s("opt"), "158");
            BigDecimal amount = r.amount("amount");
            if (amount.signum() <= 0 || amount.compareTo(u.balance.subtract(u.frozen)) > 0) {
                throw new Fail("504", "可提现余额不足");
            }
            u.balance = u.balance.subtract(amount);
            st.addNews(u.id, "0", "提现申请成功", "提现" + Store.money(amount) + "元（" + ("T0".equals(r.s("type")) ? "快速到账" : "普通到账") + "）");
            r.msg = "提现申请成功";
            return null;
        });

        // ---- e-contract packages, service pay (balance works; WeChat/Alipay stay unpaid)
        s.route("/fdym/auth/getecontractsignlefttimes", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (String[] p : st.packages) {
                list.add(o("buyType", p[0], "buyNum", p[1], "payAmt", p[2]));
            }
            return o("balance", r.user.balance, "leftNum", String.valueOf(r.user.contractLeft), "buyList", a(list));
        });
        s.route("/fdym/auth/enc/servicepay", r -> {
            String[] pack = null;
            for (String[] p : st.packages) {
                if (p[0].equals(r.s("orderDesc"))) {
                    pack = p;
                }
            }
            if (pack == null || new BigDecimal(pack[2]).compareTo(r.amount("payAmt")) != 0) {
                throw new Fail("1", "套餐不存在");
            }
            Store.Order order = new Store.Order();
            order.id = st.id();
            order.userId = r.user.id;
            order.desc = pack[0];
            order.method = r.s("payMethod");
            order.amount = pack[2];
            BigDecimal amt = new BigDecimal(pack[2]);
            if ("0".equals(order.method)) {
                checkPassword(r.user, r.s("password"), "1");
                if (r.user.balance.subtract(r.user.frozen).compareTo(amt) < 0) {
                    throw new Fail("1", "余额不足");
                }
                r.user.balance = r.user.balance.subtract(amt);
                r.user.contractLeft += Integer.parseInt(pack[1]);
                order.result = "0";
                st.addNews(r.user.id, "0", "购买电子合同成功", "余额支付" + pack[2] + "元，获得电子合同" + pack[1] + "份");
                r.msg = "支付成功";
            } else if (!"1".equals(order.method) && !"3".equals(order.method)) {
                throw new Fail("1", "不支持的支付方式");
            }
            st.orders.put(order.id, order);
            JsonObject wx = "1".equals(order.method) ? o("app_id", "", "order_amout", pack[2], "original_id", "", "payee_name", "",
                    "product_name", "电子合同" + pack[1] + "份", "trx_no", order.id) : null;
            return o("orderId", order.id, "aliH5PayUrl", "3".equals(order.method) ? s.baseUrl() + "/fdym/pay/h5?orderId=" + order.id : "",
                    "wxAppPayParam", wx);
        });
        s.route("/fdym/auth/getbankpayresult", r -> {
            Store.Order order = st.orders.get(r.s("orderId"));
            if (order == null || !order.userId.equals(r.user.id)) {
                throw new Fail("1", "订单不存在");
            }
            return o("bankResult", order.result);
        });
        s.page("/fdym/pay/h5", r -> new Html("支付", "<p>订单" + StubServer.esc(r.s("orderId"))
                + "：在线支付渠道不可用，订单未支付。</p>"));

        // ---- messages: 0 money, 1 operation, 2 status
        s.route("/fdym/auth/getnewslist", r -> {
            String type = r.s("newsType");
            List<Store.News> mine = new ArrayList<>();
            int[] unread = new int[3];
            for (int i = st.news.size() - 1; i >= 0; i--) {
                Store.News n = st.news.get(i);
                if (n.userId.equals(r.user.id)) {
                    if (!n.read) {
                        unread[Integer.parseInt(n.type)]++;
                    }
                    if (type.isEmpty() || type.equals(n.type)) {
                        mine.add(n);
                    }
                }
            }
            List<JsonElement> list = new ArrayList<>();
            for (Store.News n : Store.page(mine, r.num("pageNumber", 1))) {
                list.add(o("newsTitle", n.title, "content", n.content, "createdDate", n.created, "hadRead", n.read ? "1" : "0"));
            }
            JsonArray counts = new JsonArray();
            counts.add(o("moneyNewsCount", unread[0], "operateNewsCount", unread[1], "stateNewsCount", unread[2]));
            return o("pageTotal", Store.pages(mine.size()), "list", a(list), "unReadNewsCount", counts);
        });
        s.route("/fdym/auth/setNewsRead", r -> {
            for (Store.News n : st.news) {
                if (n.userId.equals(r.user.id) && n.type.equals(r.s("newsType"))) {
                    n.read = true;
                }
            }
            return null;
        });
        s.route("/fdym/auth/setallnewsread", r -> {
            for (Store.News n : st.news) {
                if (n.userId.equals(r.user.id)) {
                    n.read = true;
                }
            }
            r.msg = "已全部标为已读";
            return null;
        });

        // ---- files: putfile -> PUT fileUrl -> putfilecallback; deletefile -> DELETE fileUrl -> deletefilecallback
        s.route("/fdym/auth/putfile", r -> {
            Store.FileRec f = new Store.FileRec();
            f.id = st.id();
            f.ownerId = r.user.id;
            f.name = r.s("oriFileName");
            f.mime = r.s("contentType");
            st.files.put(f.id, f);
            return o("fileId", f.id, "fileUrl", s.baseUrl() + "/files/" + f.id, "category", r.s("targetType"),
                    "filePath", "files/" + f.id + "/" + f.name);
        });
        s.route("/fdym/auth/putfilecallback", r -> {
            Store.FileRec f = file(st, r);
            if (f.data == null) {
                throw new Fail("1", "文件未上传");
            }
            f.target = target(r);
            f.committed = true;
            return o("fileUrl", s.baseUrl() + "/files/" + f.id);
        });
        s.route("/fdym/auth/listfiles", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.FileRec f : files(st, target(r))) {
                list.add(o("fileId", f.id, "fileUrl", s.baseUrl() + "/files/" + f.id));
            }
            return o("fileList", a(list));
        });
        s.route("/fdym/auth/deletefile", r -> o("fileUrl", s.baseUrl() + "/files/" + file(st, r).id));
        s.route("/fdym/auth/deletefilecallback", r -> {
            Store.FileRec f = file(st, r);
            if (!f.deleted) {
                throw new Fail("1", "文件未删除");
            }
            st.files.remove(f.id);
            r.msg = "删除成功";
            return null;
        });
        s.route("/fdym/auth/updatefileinfo", r -> fileInfo(st, target(r)));

        // ---- ad, banner (data = array of image URLs)
        s.route("/fdym/advertising/picture", r -> o("url", st.adUrl, "detailUrl", st.adDetailUrl, "advertisingTime", st.adSeconds));
        s.route("/app/banner", r -> {
            JsonArray arr = new JsonArray();
            for (String url : st.banner) {
                arr.add(url);
            }
            return arr;
        });
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static void checkSms(Store st, String phone, String source, String opt, String failCode) throws Fail {
        String key = phone + "|" + source;
        if (opt == null || opt.isEmpty() || !opt.equals(st.sms.get(key))) {
            throw new Fail(failCode, "验证码错误");
        }
        st.sms.remove(key);
    }

    static void checkPassword(Store.User u, String pwd, String failCode) throws Fail {
        if (u.pwdHash == null) {
            throw new Fail(failCode, "请先设置支付密码");
        }
        if (!hash(pwd).equals(u.pwdHash)) {
            throw new Fail(failCode, "支付密码错误");
        }
    }

    static String hash(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tail(String card) {
        return card.length() > 4 ? card.substring(card.length() - 4) : card;
    }

    static JsonArray parseArray(String json) throws Fail {
        try {
            JsonArray arr = json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement e : arr) {
                e.getAsJsonObject();
            }
            return arr;
        } catch (RuntimeException e) {
            throw new Fail("1", "JSON格式不正确");
        }
    }

    static String str(JsonObject j, String k) {
        JsonElement e = j.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** "C:<rentId>" for a lease's vouchers, "U:<userId>" otherwise. */
    static String target(Req r) {
        return "C".equals(r.s("targetType")) ? "C:" + r.s("rentId") : "U:" + r.s("userId");
    }

    private static Store.FileRec file(Store st, Req r) throws Fail {
        Store.FileRec f = st.files.get(r.s("fileId"));
        if (f == null || !f.ownerId.equals(r.user.id)) {
            throw new Fail("1", "文件不存在");
        }
        return f;
    }

    static List<Store.FileRec> files(Store st, String target) {
        List<Store.FileRec> list = new ArrayList<>();
        for (Store.FileRec f : st.files.values()) {
            if (f.committed && !f.deleted && target.equals(f.target)) {
                list.add(f);
            }
        }
        return list;
    }

    /** {fileCount, thumbnail = Base64 of the first image's bytes}. */
    static JsonObject fileInfo(Store st, String target) {
        List<Store.FileRec> list = files(st, target);
        return o("fileCount", String.valueOf(list.size()), "thumbnail", list.isEmpty() ? "" : Base64.getEncoder().encodeToString(list.get(0).data));
    }

    /** 3x5 pixel digits, row by row. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    static byte[] captchaPng(String code) {
        int sc = 8, w = (code.length() * 4 + 1) * sc, h = 7 * sc;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, 0xF0F0F0);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int k = 0; k < 15; k++) {
                if (glyph.charAt(k) == '1') {
                    int x0 = (1 + i * 4 + k % 3) * sc, y0 = (1 + k / 3) * sc;
                    for (int x = x0; x < x0 + sc; x++) {
                        for (int y = y0; y < y0 + sc; y++) {
                            img.setRGB(x, y, 0x2050A0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
