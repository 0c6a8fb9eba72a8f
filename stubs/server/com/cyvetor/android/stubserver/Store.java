/*
 * Stand-in replacement for the app's backend (the real one cannot be had): the in-memory entities
 * behind StubServer and the values computed from them (room states, bill periods, counts, sums).
 */
package com.cyvetor.android.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps all entities in in-memory maps keyed by ids from one shared counter, and computes room
 * states, bills and totals from them on each call. A user sees a room if they own its building or
 * hold a confirmed link from the owner that names the room. Bills run from a lease's start to its
 * expiry. A full period costs the rent plus the used non-meter fees, times the period length. A
 * shorter period is prorated per 30 days, with unpaid temporary fees added. A stored amount
 * overrides both. Room states, tab filters and month totals are all computed from these bills.
 */
final class Store {
    /** Meter fee names the app links to the start readings, by meter type (0 cold, 1 electric, 3 gas, 4 hot). */
    static final String[][] METERS = {{"0", "冷水费", "WATER", "元/方"}, {"1", "电费", "ELECTRIC", "元/度"},
            {"3", "燃气费", "COALGAS", "元/方"}, {"4", "热水费", "HOTWATER", "元/方"}};
    static final BigDecimal ZERO = BigDecimal.ZERO;
    static final int PAGE = 10;

    private long seq = 1000;

    String id() {
        return String.valueOf(++seq);
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();       // phone|source -> code
    final Map<String, String> lastSms = new HashMap<>();   // phone -> last code sent
    final Map<String, String> captchas = new HashMap<>();  // token -> picture code
    final List<Link> links = new ArrayList<>();
    final Map<String, Building> buildings = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Rent> rents = new LinkedHashMap<>();
    final Map<String, Contract> contracts = new LinkedHashMap<>();
    final Map<String, Template> templates = new LinkedHashMap<>();
    final List<News> news = new ArrayList<>();
    final Map<String, FileRec> files = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();

    // settings (settable from Java through StubServer)
    String adUrl = "", adDetailUrl = "", adSeconds = "3", versionCode = "156";
    final List<String> banner = new ArrayList<>();
    /** e-contract packages: buyType, buyNum, payAmt */
    final List<String[]> packages = new ArrayList<>();

    Store() {
        packages.add(new String[]{"1", "10", "50.00"});
        packages.add(new String[]{"2", "50", "200.00"});
        packages.add(new String[]{"3", "100", "350.00"});
        Template t = new Template();
        t.id = id();
        t.name = "标准房屋租赁合同";
        t.type = "0";
        templates.put(t.id, t);
    }

    static final class User {
        String id, phone, role = "O", jpushAlias, pwdHash, guide = "1", remindSent;
        BigDecimal balance = ZERO, frozen = ZERO;
        int contractLeft;
        boolean giftGiven;
        Map<String, String> firstParty;
        final Map<String, Map<String, String>> cards = new HashMap<>();
        final Map<String, String> tips = new LinkedHashMap<>();
    }

    /** Owner -> manager authorization (confirmFlag "1" once the manager accepted). */
    static final class Link {
        String id, ownerId, managerId, username, phone, payment, confirmFlag = "0";
        final Set<String> roomIds = new HashSet<>();
    }

    static final class Building {
        String id, ownerId, name, type, city;
        int roomTotal, index;
        final long created;
        final TreeMap<Integer, String> floors = new TreeMap<>();

        Building(long created) {
            this.created = created;
        }
    }

    static final class Fee {
        String feeId, feeCode, feeName, feeAmt = "0", chargeFrequency = "MONTH", chargeFrequencyName = "元/月", isUsed = "0", isDefault = "1";

        Fee copy(String newId) {
            Fee f = new Fee();
            f.feeId = newId;
            f.feeCode = feeCode;
            f.feeName = feeName;
            f.feeAmt = feeAmt;
            f.chargeFrequency = chargeFrequency;
            f.chargeFrequencyName = chargeFrequencyName;
            f.isUsed = isUsed;
            f.isDefault = isDefault;
            return f;
        }

        String meterType() {
            for (String[] m : METERS) {
                if (m[1].equals(feeName)) {
                    return m[0];
                }
            }
            return null;
        }
    }

    static final class Meter {
        String pre = "0", curr = "0", date = "", degrees = "0", amount = "0";
    }

    static final class Room {
        String id, buildingId, roomNo, roomUse = "HOUSE", roomType = "", rentId;
        int floor;
        long seq;
        final List<Fee> fees = new ArrayList<>();
        final List<String> rentIds = new ArrayList<>();
        final Map<String, Meter> meters = new HashMap<>();
        final List<Map<String, String>> bindings = new ArrayList<>();
        final List<TempFee> tempFees = new ArrayList<>();
    }

    static final class TempFee {
        String id, createdDate, effectiveDate, name, payed, amount, remark;
    }

    /** A lease: "D" draft (rent wizard), "A" active, "E" ended. */
    static final class Rent {
        String id, roomId, state = "D", guaranteeMonth = "1", draftDate;
        LocalDate start, expire, firstEnd;
        int rentDay, period, pf = 1;
        BigDecimal planRent = ZERO, deposit = ZERO, weDeposit = ZERO, depositIn = ZERO, weDepositIn = ZERO;
        final Map<String, String> starts = new HashMap<>();   // waterStart, hotWaterStart, electricStart, coalgasStart
        Map<String, String> renter;
        final TreeMap<LocalDate, BigDecimal> changes = new TreeMap<>();
        final Map<LocalDate, BigDecimal> amounts = new HashMap<>();
        final Set<LocalDate> paid = new HashSet<>();
        // opening balance / first bill from saverentbilltempinfo
        LocalDate d2Start, d2End;
        BigDecimal d2Amount;
        boolean d2Paid;
        String continueStart, continueMonths;
    }

    static final class Bill {
        LocalDate start, end;
        BigDecimal amount;
        boolean paid;
    }

    static final class Contract {
        String no, ownerId, roomId, rentId, templateId, status = "0", effectiveDate, startDate, period, rentMoney,
                firstStatus = "0", secondStatus = "0", endFirst = "0", endSecond = "0", endDate = "", created,
                changeCause = "";
    }

    static final class Template {
        String id, ownerId, name, type;
    }

    static final class News {
        String id, userId, type, title, content, created;
        boolean read;
    }

    static final class FileRec {
        String id, ownerId, target, name, mime;
        byte[] data;
        boolean committed, deleted;
    }

    static final class Order {
        String id, userId, desc, method, amount, result = "2";
    }

    // ---- helpers -------------------------------------------------------------------------

    static LocalDate today() {
        return LocalDate.now();
    }

    static String fmt(LocalDate d) {
        return d == null ? "" : d.toString();
    }

    static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        try {
            return s.length() == 8 && !s.contains("-") ? LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE) : LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal v) {
        return (v == null ? ZERO : v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(String s) {
        try {
            return s == null || s.trim().isEmpty() ? ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return ZERO;
        }
    }

    static LocalDate onDay(LocalDate d, int day) {
        return d.withDayOfMonth(Math.max(1, Math.min(day, d.lengthOfMonth())));
    }

    static int pages(int n) {
        return (n + PAGE - 1) / PAGE;
    }

    static <T> List<T> page(List<T> all, int pageNumber) {
        int from = Math.max(0, (Math.max(1, pageNumber) - 1) * PAGE);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone, String role) {
        User u = new User();
        u.id = id();
        u.phone = phone;
        u.role = role;
        u.jpushAlias = "u" + u.id;
        u.tips.put("0", "1");
        u.tips.put("1", "0");
        u.tips.put("2", "1");
        users.put(u.id, u);
        return u;
    }

    String name(User u) {
        if (u.firstParty != null && u.firstParty.get("personName") != null && !u.firstParty.get("personName").isEmpty()) {
            return u.firstParty.get("personName");
        }
        return u.phone;
    }

    void addNews(String userId, String type, String title, String content) {
        News n = new News();
        n.id = id();
        n.userId = userId;
        n.type = type;
        n.title = title;
        n.content = content;
        n.created = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        news.add(n);
    }

    // ---- visibility: owners see their own rooms, confirmed managers the rooms authorized to them

    Link link(String ownerId, String managerId) {
        for (Link l : links) {
            if (l.ownerId.equals(ownerId) && l.managerId.equals(managerId)) {
                return l;
            }
        }
        return null;
    }

    boolean canSee(User u, Room r) {
        Building b = buildings.get(r.buildingId);
        if (b == null) {
            return false;
        }
        if (b.ownerId.equals(u.id)) {
            return true;
        }
        Link l = link(b.ownerId, u.id);
        return l != null && "1".equals(l.confirmFlag) && l.roomIds.contains(r.id);
    }

    List<Room> roomsOf(Building b) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.buildingId.equals(b.id)) {
                list.add(r);
            }
        }
        list.sort(Comparator.<Room>comparingInt(r -> r.floor).thenComparingLong(r -> r.seq));
        return list;
    }

    List<Room> visibleRooms(User u, Building b) {
        List<Room> list = roomsOf(b);
        list.removeIf(r -> !canSee(u, r));
        return list;
    }

    List<Building> visibleBuildings(User u) {
        List<Building> list = new ArrayList<>();
        for (Building b : buildings.values()) {
            if (b.ownerId.equals(u.id) || !visibleRooms(u, b).isEmpty()) {
                list.add(b);
            }
        }
        list.sort(Comparator.<Building>comparingInt(b -> b.index).thenComparingLong(b -> b.created));
        return list;
    }

    List<Room> allVisibleRooms(User u) {
        List<Room> list = new ArrayList<>();
        for (Building b : visibleBuildings(u)) {
            list.addAll(visibleRooms(u, b));
        }
        return list;
    }

    User ownerOf(Room r) {
        return users.get(buildings.get(r.buildingId).ownerId);
    }

    // ---- rooms and leases ----------------------------------------------------------------

    Room newRoom(Building b, int floor, String roomNo) {
        Room r = new Room();
        r.id = id();
        r.seq = seq;
        r.buildingId = b.id;
        r.floor = floor;
        r.roomNo = roomNo;
        for (String[] m : METERS) {
            Fee f = new Fee();
            f.feeId = id();
            f.feeCode = m[2];
            f.feeName = m[1];
            f.chargeFrequency = "METER";
            f.chargeFrequencyName = m[3];
            r.fees.add(f);
        }
        String[][] others = {{"PROPERTY", "物业费"}, {"NETWORK", "网费"}};
        for (String[] o : others) {
            Fee f = new Fee();
            f.feeId = id();
            f.feeCode = o[0];
            f.feeName = o[1];
            r.fees.add(f);
        }
        rooms.put(r.id, r);
        return r;
    }

    String nextRoomNo(Building b, int floor) {
        Set<String> used = new HashSet<>();
        for (Room r : roomsOf(b)) {
            used.add(r.roomNo);
        }
        for (int i = 1; ; i++) {
            String no = floor + (i < 10 ? "0" : "") + i;
            if (!used.contains(no)) {
                return no;
            }
        }
    }

    Rent active(Room r) {
        Rent rent = r.rentId == null ? null : rents.get(r.rentId);
        return rent != null && "A".equals(rent.state) ? rent : null;
    }

    Rent draft(Room r) {
        Rent rent = r.rentId == null ? null : rents.get(r.rentId);
        return rent != null && "D".equals(rent.state) ? rent : null;
    }

    void removeRoom(Room r) {
        rooms.remove(r.id);
        for (String id : r.rentIds) {
            rents.remove(id);
        }
        contracts.values().removeIf(c -> c.roomId.equals(r.id));
        for (Link l : links) {
            l.roomIds.remove(r.id);
        }
    }

    BigDecimal rentAt(Rent r, LocalDate d) {
        Map.Entry<LocalDate, BigDecimal> e = r.changes.floorEntry(d);
        return e == null ? r.planRent : e.getValue();
    }

    /** Rent plus the monthly fees in use (meter fees are charged by reading, not here). */
    BigDecimal monthly(Rent r, LocalDate d) {
        BigDecimal m = rentAt(r, d);
        Room room = rooms.get(r.roomId);
        for (Fee f : room.fees) {
            if ("1".equals(f.isUsed) && f.meterType() == null) {
                m = m.add(dec(f.feeAmt));
            }
        }
        return m;
    }

    LocalDate naturalFirstEnd(Rent r) {
        LocalDate s = r.start;
        LocalDate rd = onDay(s, r.rentDay);
        if (rd.equals(s)) {
            return onDay(s.plusMonths(r.pf), r.rentDay).minusDays(1);
        }
        LocalDate next = rd.isAfter(s) ? rd : onDay(s.plusMonths(1), r.rentDay);
        return next.minusDays(1);
    }

    LocalDate nextEnd(Rent r, LocalDate s) {
        return onDay(s.plusMonths(r.pf), r.rentDay).minusDays(1);
    }

    /** Bill periods of a lease from its start to its (possibly extended) expiry. */
    List<Bill> bills(Rent r) {
        List<Bill> list = new ArrayList<>();
        if (r.start == null || r.expire == null) {
            return list;
        }
        Room room = rooms.get(r.roomId);
        LocalDate s = r.start;
        LocalDate e = r.firstEnd != null ? r.firstEnd : naturalFirstEnd(r);
        for (int i = 0; s.isBefore(r.expire) && i < 1200; i++) {
            if (!e.isBefore(r.expire)) {
                e = r.expire.minusDays(1);
            }
            Bill b = new Bill();
            b.start = s;
            b.end = e;
            b.paid = r.paid.contains(s);
            BigDecimal amount = r.amounts.get(s);
            if (amount == null) {
                BigDecimal m = monthly(r, s);
                amount = nextEnd(r, s).equals(e) ? m.multiply(BigDecimal.valueOf(r.pf))
                        : m.multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(s, e) + 1)).divide(BigDecimal.valueOf(30), 2, RoundingMode.HALF_UP);
                if (room != null) {
                    for (TempFee t : room.tempFees) {
                        LocalDate ed = date(t.effectiveDate);
                        if ("0".equals(t.payed) && ed != null && !ed.isBefore(s) && !ed.isAfter(e)) {
                            amount = amount.add(dec(t.amount));
                        }
                    }
                }
            }
            b.amount = amount.setScale(2, RoundingMode.HALF_UP);
            list.add(b);
            s = e.plusDays(1);
            e = nextEnd(r, s);
        }
        return list;
    }

    boolean overdue(Rent r) {
        for (Bill b : bills(r)) {
            if (!b.paid && b.start.isBefore(today())) {
                return true;
            }
        }
        return false;
    }

    boolean expiring(Rent r) {
        return r.expire != null && !r.expire.isAfter(today().plusDays(30));
    }

    /** 0 vacant, 1 rented, 2 rented and overdue, 3 rented and expiring, 5 both. */
    String rentStatus(Room room) {
        Rent r = active(room);
        if (r == null) {
            return "0";
        }
        boolean o = overdue(r), x = expiring(r);
        return o && x ? "5" : o ? "2" : x ? "3" : "1";
    }

    /**
     * Tab filter of the room lists: 0 all, 1 rented, 2 vacant, 3 overdue; the building screen's tabs
     * label them with rentedRoomCount, unRentRoomCount and expireRoomCount.
     */
    boolean matches(Room room, String type) {
        String s = rentStatus(room);
        switch (type == null ? "0" : type) {
            case "1":
                return !s.equals("0");
            case "2":
                return s.equals("0");
            case "3":
                return s.equals("2") || s.equals("5");
            default:
                return true;
        }
    }

    /** [planned, received] of the bills starting in the month of d. */
    BigDecimal[] monthTotals(List<Room> list, LocalDate month) {
        BigDecimal plan = ZERO, fact = ZERO;
        for (Room room : list) {
            Rent r = active(room);
            if (r == null) {
                continue;
            }
            for (Bill b : bills(r)) {
                if (b.start.getYear() == month.getYear() && b.start.getMonthValue() == month.getMonthValue()) {
                    plan = plan.add(b.amount);
                    if (b.paid) {
                        fact = fact.add(b.amount);
                    }
                }
            }
        }
        return new BigDecimal[]{plan, fact};
    }

    // ---- e-contracts -----------------------------------------------------------------------

    /** Unsigned contracts past their deadline are revoked; signed ones past the lease end are ended. */
    void refreshContracts() {
        LocalDate t = today();
        for (Contract c : contracts.values()) {
            LocalDate deadline = date(c.effectiveDate);
            if ("0".equals(c.status) && deadline != null && deadline.isBefore(t)) {
                c.status = "4";
                c.changeCause = "逾期未签署，已撤销";
            }
            Rent r = rents.get(c.rentId);
            if (("1".equals(c.status) || "2".equals(c.status)) && r != null && (!"A".equals(r.state) || r.expire.isBefore(t))) {
                c.status = "3";
                c.changeCause = "A".equals(r.state) ? "合同到期" : "已退租";
            }
        }
    }

    /** The newest contract of the room's active lease, or null. */
    Contract contractOf(Room room) {
        Rent r = active(room);
        Contract last = null;
        for (Contract c : contracts.values()) {
            if (r != null && c.rentId.equals(r.id) && !"4".equals(c.status)) {
                last = c;
            }
        }
        return last;
    }

    List<Template> templatesOf(String ownerId) {
        List<Template> list = new ArrayList<>();
        for (Template t : templates.values()) {
            if (t.ownerId == null || t.ownerId.equals(ownerId)) {
                list.add(t);
            }
        }
        return list;
    }

    static boolean full(Map<String, String> m, String... keys) {
        if (m == null) {
            return false;
        }
        for (String k : keys) {
            if (m.get(k) == null || m.get(k).trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    static boolean partyFull(Map<String, String> m, String typeKey) {
        if (m == null) {
            return false;
        }
        return "1".equals(m.get(typeKey)) ? full(m, "companyName", "socialCreditCode", "personName")
                : full(m, "personName", "idCard", "phone");
    }
}
