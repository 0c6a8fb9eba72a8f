/*
 * Stand-in replacement for the app's backend (the real one cannot be had): buildings (created
 * through the add-building H5 form), floors and rooms with their states, the rent wizard, lease
 * renewal and rent changes, bills, temporary fees, meters, renters and the month dashboard.
 */
package com.cyvetor.android.stubserver;

import com.cyvetor.android.stubserver.StubServer.Fail;
import com.cyvetor.android.stubserver.StubServer.Html;
import com.cyvetor.android.stubserver.StubServer.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.cyvetor.android.stubserver.AccountApi.parseArray;
import static com.cyvetor.android.stubserver.AccountApi.str;
import static com.cyvetor.android.stubserver.StubServer.a;
import static com.cyvetor.android.stubserver.StubServer.esc;
import static com.cyvetor.android.stubserver.StubServer.o;

final class RoomApi {
    private static final String[] START_KEYS = {"waterStart", "electricStart", "", "coalgasStart", "hotWaterStart"};

    private RoomApi() {
    }

    static void register(final StubServer s) {
        final Store st = s.store;

        // ---- add building (H5 form; buildings are created only here)
        StubServer.Handler add = r -> r.method.equals("POST") ? createBuilding(st, r) : new Html("新增楼栋",
                "<form method=\"post\">" + StubServer.hidden(r, "token", "buildingType", "city", "ownerId")
                        + "<p>楼栋名称 <input name=\"buildingName\"></p><p>楼层数 <input name=\"floorCount\" type=\"number\"></p>"
                        + "<p>每层房间数 <input name=\"roomsPerFloor\" type=\"number\"></p><p>房间总数 <input name=\"roomTotal\" type=\"number\"></p>"
                        + "<button type=\"submit\">保存</button></form>");
        s.page("/app/auth/H5/addbuilding", add);
        s.page("/fdym/auth/H5/addbuilding", add);

        // ---- edit building (H5 form opened with the building's id)
        StubServer.Handler edit = r -> {
            Store.Building b = owned(st, r);
            if (r.method.equals("POST")) {
                b.name = r.need("buildingName");
                b.roomTotal = Math.max(r.num("roomTotal", b.roomTotal), st.roomsOf(b).size());
                return new Html("楼栋已保存", "<p id=\"buildingName\">" + esc(b.name) + "</p>");
            }
            return new Html("编辑楼栋", "<form method=\"post\">" + StubServer.hidden(r, "token", "buildingId")
                    + "<p>楼栋名称 <input name=\"buildingName\" value=\"" + esc(b.name) + "\"></p><p>房间总数 <input name=\"roomTotal\" "
                    + "type=\"number\" value=\"" + b.roomTotal + "\"></p><button type=\"submit\">保存</button></form>");
        };
        s.page("/app/auth/H5/buildingdetail", edit);
        s.page("/fdym/auth/H5/buildingdetail", edit);

        // ---- buildings
        s.route("/fdym/auth/buildinglist", r -> {
            List<Store.Building> all = st.visibleBuildings(r.user);
            List<JsonElement> list = new ArrayList<>();
            for (Store.Building b : Store.page(all, r.num("pageNumber", 1))) {
                List<Store.Room> rs = st.visibleRooms(r.user, b);
                BigDecimal[] t = st.monthTotals(rs, Store.today());
                int vacant = 0;
                for (Store.Room room : rs) {
                    vacant += st.rentStatus(room).equals("0") ? 1 : 0;
                }
                list.add(o("buildingId", b.id, "buildingName", b.name, "planTotalAmt", t[0], "factTotalAmt", t[1],
                        "unTotalAmt", t[0].subtract(t[1]), "roomCount", String.valueOf(rs.size()),
                        "unRentRoomCount", vacant > 0 ? String.valueOf(vacant) : ""));
            }
            List<JsonElement> owners = new ArrayList<>();
            for (Store.Link l : st.links) {
                if (l.managerId.equals(r.user.id) && "1".equals(l.confirmFlag)) {
                    Store.User u = st.users.get(l.ownerId);
                    owners.add(o("userId", u.id, "username", st.name(u), "phone", u.phone));
                }
            }
            return o("pageTotal", String.valueOf(Store.pages(all.size())), "buildings", a(list), "owners", a(owners));
        });
        s.route("/fdym/auth/building/updateBuildingIndex", r -> {
            for (JsonElement e : parseArray(r.s("buildingsJson"))) {
                Store.Building b = st.buildings.get(str(e.getAsJsonObject(), "buildingId"));
                try {
                    if (b != null && st.visibleBuildings(r.user).contains(b)) {
                        b.index = Integer.parseInt(str(e.getAsJsonObject(), "buildingIndex"));
                    }
                } catch (NumberFormatException ex) {
                    throw new Fail("1", "buildingIndex格式不正确");
                }
            }
            r.msg = "排序已保存";
            return null;
        });
        s.route("/fdym/auth/copybuilding", r -> {
            Store.Building b = owned(st, r);
            Store.Building c = new Store.Building(System.nanoTime());
            c.id = st.id();
            c.ownerId = b.ownerId;
            c.name = b.name + "(复制)";
            c.type = b.type;
            c.city = b.city;
            c.roomTotal = b.roomTotal;
            c.index = b.index + 1;
            c.floors.putAll(b.floors);
            st.buildings.put(c.id, c);
            for (Store.Room room : st.roomsOf(b)) {
                copyRoom(st, room, c, room.roomNo);
            }
            r.msg = "复制成功";
            return null;
        });
        s.route("/fdym/auth/delbuilding", r -> {
            Store.Building b = owned(st, r);
            for (Store.Room room : st.roomsOf(b)) {
                st.removeRoom(room);
            }
            st.buildings.remove(b.id);
            r.msg = "删除成功";
            return null;
        });
        s.route("/fdym/auth/clearbuildings", r -> {
            AccountApi.checkPassword(r.user, r.s("password"), "1");
            for (Store.Building b : new ArrayList<>(st.buildings.values())) {
                if (b.ownerId.equals(r.user.id)) {
                    for (Store.Room room : st.roomsOf(b)) {
                        st.removeRoom(room);
                    }
                    st.buildings.remove(b.id);
                }
            }
            r.msg = "已清空所有楼栋";
            return null;
        });

        // ---- floors and rooms
        s.route("/fdym/auth/floorlist", r -> floorList(st, r.user, building(st, r), r.s("type"), r.num("pageNumber", 1), r.s("floor")));
        s.route("/fdym/auth/addroom", r -> {
            Store.Building b = building(st, r);
            int floor = r.num("floor", 0);
            if (floor < 1) {
                throw new Fail("1", "楼层不正确");
            }
            Store.Room room = st.newRoom(b, floor, st.nextRoomNo(b, floor));
            b.floors.putIfAbsent(floor, floor + "层");
            authorize(st, r.user, b, room);
            b.roomTotal = Math.max(b.roomTotal, st.roomsOf(b).size());
            r.msg = "添加成功";
            return floorList(st, r.user, b, "0", 1, String.valueOf(floor));
        });
        s.route("/fdym/auth/copyroom", r -> {
            Store.Room room = room(st, r);
            Store.Building b = st.buildings.get(room.buildingId);
            Store.Room c = copyRoom(st, room, b, st.nextRoomNo(b, room.floor));
            authorize(st, r.user, b, c);
            b.roomTotal = Math.max(b.roomTotal, st.roomsOf(b).size());
            r.msg = "复制成功";
            return null;
        });
        s.route("/fdym/auth/delroom", r -> {
            Store.Room room = room(st, r);
            if (st.active(room) != null) {
                throw new Fail("1", "已出租的房间不能删除");
            }
            st.removeRoom(room);
            r.msg = "删除成功";
            return null;
        });
        s.route("/fdym/auth/searchroomlist", r -> {
            String q = r.s("param");
            List<JsonElement> list = new ArrayList<>();
            for (Store.Room room : st.allVisibleRooms(r.user)) {
                String bn = st.buildings.get(room.buildingId).name;
                if (q.isEmpty() || bn.contains(q) || room.roomNo.contains(q) || (bn + room.roomNo).contains(q)) {
                    list.add(o("roomId", room.id, "buildingName", bn, "roomNo", room.roomNo, "rentStatus", st.rentStatus(room)));
                }
            }
            return o("rooms", a(list));
        });
        s.route("/fdym/auth/querybaseinfo", r -> {
            Store.Room room = room(st, r);
            Store.Building b = st.buildings.get(room.buildingId);
            String[][] uses = {{"住宅", "HOUSE"}, {"商铺", "SHOP"}, {"办公", "OFFICE"}, {"其他", "OTHER"}};
            List<JsonElement> ul = new ArrayList<>();
            for (String[] u : uses) {
                ul.add(o("valueName", u[0], "valueCode", u[1], "isSelected", u[1].equals(room.roomUse) ? "1" : "0"));
            }
            return o("roomBaseInfo", o("buildingName", b.name, "floorName", b.floors.get(room.floor), "roomNo", room.roomNo,
                    "roomType", room.roomType), "roomUses", a(ul), "rooms", codes(1, 6), "parlours", codes(0, 4), "bathRooms", codes(0, 4));
        });
        s.route("/fdym/auth/savebaseinfo", r -> {
            Store.Room room = room(st, r);
            String no = r.need("roomNo");
            for (Store.Room other : st.roomsOf(st.buildings.get(room.buildingId))) {
                if (other != room && other.roomNo.equals(no)) {
                    throw new Fail("1", "房间号已存在");
                }
            }
            room.roomNo = no;
            room.roomUse = r.s("roomUse").isEmpty() ? room.roomUse : r.s("roomUse");
            room.roomType = r.s("roomType");
            return null;
        });
        s.route("/fdym/auth/roomdetailinfo", r -> roomDetail(st, room(st, r)));

        // ---- rent wizard: queryrentinfo/saverentinfo -> queryrentbilltempinfo/saverentbilltempinfo -> dorent
        s.route("/fdym/auth/queryrentinfo", r -> {
            Store.Room room = room(st, r);
            Store.Rent d = st.draft(room);
            LocalDate t = Store.today();
            JsonObject info = d != null && d.start != null ? o("rentId", d.id, "startDate", Store.fmt(d.start), "rentDate", String.valueOf(d.rentDay),
                    "period", String.valueOf(d.period), "expireDate", Store.fmt(d.expire), "planRent", d.planRent,
                    "guaranteeMonth", d.guaranteeMonth, "guaranteeDeposit", d.deposit, "waterElectricGuarantee", d.weDeposit,
                    "produceFrequency", String.valueOf(d.pf), "waterStart", start(d, "waterStart"), "hotWaterStart", start(d, "hotWaterStart"),
                    "electricStart", start(d, "electricStart"), "coalgasStart", start(d, "coalgasStart"), "draftDate", d.draftDate)
                    : o("rentId", "", "startDate", Store.fmt(t), "rentDate", String.valueOf(t.getDayOfMonth()), "period", "12",
                    "expireDate", Store.fmt(t.plusMonths(12)), "planRent", "0", "guaranteeMonth", "1", "guaranteeDeposit", "0",
                    "waterElectricGuarantee", "0", "produceFrequency", "1", "waterStart", "0", "hotWaterStart", "0",
                    "electricStart", "0", "coalgasStart", "0", "draftDate", "");
            List<JsonElement> meter = new ArrayList<>(), other = new ArrayList<>();
            for (Store.Fee f : room.fees) {
                (f.meterType() != null ? meter : other).add(fee(f));
            }
            return o("rentInfo", info, "meterFees", a(meter), "otherFees", a(other));
        });
        s.route("/fdym/auth/saverentinfo", r -> {
            Store.Room room = room(st, r);
            if (st.active(room) != null) {
                throw new Fail("1", "房间已出租");
            }
            LocalDate start = Store.date(r.s("startDate"));
            int period = r.num("period", 0), day = r.num("rentDate", 0), pf = r.num("produceFrequency", 0);
            BigDecimal rent = Store.dec(r.s("planRent"));
            if (start == null || period < 1 || day < 1 || day > 31 || pf < 1 || rent.signum() <= 0) {
                throw new Fail("1", "租约信息不完整");
            }
            Store.Rent d = st.draft(room);
            if (d == null) {
                d = new Store.Rent();
                d.id = st.id();
                d.roomId = room.id;
                st.rents.put(d.id, d);
                room.rentId = d.id;
                room.rentIds.add(d.id);
            }
            d.start = start;
            d.period = period;
            d.expire = start.plusMonths(period);
            d.rentDay = day;
            d.pf = pf;
            d.planRent = rent;
            d.guaranteeMonth = r.s("guaranteeMonth");
            d.deposit = Store.dec(r.s("guaranteeDeposit"));
            d.weDeposit = Store.dec(r.s("waterElectricGuarantee"));
            d.draftDate = Store.fmt(Store.today());
            d.d2Start = null;
            for (String k : new String[]{"waterStart", "hotWaterStart", "electricStart", "coalgasStart"}) {
                d.starts.put(k, Store.dec(r.s(k)).toPlainString());
            }
            List<Store.Fee> fees = new ArrayList<>();
            for (JsonElement e : parseArray(r.s("fees"))) {
                JsonObject j = e.getAsJsonObject();
                Store.Fee f = new Store.Fee();
                f.feeId = str(j, "feeId").isEmpty() ? st.id() : str(j, "feeId");
                f.feeCode = str(j, "feeCode");
                f.feeName = str(j, "feeName");
                f.feeAmt = str(j, "feeAmt");
                f.chargeFrequency = str(j, "chargeFrequency");
                f.chargeFrequencyName = str(j, "chargeFrequencyName");
                f.isUsed = str(j, "isUsed");
                f.isDefault = str(j, "isDefault");
                fees.add(f);
            }
            if (!fees.isEmpty()) {
                room.fees.clear();
                room.fees.addAll(fees);
            }
            r.msg = "保存成功";
            return null;
        });
        s.route("/fdym/auth/queryrentbilltempinfo", r -> {
            Store.Rent d = draft(st, r);
            List<JsonElement> periods = new ArrayList<>();
            if (d.start.isBefore(Store.today())) {
                for (Store.Bill b : st.bills(d)) {
                    if (!b.start.isAfter(Store.today())) {
                        periods.add(o("billStartDate", Store.fmt(b.start), "billEndDate", Store.fmt(b.end)));
                    }
                }
            } else {
                LocalDate e0 = st.naturalFirstEnd(d), s1 = e0.plusDays(1);
                periods.add(o("billStartDate", Store.fmt(d.start), "billEndDate", Store.fmt(e0)));
                periods.add(o("billStartDate", Store.fmt(s1), "billEndDate", Store.fmt(st.nextEnd(d, s1))));
            }
            List<JsonElement> fees = new ArrayList<>();
            fees.add(o("feeCode", "RENT", "feeName", "租金", "feeAmt", d.planRent));
            for (Store.Fee f : st.rooms.get(d.roomId).fees) {
                if ("1".equals(f.isUsed) && f.meterType() == null) {
                    fees.add(o("feeCode", f.feeCode, "feeName", f.feeName, "feeAmt", Store.dec(f.feeAmt)));
                }
            }
            return o("guaranteeDeposit", d.deposit, "waterElectricGuarantee", d.weDeposit, "receiveGuaranteeDeposit", d.depositIn,
                    "receiveWaterElectricGuarantee", d.weDepositIn, "rentMoney", d.planRent, "produceFrequency", String.valueOf(d.pf),
                    "billPeriodList", a(periods), "feeBillTempList", a(fees));
        });
        s.route("/fdym/auth/saverentbilltempinfo", r -> {
            Store.Rent d = draft(st, r);
            LocalDate bs = Store.date(r.s("billStartDate")), be = Store.date(r.s("billEndDate"));
            if (bs == null || be == null || be.isBefore(bs) || bs.isBefore(d.start)) {
                throw new Fail("1", "账单期不正确");
            }
            BigDecimal sum = Store.ZERO;
            for (JsonElement e : parseArray(r.s("feeBillTempList"))) {
                sum = sum.add(Store.dec(str(e.getAsJsonObject(), "feeAmt")));
            }
            d.deposit = Store.dec(r.s("guaranteeDeposit"));
            d.weDeposit = Store.dec(r.s("waterElectricGuarantee"));
            d.depositIn = Store.dec(r.s("receiveGuaranteeDeposit"));
            d.weDepositIn = Store.dec(r.s("receiveWaterElectricGuarantee"));
            d.d2Start = bs;
            d.d2End = be;
            d.d2Paid = "1".equals(r.s("clearOffStatus"));
            d.d2Amount = sum.add(d.deposit.subtract(d.depositIn).max(Store.ZERO)).add(d.weDeposit.subtract(d.weDepositIn).max(Store.ZERO));
            r.msg = "保存成功";
            return null;
        });
        s.route("/fdym/auth/dorent", r -> {
            Store.Rent d = draft(st, r);
            Store.Room room = st.rooms.get(d.roomId);
            if (d.d2Start != null) {
                if (d.d2Start.equals(d.start)) {
                    d.firstEnd = d.d2End;
                }
                for (Store.Bill b : st.bills(d)) {
                    if (b.start.isBefore(d.d2Start)) {
                        d.paid.add(b.start);
                    } else if (b.start.equals(d.d2Start)) {
                        d.amounts.put(b.start, d.d2Paid ? b.amount : d.d2Amount);
                        if (d.d2Paid) {
                            d.paid.add(b.start);
                        }
                    } else if (!b.start.isAfter(d.d2End)) {
                        // a later period inside the arrears range is owed within the amount above
                        d.amounts.put(b.start, Store.ZERO);
                        d.paid.add(b.start);
                    }
                }
            } else {
                Store.Bill first = st.bills(d).get(0);
                d.amounts.put(first.start, first.amount.add(d.deposit.subtract(d.depositIn).max(Store.ZERO))
                        .add(d.weDeposit.subtract(d.weDepositIn).max(Store.ZERO)));
            }
            d.state = "A";
            for (Store.Fee f : room.fees) {
                String type = f.meterType();
                if (type != null && "1".equals(f.isUsed)) {
                    Store.Meter m = new Store.Meter();
                    m.pre = m.curr = start(d, START_KEYS[Integer.parseInt(type)]);
                    m.date = Store.fmt(d.start);
                    room.meters.put(type, m);
                }
            }
            st.addNews(st.ownerOf(room).id, "1", "出租成功", roomName(st, room) + "已出租，租期" + Store.fmt(d.start) + "至" + Store.fmt(d.expire));
            r.msg = "出租成功";
            return null;
        });

        // ---- lease renewal, rent change, lease history
        s.route("/fdym/auth/continuerent", r -> {
            Store.Rent rent = active(st, r);
            int months = r.num("continueMonth", 0);
            if (months < 1) {
                throw new Fail("1", "续租月数不正确");
            }
            if (!r.s("rentMoney").isEmpty()) {
                rent.changes.put(rent.expire, r.amount("rentMoney"));
            }
            rent.continueStart = Store.fmt(rent.expire);
            rent.continueMonths = String.valueOf(months);
            rent.expire = rent.expire.plusMonths(months);
            st.addNews(st.ownerOf(st.rooms.get(rent.roomId)).id, "1", "续租成功",
                    roomName(st, st.rooms.get(rent.roomId)) + "续租" + months + "个月，到期日" + Store.fmt(rent.expire));
            r.msg = "续租成功";
            return null;
        });
        s.route("/fdym/auth/getmodifyplanrentperiod", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Bill b : st.bills(active(st, r))) {
                if (b.start.isAfter(Store.today())) {
                    list.add(o("billStartDate", Store.fmt(b.start), "billEndDate", Store.fmt(b.end)));
                }
            }
            return o("billPeriodList", a(list));
        });
        s.route("/fdym/auth/modifyplanrent", r -> {
            Store.Rent rent = active(st, r);
            LocalDate from = Store.date(r.s("startDate"));
            boolean ok = false;
            for (Store.Bill b : st.bills(rent)) {
                ok |= b.start.equals(from) && b.start.isAfter(Store.today());
            }
            if (!ok) {
                throw new Fail("1", "请选择未来的账单期");
            }
            rent.changes.put(from, r.amount("rentMoney"));
            r.msg = "租金已调整";
            return null;
        });
        s.route("/fdym/auth/getRentContractItemList", r -> {
            Store.Room room = room(st, r);
            List<JsonElement> list = new ArrayList<>();
            for (String id : room.rentIds) {
                Store.Rent rent = st.rents.get(id);
                if (!"D".equals(rent.state)) {
                    list.add(o("rentId", rent.id, "startDate", Store.fmt(rent.start), "endDate", Store.fmt(rent.expire),
                            "currFlag", "A".equals(rent.state) ? "1" : "0"));
                }
            }
            return o("rentContractItem", a(list));
        });

        // ---- H5 pages of a rented room: collect rent (POST settles the bills due), past bills of a lease,
        // check out (POST ends the lease), the room's operation log
        s.page("/app/auth/H5/bill", r -> {
            Store.Rent rent = active(st, r);
            Store.Room room = st.rooms.get(rent.roomId);
            if (r.method.equals("POST")) {
                for (Store.Bill b : st.bills(rent)) {
                    if (!b.start.isAfter(Store.today())) {
                        rent.paid.add(b.start);
                    }
                }
                st.addNews(st.ownerOf(room).id, "1", "收租成功", roomName(st, room) + "已收租");
            }
            return new Html("收租", billRows(st, rent, true) + "<form method=\"post\">" + StubServer.hidden(r, "token", "roomId")
                    + "<button type=\"submit\">确认收租</button></form>");
        });
        s.page("/app/auth/H5/historybill", r -> {
            Store.Rent rent = st.rents.get(r.s("rentId"));
            if (rent == null || !rent.roomId.equals(room(st, r).id)) {
                throw new Fail("1", "租约不存在");
            }
            return new Html("历史账单", billRows(st, rent, false));
        });
        s.page("/app/auth/H5/checkout", r -> {
            Store.Rent rent = active(st, r);
            Store.Room room = st.rooms.get(rent.roomId);
            if (!r.method.equals("POST")) {
                return new Html("退房", "<p>" + esc(roomName(st, room)) + " 租期" + Store.fmt(rent.start) + "至" + Store.fmt(rent.expire) + "</p>"
                        + "<form method=\"post\">" + StubServer.hidden(r, "token", "roomId") + "<button type=\"submit\">确认退房</button></form>");
            }
            rent.state = "E";
            st.addNews(st.ownerOf(room).id, "1", "退房成功", roomName(st, room) + "已退房");
            return new Html("退房", "<p id=\"result\">" + esc(roomName(st, room)) + "已退房</p>");
        });
        s.page("/app/auth/H5/useroperationlog", r -> {
            Store.Room room = room(st, r);
            StringBuilder sb = new StringBuilder("<ul>");
            for (Store.News n : st.news) {
                if (n.userId.equals(st.ownerOf(room).id) && n.content.contains(roomName(st, room))) {
                    sb.append("<li>").append(esc(n.created)).append(' ').append(esc(n.title)).append("：").append(esc(n.content)).append("</li>");
                }
            }
            return new Html("操作记录", sb.append("</ul>").toString());
        });

        // ---- renters: second party and WeChat/Alipay bindings
        s.route("/fdym/auth/elecontract/secondparty/signerinfo", r -> {
            Store.Rent rent = current(st, r);
            rent.renter = new java.util.HashMap<>();
            rent.renter.put("renterType", "1".equals(r.s("type")) ? "1" : "0");
            for (String k : new String[]{"personName", "idCard", "phone", "companyName", "socialCreditCode"}) {
                rent.renter.put(k, r.s(k));
            }
            r.msg = "保存成功";
            return null;
        });
        s.route("/fdym/auth/elecontract/rent/secondpartyinfo", r -> {
            Store.Rent rent = current(st, r);
            JsonObject info = AccountApi.fileInfo(st, "C:" + rent.id);
            return o("rentId", rent.id, "fileCount", info.get("fileCount"), "thumbnail", info.get("thumbnail"), "renterInfo", renter(rent));
        });
        s.route("/fdym/auth/elecontract/roomDetail/secondpartyinfo", r -> renter(active(st, r)));
        s.route("/fdym/auth/roombinding/bindingInfo", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Map<String, String> b : room(st, r).bindings) {
                list.add(o("nickname", b.get("nickname"), "createdDate", b.get("createdDate"), "openId", b.get("openId"), "aliId", b.get("aliId")));
            }
            return o("userNickNameList", a(list));
        });
        s.route("/fdym/auth/enc/roombinding/ownerDelBindingRoom", r -> {
            Store.Room room = room(st, r);
            AccountApi.checkPassword(r.user, r.s("password"), "1");
            String key = "ali".equals(r.s("clientType")) ? "aliId" : "openId";
            if (!room.bindings.removeIf(b -> r.s("targetId").equals(b.get(key)))) {
                throw new Fail("1", "绑定不存在");
            }
            r.msg = "解绑成功";
            return null;
        });

        // ---- temporary fees (applied to the bill whose period holds their effective date)
        s.route("/fdym/auth/listbeyondfee", r -> {
            Store.Room room = room(st, r);
            List<Store.TempFee> all = new ArrayList<>(room.tempFees);
            java.util.Collections.reverse(all);
            List<JsonElement> list = new ArrayList<>();
            for (Store.TempFee t : Store.page(all, r.num("pageIndex", 1))) {
                LocalDate ed = Store.date(t.effectiveDate);
                list.add(o("feeId", t.id, "feeName", t.name, "feeAmt", Store.dec(t.amount), "createdDate", t.createdDate,
                        "effectiveDate", t.effectiveDate, "payed", t.payed, "effectived", ed != null && !ed.isAfter(Store.today()) ? "1" : "0",
                        "remark", t.remark));
            }
            return o("nextRentDate", nextRentDate(st, room), "beyongFeeList", a(list));
        });
        s.route("/fdym/auth/addbeyondfee", r -> {
            Store.Room room = room(st, r);
            if (st.active(room) == null) {
                throw new Fail("1", "房间未出租");
            }
            BigDecimal amt = r.amount("feeAmt");
            Store.TempFee t = new Store.TempFee();
            t.id = st.id();
            t.createdDate = r.s("createdDate").isEmpty() ? Store.fmt(Store.today()) : r.s("createdDate");
            t.effectiveDate = r.s("effectiveDate").isEmpty() ? nextRentDate(st, room) : r.s("effectiveDate");
            t.name = r.need("feeCode");
            t.payed = "1".equals(r.s("payed")) || "已支付".equals(r.s("payed")) ? "1" : "0";
            t.amount = amt.toPlainString();
            t.remark = r.s("remark");
            room.tempFees.add(t);
            st.addNews(st.ownerOf(room).id, "1", "新增临时费用", roomName(st, room) + "新增" + t.name + Store.money(amt) + "元");
            r.msg = "添加成功";
            return null;
        });
        s.route("/fdym/auth/delbeyondfee", r -> {
            for (Store.Room room : st.allVisibleRooms(r.user)) {
                for (Store.TempFee t : room.tempFees) {
                    if (t.id.equals(r.s("feeId"))) {
                        LocalDate ed = Store.date(t.effectiveDate);
                        if (ed != null && !ed.isAfter(Store.today())) {
                            throw new Fail("1", "费用已生效，不能删除");
                        }
                        room.tempFees.remove(t);
                        r.msg = "删除成功";
                        return null;
                    }
                }
            }
            throw new Fail("1", "费用不存在");
        });

        // ---- meters: 0 cold water, 1 electricity (2 = electricity amount), 3 gas, 4 hot water
        s.route("/fdym/auth/meterrecordlist", r -> {
            String type = meterType(r.s("type"));
            List<Store.Room> list = meterRooms(st, r.user, building(st, r), type);
            String price = "";
            List<JsonElement> out = new ArrayList<>();
            for (Store.Room room : Store.page(list, r.num("pageNumber", 1))) {
                String[] v = view(meter(room, type), Store.today());
                price = price.isEmpty() ? meterFee(room, type).feeAmt : price;
                out.add(o("roomId", room.id, "roomName", room.roomNo, "preMeterRead", v[0], "currMeterRead", v[1]));
            }
            return o("feeAmt", price, "roomList", a(out));
        });
        s.route("/fdym/auth/getroommeterread", r -> r.p.containsKey("curRoomId") || r.p.containsKey("nextRoomId")
                ? meterStep(st, r) : saveReading(st, r));

        // ---- proactive rent reminder to the renters of overdue rooms (the SMS goes to the log)
        s.route("/fdym/auth/proactivelyPayingRentInfo", r -> {
            int n = overdueRooms(st, r.user).size();
            r.msg = "当前欠租房间" + n + "间" + (r.user.remindSent == null ? "，尚未发送催租提醒" : "，上次提醒：" + r.user.remindSent);
            return null;
        });
        s.route("/fdym/auth/proactivelyPayingRent", r -> {
            int sent = 0;
            for (Store.Room room : overdueRooms(st, r.user)) {
                Store.Rent rent = st.active(room);
                String phone = rent.renter == null ? "" : rent.renter.get("phone");
                if (phone != null && !phone.isEmpty()) {
                    System.out.println("SMS to " + phone + ": " + roomName(st, room) + "的租金已逾期，请尽快缴纳");
                    sent++;
                }
            }
            r.user.remindSent = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            st.addNews(r.user.id, "1", "催租提醒已发送", "已向" + sent + "位欠租租客发送交租提醒");
            r.msg = "已向" + sent + "位欠租租客发送交租提醒";
            return null;
        });

        // ---- month dashboard
        s.route("/fdym/auth/accounts", r -> accounts(st, r));
    }

    // ---- lookups ---------------------------------------------------------------------------

    static Store.Room room(Store st, Req r) throws Fail {
        Store.Room room = st.rooms.get(r.s("roomId"));
        if (room == null || !st.canSee(r.user, room)) {
            throw new Fail("1", "房间不存在");
        }
        return room;
    }

    private static Store.Building building(Store st, Req r) throws Fail {
        Store.Building b = st.buildings.get(r.s("buildingId"));
        if (b == null || !st.visibleBuildings(r.user).contains(b)) {
            throw new Fail("1", "楼栋不存在");
        }
        return b;
    }

    private static Store.Building owned(Store st, Req r) throws Fail {
        Store.Building b = building(st, r);
        if (!b.ownerId.equals(r.user.id)) {
            throw new Fail("1", "只有房东可以操作楼栋");
        }
        return b;
    }

    private static Store.Rent draft(Store st, Req r) throws Fail {
        Store.Rent d = st.draft(room(st, r));
        if (d == null || d.start == null) {
            throw new Fail("1", "请先填写租约信息");
        }
        return d;
    }

    static Store.Rent active(Store st, Req r) throws Fail {
        Store.Rent a = st.active(room(st, r));
        if (a == null) {
            throw new Fail("1", "房间未出租");
        }
        return a;
    }

    /** The lease being set up (draft) or else the one in force. */
    private static Store.Rent current(Store st, Req r) throws Fail {
        Store.Room room = room(st, r);
        Store.Rent rent = st.draft(room) != null ? st.draft(room) : st.active(room);
        if (rent == null) {
            throw new Fail("1", "请先填写租约信息");
        }
        return rent;
    }

    /** A room a manager adds becomes one of the rooms authorized to him. */
    private static void authorize(Store st, Store.User u, Store.Building b, Store.Room room) {
        Store.Link l = st.link(b.ownerId, u.id);
        if (l != null) {
            l.roomIds.add(room.id);
        }
    }

    static String roomName(Store st, Store.Room room) {
        return st.buildings.get(room.buildingId).name + room.roomNo;
    }

    private static Store.Room copyRoom(Store st, Store.Room src, Store.Building to, String roomNo) {
        Store.Room c = st.newRoom(to, src.floor, roomNo);
        c.roomUse = src.roomUse;
        c.roomType = src.roomType;
        c.fees.clear();
        for (Store.Fee f : src.fees) {
            c.fees.add(f.copy(st.id()));
        }
        return c;
    }

    private static Html createBuilding(Store st, Req r) throws Fail {
        String name = r.need("buildingName");
        int floors = r.num("floorCount", 0), per = r.num("roomsPerFloor", 0);
        if (floors < 1 || floors > 200 || per < 1 || per > 99) {
            throw new Fail("1", "楼层数须为1-200，每层房间数须为1-99");
        }
        String ownerId = r.user.id;
        Store.Link link = null;
        if (!r.s("ownerId").isEmpty() && !r.s("ownerId").equals(r.user.id)) {
            link = st.link(r.s("ownerId"), r.user.id);
            if (link == null || !"1".equals(link.confirmFlag)) {
                throw new Fail("1", "未获得该房东授权");
            }
            ownerId = link.ownerId;
        }
        Store.Building b = new Store.Building(System.nanoTime());
        b.id = st.id();
        b.ownerId = ownerId;
        b.name = name;
        b.type = r.s("buildingType");
        b.city = r.s("city");
        for (Store.Building other : st.buildings.values()) {
            b.index = other.ownerId.equals(ownerId) ? Math.max(b.index, other.index + 1) : b.index;
        }
        st.buildings.put(b.id, b);
        for (int f = 1; f <= floors; f++) {
            b.floors.put(f, f + "层");
            for (int i = 1; i <= per; i++) {
                Store.Room room = st.newRoom(b, f, f + (i < 10 ? "0" : "") + i);
                if (link != null) {
                    link.roomIds.add(room.id);
                }
            }
        }
        b.roomTotal = Math.max(r.num("roomTotal", 0), floors * per);
        st.addNews(ownerId, "1", "新增楼栋", "楼栋" + name + "已创建，共" + floors + "层" + floors * per + "间");
        return new Html("楼栋已创建", "<p>" + esc(name) + "：" + floors + "层，每层" + per + "间</p><p id=\"buildingId\">" + b.id + "</p>");
    }

    /** The lease's bills as table rows (only those started by today when due), then the sum still open. */
    private static String billRows(Store st, Store.Rent rent, boolean due) {
        StringBuilder sb = new StringBuilder("<table>");
        BigDecimal open = Store.ZERO;
        for (Store.Bill b : st.bills(rent)) {
            if (!due || !b.start.isAfter(Store.today())) {
                sb.append("<tr><td>").append(Store.fmt(b.start)).append("至").append(Store.fmt(b.end)).append("</td><td>")
                        .append(Store.money(b.amount)).append("</td><td>").append(b.paid ? "已收" : "未收").append("</td></tr>");
                open = b.paid ? open : open.add(b.amount);
            }
        }
        return sb.append("</table><p id=\"open\">").append(Store.money(open)).append("</p>").toString();
    }

    // ---- JSON builders ----------------------------------------------------------------------

    private static com.google.gson.JsonArray codes(int from, int to) {
        List<JsonElement> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(o("valueCode", String.valueOf(i)));
        }
        return a(list);
    }

    static JsonObject fee(Store.Fee f) {
        return o("id", f.feeId, "feeId", f.feeId, "feeCode", f.feeCode, "feeName", f.feeName, "feeAmt", f.feeAmt,
                "chargeFrequency", f.chargeFrequency, "chargeFrequencyName", f.chargeFrequencyName, "isUsed", f.isUsed,
                "isDefault", f.isDefault, "createdDate", "", "updatedDate", "");
    }

    private static String start(Store.Rent d, String key) {
        String v = d.starts.get(key);
        return v == null ? "0" : v;
    }

    private static JsonObject renter(Store.Rent rent) {
        Map<String, String> m = rent.renter;
        if (m == null) {
            return new JsonObject();
        }
        return o("renterType", m.get("renterType"), "personName", m.get("personName"), "idCard", m.get("idCard"), "phone", m.get("phone"),
                "companyName", m.get("companyName"), "socialCreditCode", m.get("socialCreditCode"));
    }

    private static JsonObject floorList(Store st, Store.User u, Store.Building b, String type, int pageNumber, String floorParam) {
        List<Store.Room> rs = st.visibleRooms(u, b);
        int rented = 0, overdue = 0;
        for (Store.Room room : rs) {
            rented += st.matches(room, "1") ? 1 : 0;
            overdue += st.matches(room, "3") ? 1 : 0;
        }
        List<JsonElement> names = new ArrayList<>();
        Integer chosen = null, picked = null;
        for (Map.Entry<Integer, String> f : b.floors.entrySet()) {
            boolean any = "0".equals(type) || type.isEmpty();
            for (Store.Room room : rs) {
                any |= room.floor == f.getKey() && st.matches(room, type);
            }
            if (any) {
                names.add(o("floor", String.valueOf(f.getKey()), "floor_name", f.getValue()));
                chosen = chosen == null ? f.getKey() : chosen;
                picked = floorParam.equals(String.valueOf(f.getKey())) ? f.getKey() : picked;
            }
        }
        chosen = picked != null ? picked : chosen;
        List<JsonElement> floors = new ArrayList<>();
        int total = 0;
        if (chosen != null) {
            List<Store.Room> on = new ArrayList<>();
            for (Store.Room room : rs) {
                if (room.floor == chosen && st.matches(room, type)) {
                    on.add(room);
                }
            }
            total = on.size();
            List<JsonElement> rooms = new ArrayList<>();
            for (Store.Room room : Store.page(on, pageNumber)) {
                rooms.add(roomJson(st, b, room));
            }
            floors.add(o("floor", String.valueOf(chosen), "floorName", b.floors.get(chosen), "floorRoomCount", String.valueOf(total), "rooms", a(rooms)));
        }
        return o("pageTotal", String.valueOf(Store.pages(total)), "floor", o("buildingName", b.name, "buildingRoomCount", String.valueOf(b.roomTotal),
                "roomCount", String.valueOf(rs.size()), "rentedRoomCount", String.valueOf(rented), "unRentRoomCount", String.valueOf(rs.size() - rented),
                "expireRoomCount", String.valueOf(overdue)), "floorNames", a(names), "floors", a(floors));
    }

    private static JsonObject roomJson(Store st, Store.Building b, Store.Room room) {
        Store.Rent rent = st.active(room);
        String status = st.rentStatus(room);
        return o("roomId", room.id, "roomNo", room.roomNo, "rentStatus", status, "roomStatus", status, "operationType", "0",
                "buildingId", b.id, "floor", String.valueOf(room.floor), "floorName", b.floors.get(room.floor), "ownerId", b.ownerId,
                "roomUse", room.roomUse, "roomType", room.roomType, "showDefault", "0",
                "planRent", rent == null ? "0.00" : Store.money(st.rentAt(rent, Store.today())), "rentId", rent == null ? "" : rent.id,
                "startDate", rent == null ? "" : Store.fmt(rent.start), "expireDate", rent == null ? "" : Store.fmt(rent.expire),
                "period", rent == null ? "" : String.valueOf(ChronoUnit.MONTHS.between(rent.start, rent.expire)),
                "rentDate", rent == null ? "" : String.valueOf(rent.rentDay));
    }

    private static JsonObject roomDetail(Store st, Store.Room room) throws Fail {
        Store.Rent rent = st.active(room);
        if (rent == null) {
            throw new Fail("1", "房间未出租");
        }
        Store.Building b = st.buildings.get(room.buildingId);
        Map<String, String> renter = rent.renter == null ? new java.util.HashMap<String, String>() : rent.renter;
        JsonObject files = AccountApi.fileInfo(st, "C:" + rent.id);
        JsonObject roomJ = o("roomId", room.id, "rentId", rent.id, "buildingName", b.name, "floor", String.valueOf(room.floor),
                "floorName", b.floors.get(room.floor), "roomNo", room.roomNo, "roomUse", room.roomUse, "roomType", room.roomType,
                "rentStatus", st.rentStatus(room), "roomStatus", st.rentStatus(room), "startDate", Store.fmt(rent.start),
                "expireDate", Store.fmt(rent.expire), "period", String.valueOf(ChronoUnit.MONTHS.between(rent.start, rent.expire)),
                "planRent", st.rentAt(rent, Store.today()), "rentDate", String.valueOf(rent.rentDay), "produceFrequency", String.valueOf(rent.pf),
                "guaranteeMonth", rent.guaranteeMonth, "guaranteeDeposit", rent.deposit, "waterElectricGuarantee", rent.weDeposit,
                "receiveGuaranteeDeposit", rent.depositIn, "receiveWaterElectricGuarantee", rent.weDepositIn,
                "waterStart", start(rent, "waterStart"), "hotWaterStart", start(rent, "hotWaterStart"),
                "electricStart", start(rent, "electricStart"), "coalgasStart", start(rent, "coalgasStart"),
                "renter", renter.get("personName"), "renterPhone", renter.get("phone"), "idcard", renter.get("idCard"),
                "fileCount", files.get("fileCount"), "thumbnail", files.get("thumbnail"));
        Store.Contract c = st.contractOf(room);
        String next = nextRentDate(st, room);
        List<JsonElement> meters = new ArrayList<>(), fees = new ArrayList<>();
        for (Store.Fee f : room.fees) {
            String type = f.meterType();
            if (type == null && "1".equals(f.isUsed)) {
                fees.add(fee(f));
            }
            if (type != null && "1".equals(f.isUsed)) {
                Store.Meter m = meter(room, type);
                String[] v = view(m, Store.today());
                meters.add(o("type", type, "feeAmt", f.feeAmt, "preMeterRead", v[0], "currMeterRead", v[1], "feeBillDate", m.date,
                        "nextFeeBillDate", next));
            }
        }
        return o("room", roomJ, "roomBindingStatus", room.bindings.isEmpty() ? "0" : "1", "hasBank", String.valueOf(st.ownerOf(room).cards.containsKey("1")),
                "eleContractStatus", o("eleContractStatus", c == null ? "" : c.status, "contractNo", c == null ? "" : c.no,
                        "eleContractCheckTimes", String.valueOf(st.ownerOf(room).contractLeft)),
                "resultcontinueRentParam", o("startDate", rent.continueStart, "continueRentMonth", rent.continueMonths),
                "meterRecords", a(meters), "fees", a(fees));
    }

    private static List<Store.Room> overdueRooms(Store st, Store.User u) {
        List<Store.Room> list = new ArrayList<>();
        for (Store.Room room : st.allVisibleRooms(u)) {
            if (st.matches(room, "3")) {
                list.add(room);
            }
        }
        return list;
    }

    private static String nextRentDate(Store st, Store.Room room) {
        Store.Rent rent = st.active(room);
        if (rent != null) {
            for (Store.Bill b : st.bills(rent)) {
                if (b.start.isAfter(Store.today())) {
                    return Store.fmt(b.start);
                }
            }
        }
        return "";
    }

    // ---- meters ----------------------------------------------------------------------------

    private static String meterType(String type) {
        return "2".equals(type) ? "1" : type;
    }

    private static Store.Meter meter(Store.Room room, String type) {
        Store.Meter m = room.meters.get(type);
        if (m == null) {
            m = new Store.Meter();
            room.meters.put(type, m);
        }
        return m;
    }

    /** A reading taken in an earlier month than asOf is the "last" reading of a new period. */
    private static boolean newPeriod(Store.Meter m, LocalDate asOf) {
        LocalDate d = Store.date(m.date);
        return d != null && YearMonth.from(asOf).isAfter(YearMonth.from(d));
    }

    /** {last reading, current reading, usage, amount} as seen on asOf. */
    private static String[] view(Store.Meter m, LocalDate asOf) {
        return newPeriod(m, asOf) ? new String[]{m.curr, "0", "0", "0"} : new String[]{m.pre, m.curr, m.degrees, m.amount};
    }

    private static Store.Fee meterFee(Store.Room room, String type) {
        for (Store.Fee f : room.fees) {
            if (type.equals(f.meterType())) {
                return f;
            }
        }
        Store.Fee none = new Store.Fee();
        none.feeAmt = "0";
        return none;
    }

    /** Rented rooms of the building that charge this meter, in building order. */
    private static List<Store.Room> meterRooms(Store st, Store.User u, Store.Building b, String type) {
        List<Store.Room> list = new ArrayList<>();
        for (Store.Room room : st.visibleRooms(u, b)) {
            if (st.active(room) != null && "1".equals(meterFee(room, type).isUsed)) {
                list.add(room);
            }
        }
        return list;
    }

    /** Single save: roomId, preMeterRead ("" = 0), currMeterRead ("" / -1 = not read yet), type. */
    private static Object saveReading(Store st, Req r) throws Fail {
        Store.Room room = room(st, r);
        BigDecimal pre = num(r.s("preMeterRead").isEmpty() ? "0" : r.s("preMeterRead"));
        BigDecimal curr = num(r.s("currMeterRead").isEmpty() ? "-1" : r.s("currMeterRead"));
        if (curr.signum() >= 0 && curr.compareTo(pre) < 0) {
            throw new Fail("1", "本次读数不能小于上次读数");
        }
        Store.Meter m = meter(room, meterType(r.need("type")));
        m.pre = pre.toPlainString();
        if (curr.signum() >= 0) {
            m.curr = curr.toPlainString();
            m.date = Store.fmt(Store.today());
        }
        r.msg = "保存成功";
        return null;
    }

    private static BigDecimal num(String s) throws Fail {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new Fail("1", "读数格式不正确");
        }
    }

    /**
     * Saves curRoomId's reading (if any), then answers the room nextRoomId with its neighbours.
     * Codes: 1003 first room, 1002 last room, 1004 the only room, 1005 the save was refused (msg; the
     * answer is then curRoomId again).
     */
    private static Object meterStep(Store st, Req r) throws Fail {
        String type = meterType(r.need("type"));
        String code = "0", msg = "操作成功";
        LocalDate asOf = Store.today();
        if (!r.s("curRoomId").isEmpty()) {
            Store.Room cur = st.rooms.get(r.s("curRoomId"));
            if (cur != null && st.canSee(r.user, cur)) {
                Store.Meter m = meter(cur, type);
                BigDecimal read = Store.dec(r.s("meterRead"));
                if (newPeriod(m, asOf)) {
                    m.pre = m.curr;
                    m.degrees = "0";
                }
                if ("2".equals(r.s("type"))) {
                    m.amount = Store.dec(r.s("amount")).toPlainString();
                    m.date = Store.fmt(asOf);
                } else if (read.signum() == 0) {
                    // nothing entered for this room
                } else if (read.compareTo(Store.dec(m.pre)) < 0) {
                    code = "1005";
                    msg = cur.roomNo + "本次读数不能小于上次读数";
                } else {
                    m.curr = read.toPlainString();
                    m.degrees = read.subtract(Store.dec(m.pre)).toPlainString();
                    m.amount = Store.dec(r.s("amount")).toPlainString();
                    m.date = Store.fmt(asOf);
                }
            }
        }
        // a refused reading keeps the user on its room to correct it
        String targetId = r.s("nextRoomId").isEmpty() || code.equals("1005") ? r.s("curRoomId") : r.s("nextRoomId");
        Store.Room target = st.rooms.get(targetId);
        if (target == null || !st.canSee(r.user, target)) {
            throw new Fail("1", "房间不存在");
        }
        List<Store.Room> list = meterRooms(st, r.user, st.buildings.get(target.buildingId), type);
        if (!list.contains(target)) {
            list = st.visibleRooms(r.user, st.buildings.get(target.buildingId));
        }
        int i = list.indexOf(target);
        Store.Room last = i > 0 ? list.get(i - 1) : null, next = i < list.size() - 1 ? list.get(i + 1) : null;
        if (code.equals("0")) {
            code = last == null && next == null ? "1004" : last == null ? "1003" : next == null ? "1002" : "0";
        }
        String[] v = view(meter(target, type), asOf);
        r.code = code;
        r.msg = msg;
        return o("curRoomId", target.id, "curRoomName", target.roomNo, "lastRoomId", last == null ? "" : last.id,
                "lastRoomName", last == null ? "" : last.roomNo, "nextRoomId", next == null ? "" : next.id,
                "nextRoomName", next == null ? "" : next.roomNo, "lastMeterRead", v[0], "meterRead", v[1], "degrees", v[2],
                "amount", v[3], "unitPrice", meterFee(target, type).feeAmt, "readState", "0");
    }

    // ---- month dashboard -------------------------------------------------------------------

    private static JsonObject accounts(Store st, Req r) throws Fail {
        LocalDate month = Store.date(r.s("viewMonth"));
        if (month == null) {
            throw new Fail("1", "viewMonth格式不正确");
        }
        month = month.withDayOfMonth(1);
        LocalDate monthEnd = month.plusMonths(1).minusDays(1);
        List<Store.Room> rooms = st.allVisibleRooms(r.user);
        BigDecimal plan = Store.ZERO, fact = Store.ZERO, prepay = Store.ZERO;
        int empty = 0, received = 0, unreceived = 0, noBill = 0;
        int[] due = new int[31], ends = new int[31], planned = new int[31];
        for (Store.Room room : rooms) {
            Store.Rent rent = st.active(room);
            if (rent == null) {
                empty++;
                continue;
            }
            boolean any = false, open = false;
            for (Store.Bill b : st.bills(rent)) {
                if (!b.start.isBefore(month) && !b.start.isAfter(monthEnd)) {
                    any = true;
                    plan = plan.add(b.amount);
                    planned[b.start.getDayOfMonth() - 1]++;
                    if (b.paid) {
                        fact = fact.add(b.amount);
                    } else {
                        open = true;
                        due[b.start.getDayOfMonth() - 1]++;
                    }
                } else if (b.paid && b.start.isAfter(monthEnd)) {
                    prepay = prepay.add(b.amount);
                }
            }
            LocalDate last = rent.expire.minusDays(1);
            if (!last.isBefore(month) && !last.isAfter(monthEnd)) {
                ends[last.getDayOfMonth() - 1]++;
            }
            received += any && !open ? 1 : 0;
            unreceived += open ? 1 : 0;
            noBill += any ? 0 : 1;
        }
        BigDecimal lastYear = st.monthTotals(rooms, month.minusYears(1))[1];
        String compare = null, flag = "1";
        if (lastYear.signum() != 0) {
            BigDecimal pct = fact.subtract(lastYear).multiply(BigDecimal.valueOf(100)).divide(lastYear, 2, java.math.RoundingMode.HALF_UP);
            compare = pct.abs().toPlainString();
            flag = pct.signum() == 0 ? "1" : pct.signum() > 0 ? "2" : "-1";
        }
        List<JsonElement> cal = new ArrayList<>();
        for (LocalDate d = month; !d.isAfter(monthEnd); d = d.plusDays(1)) {
            int i = d.getDayOfMonth() - 1;
            cal.add(o("date", Store.fmt(d), "dueNum", String.valueOf(due[i]), "endsNum", String.valueOf(ends[i]),
                    "todayPlanIncomeNum", String.valueOf(planned[i])));
        }
        int unread = 0;
        for (Store.News n : st.news) {
            unread += n.userId.equals(r.user.id) && !n.read ? 1 : 0;
        }
        return o("receivableTotalAmt", plan, "receivedAmt", fact, "unreceivedAmt", plan.subtract(fact), "currFactMoneyTotal", fact,
                "lastFactMoneyTotal", lastYear, "prepayTotal", prepay, "meanwhileCompare", compare, "meanwhileCompareFlag", flag,
                "totalNum", String.valueOf(rooms.size()), "emptyNum", String.valueOf(empty), "receivedNum", String.valueOf(received),
                "unreceivedNum", String.valueOf(unreceived), "noBillNum", String.valueOf(noBill), "newsNum", String.valueOf(unread),
                "calendarData", a(cal));
    }
}
