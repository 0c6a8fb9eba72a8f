/*
 * Stand-in replacement for the app's backend (the real one cannot be had): e-contracts. Status
 * 0 signing (renter signs first, then the landlord), 1 in force, 2 terminating, 3 ended, 4 revoked.
 * Signing starts on the H5 create/renew pages; the parties sign on the share pages (sign/second,
 * sign/first). Also templates, first-party info and the contract quota.
 */
package com.cyvetor.android.stubserver;

import com.cyvetor.android.stubserver.StubServer.Fail;
import com.cyvetor.android.stubserver.StubServer.Html;
import com.cyvetor.android.stubserver.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.cyvetor.android.stubserver.StubServer.a;
import static com.cyvetor.android.stubserver.StubServer.esc;
import static com.cyvetor.android.stubserver.StubServer.o;

final class ContractApi {
    private static final String[] PARTY = {"personName", "idCard", "phone", "companyName", "socialCreditCode"};

    private ContractApi() {
    }

    static void register(final StubServer s) {
        final Store st = s.store;

        // ---- quota, templates, identity checks
        s.route("/fdym/auth/elecontract/status", r -> {
            Store.Room room = RoomApi.room(st, r);
            Store.User owner = st.ownerOf(room);
            String first = owner.giftGiven ? "0" : "1";
            if (!owner.giftGiven) {
                owner.giftGiven = true;
                owner.contractLeft += 3;
            }
            Store.Contract c = st.contractOf(room);
            JsonObject dto = c == null ? null : o("contractNo", c.no, "status", c.status, "templateId", c.templateId, "roomId", c.roomId,
                    "rentId", c.rentId, "startDate", c.startDate, "period", c.period, "effectiveDate", c.effectiveDate, "createdDate", c.created,
                    "firstPartyStatus", c.firstStatus, "secondPartyStatus", c.secondStatus, "endFirstStatus", c.endFirst,
                    "endSecondStatus", c.endSecond, "endDate", c.endDate, "changeCause", c.changeCause);
            return o("eleContractCheckTimes", String.valueOf(owner.contractLeft), "firstTimePresentFlag", first, "roomId", room.id,
                    "roomTemplateList", templates(st, owner.id), "rentEleContractDto", dto);
        });
        s.route("/fdym/auth/elecontract/verificationidentity", r -> {
            Store.Rent rent = st.rents.get(r.s("rentId"));
            if (rent == null || !st.canSee(r.user, st.rooms.get(rent.roomId))) {
                throw new Fail("1", "租约不存在");
            }
            Store.User owner = st.ownerOf(st.rooms.get(rent.roomId));
            return o("checkRenterInfoIsFull", Store.partyFull(rent.renter, "renterType"),
                    "checkFirstPartyInfoIsFull", Store.partyFull(owner.firstParty, "firstPartyType"));
        });
        s.route("/fdym/auth/elecontract/templatelist", r -> templates(st, r.user.id));
        s.route("/fdym/auth/elecontract/deletetemplate", r -> {
            for (String id : r.s("templateIds").split(",")) {
                Store.Template t = st.templates.get(id.trim());
                if (t != null && r.user.id.equals(t.ownerId)) {
                    st.templates.remove(t.id);
                }
            }
            r.msg = "删除成功";
            return null;
        });
        s.route("/fdym/auth/elecontract/firstpartyinfo", r -> r.user.firstParty == null ? null : party(r.user.firstParty, "firstPartyType"));
        s.route("/fdym/auth/elecontract/updatefirstparty", r -> {
            Map<String, String> m = new HashMap<>();
            m.put("firstPartyType", "1".equals(r.s("firstPartyType")) ? "1" : "0");
            for (String k : PARTY) {
                m.put(k, r.s(k));
            }
            r.user.firstParty = m;
            r.msg = "保存成功";
            return null;
        });

        // ---- dashboard counts, pending lists, trees, history
        s.route("/fdym/auth/elecontract/managelist", r -> {
            int first = 0, second = 0, invalid = 0, perform = 0;
            for (Store.Contract c : visible(st, r.user)) {
                first += pending(c, "FIRST") ? 1 : 0;
                second += pending(c, "SECOND") ? 1 : 0;
                invalid += "4".equals(c.status) ? 1 : 0;
                perform += "1".equals(c.status) || "2".equals(c.status) ? 1 : 0;
            }
            return o("firstPartyPendingNum", String.valueOf(first), "secondPartyPendingNum", String.valueOf(second),
                    "invalidNum", String.valueOf(invalid), "performNum", String.valueOf(perform), "leftNum", String.valueOf(r.user.contractLeft));
        });
        s.route("/fdym/auth/elecontract/manage/signin", r -> pendingList(st, r, "0"));
        s.route("/fdym/auth/elecontract/manage/ending", r -> pendingList(st, r, "2"));
        s.route("/fdym/auth/elecontract/manage/invalid", r -> pendingList(st, r, "4"));
        s.route("/fdym/auth/elecontract/notgenerate", r -> tree(st, r.user, "none"));
        s.route("/fdym/auth/elecontract/performinfo", r -> tree(st, r.user, "perform"));
        s.route("/fdym/auth/elecontract/historyall", r -> tree(st, r.user, "history"));
        s.route("/fdym/auth/elecontract/roomhistory", r -> {
            Store.Room room = RoomApi.room(st, r);
            List<Store.Contract> list = new ArrayList<>();
            for (Store.Contract c : st.contracts.values()) {
                if (c.roomId.equals(room.id) && ("3".equals(c.status) || "4".equals(c.status))) {
                    list.add(0, c);
                }
            }
            List<JsonElement> out = new ArrayList<>();
            for (Store.Contract c : Store.page(list, r.num("pageNumber", 1))) {
                Store.Rent rent = st.rents.get(c.rentId);
                out.add(o("staDate", c.startDate, "endDate", c.endDate.isEmpty() ? endOf(c) : c.endDate,
                        "personName", rent == null || rent.renter == null ? "" : rent.renter.get("personName"), "changeCause", c.changeCause));
            }
            return o("totalNum", String.valueOf(Store.pages(list.size())), "eleContractList", a(out));
        });

        // ---- one contract
        s.route("/fdym/auth/elecontract/detailinfo", r -> {
            Store.Contract c = contract(st, r);
            Store.Room room = st.rooms.get(c.roomId);
            Store.User owner = st.users.get(c.ownerId);
            Store.Rent rent = st.rents.get(c.rentId);
            Map<String, String> fp = owner.firstParty == null ? new HashMap<String, String>() : owner.firstParty;
            Map<String, String> sp = rent.renter == null ? new HashMap<String, String>() : rent.renter;
            String spName = "1".equals(sp.get("renterType")) ? sp.get("companyName") : sp.get("personName");
            return o("contractNo", c.no, "rentId", c.rentId, "roomId", c.roomId, "templateId", c.templateId, "status", c.status,
                    "effectiveDate", c.effectiveDate, "startDate", c.startDate, "period", c.period, "rentMoney", c.rentMoney,
                    "buildingName", st.buildings.get(room.buildingId).name, "roomNo", room.roomNo,
                    "firstPartyStatus", "2".equals(c.status) ? c.endFirst : c.firstStatus,
                    "secondPartyStatus", "2".equals(c.status) ? c.endSecond : c.secondStatus,
                    "firstPartyInfo", o("personName", fp.get("personName"), "idCard", fp.get("idCard"), "phone", fp.get("phone")),
                    "secondPartyInfo", o("name", spName, "idCard", sp.get("idCard"), "phone", sp.get("phone")));
        });
        s.route("/fdym/auth/elecontract/transpondrentersign", r -> {
            Store.Contract c = contract(st, r);
            boolean open = "0".equals(c.status) && "0".equals(c.secondStatus) || "2".equals(c.status) && "0".equals(c.endSecond);
            return o("secondSignUrl", open ? s.baseUrl() + "/fdym/sign/second?contractNo=" + c.no : "");
        });
        s.route("/fdym/auth/elecontract/transpondownersign", r -> {
            Store.Contract c = contract(st, r);
            boolean open = pending(c, "FIRST");
            return o("firstSignUrl", open ? s.baseUrl() + "/fdym/sign/first?contractNo=" + c.no : "");
        });
        s.route("/fdym/auth/elecontract/previewpdf", r -> {
            Store.Contract c = contract(st, r);
            if ("0".equals(c.status) || "4".equals(c.status)) {
                return o("url", "");
            }
            String url = s.baseUrl() + "/fdym/contract/pdf?contractNo=" + c.no;
            return o("url", URLEncoder.encode(Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        });
        s.route("/fdym/auth/elecontract/failure", r -> {
            Store.Contract c = contract(st, r);
            if (!"0".equals(c.status)) {
                throw new Fail("1", "只有签署中的合同可以撤销");
            }
            c.status = "4";
            c.changeCause = "房东撤销";
            st.addNews(c.ownerId, "2", "合同已撤销", "合同" + c.no + "已撤销");
            r.msg = "合同已撤销";
            return null;
        });
        s.route("/fdym/auth/elecontract/cancelending", r -> {
            Store.Contract c = contract(st, r);
            if (!"2".equals(c.status)) {
                throw new Fail("1", "合同不在终止流程中");
            }
            c.status = "1";
            c.endDate = "";
            c.endFirst = c.endSecond = "0";
            st.addNews(c.ownerId, "2", "已取消终止", "合同" + c.no + "已取消终止，继续履行");
            r.msg = "已取消终止";
            return null;
        });

        // ---- H5 pages: create & sign, renew, terminate, template, the parties' sign pages, the PDF view
        StubServer.Handler create = r -> {
            if (r.s("roomId").isEmpty()) {
                Store.Template t = st.templates.get(r.s("templateId"));
                return new Html("合同模板", t == null ? "<p>模板不存在</p>" : "<p>" + esc(t.name) + "</p>" + TEXT);
            }
            Store.Room room = RoomApi.room(st, r);
            Store.Rent rent = RoomApi.active(st, r);
            Store.Contract c = start(st, room, rent, r.need("templateId"), Store.fmt(rent.start),
                    String.valueOf(ChronoUnit.MONTHS.between(rent.start, rent.expire)));
            return page(st, s, c);
        };
        s.page("/fdym/auth/H5/elecontract/previewtemplatehtml", create);
        s.page("/app/auth/H5/elecontract/previewtemplatehtml", create);
        s.page("/fdym/auth/H5/elecontract/continuesign", r -> {
            Store.Room room = RoomApi.room(st, r);
            Store.Rent rent = RoomApi.active(st, r);
            LocalDate from = Store.date(r.s("rentDate"));
            String period = r.num("period", 0) > 0 ? r.s("period") : String.valueOf(ChronoUnit.MONTHS.between(rent.start, rent.expire));
            return page(st, s, start(st, room, rent, r.need("templateId"), Store.fmt(from == null ? rent.start : from), period));
        });
        s.page("/fdym/auth/H5/elecontract/terminationtemplatehtml", r -> {
            Store.Contract c = contract(st, r);
            if ("1".equals(c.status)) {
                LocalDate end = Store.date(r.s("viewMonth"));
                c.status = "2";
                c.endDate = Store.fmt(end == null ? Store.today() : end);
                c.endFirst = c.endSecond = "0";
                st.addNews(c.ownerId, "2", "合同终止已发起", "合同" + c.no + "终止日期" + c.endDate + "，等待双方签署");
            } else if (!"2".equals(c.status)) {
                throw new Fail("1", "只有履行中的合同可以终止");
            }
            return page(st, s, c);
        });
        s.page("/fdym/auth/H5/elecontract/updatesignfilehtml", r -> {
            if (!r.method.equals("POST")) {
                return new Html("新建合同模板", "<form method=\"post\">" + StubServer.hidden(r, "token")
                        + "<p>模板名称 <input name=\"templateName\"></p><button type=\"submit\">保存</button></form>");
            }
            String name = r.need("templateName");
            int own = 0;
            for (Store.Template t : st.templates.values()) {
                own += r.user.id.equals(t.ownerId) ? 1 : 0;
            }
            if (own >= 16) {
                throw new Fail("1", "最多16个模板");
            }
            Store.Template t = new Store.Template();
            t.id = st.id();
            t.ownerId = r.user.id;
            t.name = name;
            t.type = "1";
            st.templates.put(t.id, t);
            return new Html("模板已保存", "<p>" + esc(name) + "</p><p id=\"templateId\">" + t.id + "</p>");
        });
        s.page("/fdym/sign/second", r -> sign(st, s, r, false));
        s.page("/fdym/sign/first", r -> sign(st, s, r, true));
        s.page("/fdym/contract/pdf", r -> {
            Store.Contract c = contract(st, st.contracts.get(r.s("contractNo")));
            return new Html("电子合同 " + c.no, summary(st, c) + TEXT);
        });
    }

    private static final String TEXT = "<p>甲方将上述房屋出租给乙方使用，乙方按约定按期支付租金及费用；租赁期满或双方协商一致可终止本合同。</p>";

    // ---- helpers -----------------------------------------------------------------------------

    private static JsonArray templates(Store st, String ownerId) {
        List<JsonElement> list = new ArrayList<>();
        for (Store.Template t : st.templatesOf(ownerId)) {
            list.add(o("templateId", t.id, "templateName", t.name, "type", t.type));
        }
        return a(list);
    }

    private static JsonObject party(Map<String, String> m, String typeKey) {
        return o(typeKey, m.get(typeKey), "personName", m.get("personName"), "idCard", m.get("idCard"), "phone", m.get("phone"),
                "companyName", m.get("companyName"), "socialCreditCode", m.get("socialCreditCode"));
    }

    private static List<Store.Contract> visible(Store st, Store.User u) {
        List<Store.Contract> list = new ArrayList<>();
        for (Store.Contract c : st.contracts.values()) {
            Store.Room room = st.rooms.get(c.roomId);
            if (room != null && st.canSee(u, room)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Waiting for the landlord (FIRST) or the renter (SECOND), in signing (0) or termination (2). */
    private static boolean pending(Store.Contract c, String who) {
        if ("0".equals(c.status)) {
            return "FIRST".equals(who) ? "1".equals(c.secondStatus) && "0".equals(c.firstStatus) : "0".equals(c.secondStatus);
        }
        if ("2".equals(c.status)) {
            return "FIRST".equals(who) ? "1".equals(c.endSecond) && "0".equals(c.endFirst) : "0".equals(c.endSecond);
        }
        return false;
    }

    private static Store.Contract contract(Store st, Req r) throws Fail {
        Store.Contract c = st.contracts.get(r.s("contractNo"));
        if (c == null || st.rooms.get(c.roomId) == null || !st.canSee(r.user, st.rooms.get(c.roomId))) {
            throw new Fail("1", "合同不存在");
        }
        return c;
    }

    private static Store.Contract contract(Store st, Store.Contract c) throws Fail {
        if (c == null || st.rooms.get(c.roomId) == null) {
            throw new Fail("1", "合同不存在");
        }
        return c;
    }

    private static String endOf(Store.Contract c) {
        LocalDate s = Store.date(c.startDate);
        return s == null ? "" : Store.fmt(s.plusMonths(Integer.parseInt(c.period)).minusDays(1));
    }

    /** Signing starts: a status-0 contract for the lease, one contract of the owner's quota used. */
    private static Store.Contract start(Store st, Store.Room room, Store.Rent rent, String templateId, String startDate, String period)
            throws Fail {
        Store.Contract cur = st.contractOf(room);
        if (cur != null && !"3".equals(cur.status)) {
            return cur;
        }
        Store.User owner = st.ownerOf(room);
        Store.Template t = st.templates.get(templateId);
        if (t == null || (t.ownerId != null && !t.ownerId.equals(owner.id))) {
            throw new Fail("1", "合同模板不存在");
        }
        if (owner.contractLeft <= 0) {
            throw new Fail("1", "电子合同剩余份数不足，请先购买");
        }
        owner.contractLeft--;
        Store.Contract c = new Store.Contract();
        c.no = "HT" + Store.today().toString().replace("-", "") + st.id();
        c.ownerId = owner.id;
        c.roomId = room.id;
        c.rentId = rent.id;
        c.templateId = t.id;
        c.effectiveDate = Store.fmt(Store.today().plusDays(7));
        c.startDate = startDate;
        c.period = period;
        c.rentMoney = Store.money(st.rentAt(rent, Store.date(startDate) == null ? rent.start : Store.date(startDate)));
        c.created = Store.fmt(Store.today());
        st.contracts.put(c.no, c);
        st.addNews(owner.id, "2", "电子合同已发起", RoomApi.roomName(st, room) + "的合同" + c.no + "等待乙方签署");
        return c;
    }

    private static Html sign(Store st, StubServer s, Req r, boolean landlord) throws Fail {
        Store.Contract c = contract(st, st.contracts.get(r.s("contractNo")));
        boolean open = landlord ? pending(c, "FIRST") : pending(c, "SECOND");
        if (open && r.method.equals("POST")) {
            boolean ending = "2".equals(c.status);
            if (!landlord) {
                if (ending) {
                    c.endSecond = "1";
                } else {
                    c.secondStatus = "1";
                }
                st.addNews(c.ownerId, "2", "乙方已签署", "合同" + c.no + "乙方已签署，等待甲方签署");
            } else if (ending) {
                c.endFirst = "1";
                c.status = "3";
                c.changeCause = "协议终止";
                st.addNews(c.ownerId, "2", "合同已终止", "合同" + c.no + "已终止");
            } else {
                c.firstStatus = "1";
                c.status = "1";
                st.addNews(c.ownerId, "2", "合同已生效", "合同" + c.no + "双方已签署，合同生效");
            }
            return new Html("签署成功", summary(st, c));
        }
        String form = open ? "<form method=\"post\"><input type=\"hidden\" name=\"contractNo\" value=\"" + esc(c.no)
                + "\"><button type=\"submit\">" + (landlord ? "甲方签署" : "乙方签署") + "</button></form>" : "<p>当前无需签署</p>";
        return new Html("电子合同签署", summary(st, c) + TEXT + form);
    }

    private static Html page(Store st, StubServer s, Store.Contract c) {
        return new Html("电子合同 " + c.no, summary(st, c) + TEXT + "<p>乙方签署链接：" + esc(s.baseUrl() + "/fdym/sign/second?contractNo=" + c.no)
                + "</p><p>甲方签署链接：" + esc(s.baseUrl() + "/fdym/sign/first?contractNo=" + c.no) + "</p>");
    }

    private static String summary(Store st, Store.Contract c) {
        Map<String, String> rows = new LinkedHashMap<>();
        Store.Room room = st.rooms.get(c.roomId);
        rows.put("合同号", c.no);
        rows.put("房间", RoomApi.roomName(st, room));
        rows.put("起租日", c.startDate);
        rows.put("租期", c.period + "个月");
        rows.put("月租金", c.rentMoney + "元");
        rows.put("状态", new String[]{"签署中", "履行中", "终止中", "已结束", "已撤销"}[Integer.parseInt(c.status)]);
        StringBuilder sb = new StringBuilder("<table id=\"contract\" data-status=\"" + c.status + "\">");
        for (Map.Entry<String, String> e : rows.entrySet()) {
            sb.append("<tr><td>").append(e.getKey()).append("</td><td>").append(esc(e.getValue())).append("</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    /** Paged contracts in one status, grouped by days left to their deadline (signing) or end date. */
    private static JsonObject pendingList(Store st, Req r, String status) {
        String types = r.s("types");
        List<Store.Contract> list = new ArrayList<>();
        for (Store.Contract c : visible(st, r.user)) {
            if (status.equals(c.status) && ("4".equals(status) || pending(c, types.isEmpty() ? "SECOND" : types))) {
                list.add(c);
            }
        }
        list.sort((x, y) -> Long.compare(days(x), days(y)));
        Map<Long, List<JsonElement>> groups = new LinkedHashMap<>();
        for (Store.Contract c : Store.page(list, r.num("pageNumber", 1))) {
            Store.Room room = st.rooms.get(c.roomId);
            groups.computeIfAbsent(days(c), k -> new ArrayList<>()).add(o("contractNo", c.no, "buildingName",
                    st.buildings.get(room.buildingId).name, "roomNo", room.roomNo, "itemType", 2, "days", String.valueOf(days(c))));
        }
        List<JsonElement> items = new ArrayList<>();
        for (Map.Entry<Long, List<JsonElement>> g : groups.entrySet()) {
            items.add(o("days", String.valueOf(g.getKey()), "dataList", a(g.getValue())));
        }
        return o("pageSize", String.valueOf(Store.pages(list.size())), "totalNum", String.valueOf(list.size()), "itemlist", a(items));
    }

    private static long days(Store.Contract c) {
        LocalDate d = Store.date("2".equals(c.status) ? c.endDate : c.effectiveDate);
        return d == null ? 0 : ChronoUnit.DAYS.between(Store.today(), d);
    }

    /** building -> floor -> room tree: rented rooms without a contract, with one in force, or with history. */
    private static JsonArray tree(Store st, Store.User u, String kind) {
        List<JsonElement> out = new ArrayList<>();
        for (Store.Building b : st.visibleBuildings(u)) {
            Map<Integer, List<JsonElement>> floors = new LinkedHashMap<>();
            int n = 0;
            for (Store.Room room : st.visibleRooms(u, b)) {
                Store.Rent rent = st.active(room);
                Store.Contract c = st.contractOf(room);
                boolean take;
                if (kind.equals("none")) {
                    take = rent != null && c == null;
                } else if (kind.equals("perform")) {
                    take = c != null && ("1".equals(c.status) || "2".equals(c.status));
                } else {
                    take = false;
                    for (Store.Contract h : st.contracts.values()) {
                        take |= h.roomId.equals(room.id) && ("3".equals(h.status) || "4".equals(h.status));
                    }
                }
                if (take) {
                    n++;
                    floors.computeIfAbsent(room.floor, k -> new ArrayList<>()).add(o("id", room.id, "name", room.roomNo, "num", "1",
                            "planRent", rent == null ? "" : Store.money(st.rentAt(rent, Store.today()))));
                }
            }
            if (n == 0) {
                continue;
            }
            List<JsonElement> fl = new ArrayList<>();
            for (Map.Entry<Integer, List<JsonElement>> f : floors.entrySet()) {
                fl.add(o("id", b.id + "-" + f.getKey(), "name", b.floors.get(f.getKey()), "num", String.valueOf(f.getValue().size()),
                        "items", a(f.getValue())));
            }
            out.add(o("id", b.id, "name", b.name, "num", String.valueOf(n), "items", a(fl)));
        }
        return a(out);
    }
}
