/*
 * Answers the fee, dashboard, student count and payment checksum routes by filtering and summing
 * the in-memory tables of StubData; only the checksum route stores anything, adding the order to
 * paytmOrders.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fees, payments, dashboards and student counts, computed from the tables feeRegisters (what a
 * student owes per register and year), feeReceipts (what was paid against a register), classStudents
 * (a class's paid fees),
 * studentGenders, activityLog and paytmOrders (orders made for payment).
 */
class FeeRoutes implements StubServer.Routes {

    @Override
    public StubServer.Reply route(StubData data, String name, String method, Map<String, String> q, String body) {
        boolean get = "GET".equalsIgnoreCase(method);
        switch (name) {
            case "getfeesummary":
                return get ? feeSummary(data, q) : StubServer.notAllowed();
            case "getregisterwisesummary":
                return get ? registerWise(data, q) : StubServer.notAllowed();
            case "getrecieptdetails":
                return get ? receipts(data, q) : StubServer.notAllowed();
            case "getfeeinstallmentreport":
                return get ? installments(data, q) : StubServer.notAllowed();
            case "institutewisefeesummarydashboard":
                return get ? instituteFees(data) : StubServer.notAllowed();
            case "institutewisestudentcount":
                return get ? studentCount(data) : StubServer.notAllowed();
            case "getstudentdashboard":
                return get ? dashboard(data, q, StubServer.toLong(q.get("StudentmaniId"))) : StubServer.notAllowed();
            case "getprincipaldashboard":
                return get ? dashboard(data, q, -1) : StubServer.notAllowed();
            case "getclasspaidfees":
                return get ? classPaidFees(data, q) : StubServer.notAllowed();
            case "generatepaytmchecksum":
                return "POST".equalsIgnoreCase(method) ? checksum(data, body) : StubServer.notAllowed();
            default:
                return null;
        }
    }

    /** Amount paid against one register. */
    private static long paid(StubData data, JsonObject register) {
        long sum = 0;
        for (JsonObject r : StubData.where(data.table("feeReceipts"), "FeeRegisterId", StubData.num(register, "FeeRegisterId"))) {
            sum += StubData.num(r, "PaidAmount");
        }
        return sum;
    }

    private static long pending(StubData data, JsonObject register) {
        return StubData.num(register, "PayableAmount") - StubData.num(register, "ConcessionAmount") - paid(data, register);
    }

    private static String displayYear(StubData data, long yearId) {
        return StubData.firstStr(data.years, "YearId", yearId, "DisplayYear");
    }

    private static String studentName(StubData data, long studentMainId) {
        return StubData.firstStr(data.students, "StudentMainId", studentMainId, "StudentName");
    }

    /** The student's registers grouped by year, years in the order first met. */
    private static Map<Long, List<JsonObject>> byYear(StubData data, long studentMainId) {
        Map<Long, List<JsonObject>> years = new LinkedHashMap<>();
        for (JsonObject reg : StubData.where(data.table("feeRegisters"), "StudentMainId", studentMainId)) {
            years.computeIfAbsent(StubData.num(reg, "YearId"), k -> new ArrayList<>()).add(reg);
        }
        return years;
    }

    private StubServer.Reply feeSummary(StubData data, Map<String, String> q) {
        long student = StubServer.toLong(q.get("StudentMainId"));
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> year : byYear(data, student).entrySet()) {
            long[] fee = new long[7];
            long[] bus = new long[3];
            for (JsonObject reg : year.getValue()) {
                if (StubData.bool(reg, "IsBus")) {
                    bus[0] += StubData.num(reg, "PayableAmount");
                    bus[1] += paid(data, reg);
                    bus[2] += StubData.num(reg, "LateFee");
                } else {
                    fee[0] += StubData.num(reg, "PayableAmount");
                    fee[1] += paid(data, reg);
                    fee[2] += pending(data, reg);
                    fee[3] += StubData.num(reg, "LateFee");
                }
                fee[4] += StubData.num(reg, "ConcessionAmount");
                fee[5] += StubData.num(reg, "RefundableAmount");
                fee[6] += StubData.num(reg, "RefundAmount");
            }
            JsonObject row = new JsonObject();
            row.addProperty("AcademicYearId", year.getKey());
            row.addProperty("AcademicYear", displayYear(data, year.getKey()));
            row.addProperty("StudentId", student);
            row.addProperty("StudentName", studentName(data, student));
            row.addProperty("PayableAmount", String.valueOf(fee[0]));
            row.addProperty("PaidAmount", String.valueOf(fee[1]));
            row.addProperty("Pending", String.valueOf(fee[2]));
            row.addProperty("LateFee", String.valueOf(fee[3]));
            row.addProperty("ConcessionAmount", String.valueOf(fee[4]));
            row.addProperty("RefundableAmount", String.valueOf(fee[5]));
            row.addProperty("RefundAmount", String.valueOf(fee[6]));
            row.addProperty("BusPayableAmount", String.valueOf(bus[0]));
            row.addProperty("BusPaidAmount", String.valueOf(bus[1]));
            row.addProperty("BusPendingAmount", String.valueOf(bus[0] - bus[1]));
            row.addProperty("BusLateFee", String.valueOf(bus[2]));
            row.addProperty("BusPayablewithLateFee", String.valueOf(bus[0] + bus[2]));
            out.add(row);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply registerWise(StubData data, Map<String, String> q) {
        long student = StubServer.toLong(q.get("StudentMainId"));
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> year : byYear(data, student).entrySet()) {
            JsonArray regs = new JsonArray();
            for (JsonObject reg : year.getValue()) {
                JsonObject row = new JsonObject();
                row.addProperty("StudentId", student);
                row.addProperty("StudentName", studentName(data, student));
                row.addProperty("FeeRegisterId", String.valueOf(StubData.num(reg, "FeeRegisterId")));
                row.addProperty("FeeRegisterName", StubData.str(reg, "FeeRegisterName"));
                row.addProperty("RefundableAmount", String.valueOf(StubData.num(reg, "RefundableAmount")));
                row.addProperty("PayableAmount", String.valueOf(StubData.num(reg, "PayableAmount")));
                row.addProperty("PaidAmount", String.valueOf(paid(data, reg)));
                row.addProperty("ConcessionAmount", String.valueOf(StubData.num(reg, "ConcessionAmount")));
                row.addProperty("RefundAmount", String.valueOf(StubData.num(reg, "RefundAmount")));
                row.addProperty("Pending", String.valueOf(pending(data, reg)));
                regs.add(row);
            }
            JsonObject y = new JsonObject();
            y.addProperty("YearId", year.getKey());
            y.add("feesPaiding", regs);
            out.add(y);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply receipts(StubData data, Map<String, String> q) {
        long student = StubServer.toLong(q.get("StudentMainId"));
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> year : byYear(data, student).entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonObject reg : year.getValue()) {
                for (JsonObject r : StubData.where(data.table("feeReceipts"), "FeeRegisterId", StubData.num(reg, "FeeRegisterId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("StudentMainId", student);
                    row.addProperty("PayableAmount", String.valueOf(StubData.num(reg, "PayableAmount")));
                    row.addProperty("ReceiptDate", "/Date(" + StubData.num(r, "ReceiptDate") + ")/");
                    row.addProperty("PaidAmount", String.valueOf(StubData.num(r, "PaidAmount")));
                    row.addProperty("FeeRegisterName", StubData.str(reg, "FeeRegisterName"));
                    row.addProperty("FeeRegisterId", String.valueOf(StubData.num(reg, "FeeRegisterId")));
                    row.addProperty("ReceiptNo", StubData.str(r, "ReceiptNo"));
                    row.addProperty("ReceiptId", String.valueOf(StubData.num(r, "ReceiptId")));
                    row.addProperty("TransactionType", StubData.str(r, "TransactionType"));
                    row.addProperty("PartyName", StubData.str(r, "PartyName"));
                    list.add(row);
                }
            }
            JsonObject y = new JsonObject();
            y.addProperty("YearId", year.getKey());
            y.add("recipetList", list);
            out.add(y);
        }
        return StubServer.json(out);
    }

    /** One row per receipt of the year; PayableAmount is the year's whole payable amount. */
    private StubServer.Reply installments(StubData data, Map<String, String> q) {
        long student = StubServer.toLong(q.get("StudentMainid"));
        long yearId = StubServer.toLong(q.get("Yearid"));
        long allYearPending = 0;
        for (JsonObject reg : StubData.where(data.table("feeRegisters"), "StudentMainId", student)) {
            allYearPending += pending(data, reg);
        }
        List<JsonObject> regs = byYear(data, student).getOrDefault(yearId, new ArrayList<>());
        long payable = 0;
        for (JsonObject reg : regs) {
            payable += StubData.num(reg, "PayableAmount") - StubData.num(reg, "ConcessionAmount");
        }
        JsonArray out = new JsonArray();
        for (JsonObject reg : regs) {
            for (JsonObject r : StubData.where(data.table("feeReceipts"), "FeeRegisterId", StubData.num(reg, "FeeRegisterId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("InstallmentName", StubData.str(r, "InstallmentName"));
                row.addProperty("DueDate", LocalDate.ofEpochDay(StubData.num(r, "ReceiptDate") / 86400000L).toString());
                row.addProperty("PayableAmount", String.valueOf(payable));
                row.addProperty("PaidAmount", String.valueOf(StubData.num(r, "PaidAmount")));
                row.addProperty("PendingAmountAllYear", String.valueOf(allYearPending));
                out.add(row);
            }
        }
        return StubServer.json(out);
    }

    /** Paid and pending of each institute's students in its current year. */
    private StubServer.Reply instituteFees(StubData data) {
        JsonArray out = new JsonArray();
        for (JsonObject inst : data.institutes) {
            long instId = StubData.num(inst, "InstituteId");
            JsonObject year = data.currentYear(instId);
            long paid = 0, pending = 0;
            for (JsonObject s : StubData.where(data.students, "InstituteId", instId)) {
                for (JsonObject reg : StubData.where(data.table("feeRegisters"), "StudentMainId", StubData.num(s, "StudentMainId"))) {
                    if (year != null && StubData.num(reg, "YearId") == StubData.num(year, "YearId")) {
                        paid += paid(data, reg);
                        pending += pending(data, reg);
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("InstituteName", StubData.str(inst, "InstituteName"));
            row.addProperty("PaidAmount", paid);
            row.addProperty("PendingAmount", pending);
            out.add(row);
        }
        return StubServer.json(out);
    }

    private StubServer.Reply studentCount(StubData data) {
        JsonArray out = new JsonArray();
        for (JsonObject inst : data.institutes) {
            int male = 0, female = 0;
            for (JsonObject s : StubData.where(data.students, "InstituteId", StubData.num(inst, "InstituteId"))) {
                for (JsonObject g : StubData.where(data.table("studentGenders"), "StudentMainId", StubData.num(s, "StudentMainId"))) {
                    if (StubData.str(g, "Gender").equalsIgnoreCase("Male")) {
                        male++;
                    } else {
                        female++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("InstituteName", StubData.str(inst, "InstituteName"));
            row.addProperty("MaleStudentCount", male);
            row.addProperty("FemaleStudentCount", female);
            out.add(row);
        }
        return StubServer.json(out);
    }

    /**
     * Counts per activity of the institute and year: today, yesterday, this month, whole year.
     * student -1: every row (principal); else the rows for that student or for all (StudentMainId 0).
     */
    private StubServer.Reply dashboard(StubData data, Map<String, String> q, long student) {
        LocalDate today = LocalDate.now();
        Map<String, long[]> counts = new LinkedHashMap<>();
        Map<String, Long> menuIds = new LinkedHashMap<>();
        for (JsonObject row : StubData.where(data.table("activityLog"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            long who = StubData.num(row, "StudentMainId");
            if (StubData.num(row, "YearId") != StubServer.toLong(q.get("YearId")) || (student != -1 && who != 0 && who != student)) {
                continue;
            }
            String activity = StubData.str(row, "ActivityName");
            LocalDate day = today.minusDays(StubData.num(row, "DaysAgo"));
            long[] c = counts.computeIfAbsent(activity, k -> new long[4]);
            menuIds.put(activity, StubData.num(row, "MenuId"));
            c[0] += day.equals(today) ? 1 : 0;
            c[1] += day.equals(today.minusDays(1)) ? 1 : 0;
            c[2] += day.getYear() == today.getYear() && day.getMonth() == today.getMonth() ? 1 : 0;
            c[3]++;
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, long[]> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("ActivityName", e.getKey());
            if (student == -1) {
                row.addProperty("MenuId", menuIds.get(e.getKey()));
                row.addProperty("Today", e.getValue()[0]);
                row.addProperty("YesterdayCnt", e.getValue()[1]);
                row.addProperty("MonthlyCnt", e.getValue()[2]);
                row.addProperty("TotalCnt", e.getValue()[3]);
            } else {
                row.addProperty("YesterDay", e.getValue()[1]);
                row.addProperty("Monthly", e.getValue()[2]);
                row.addProperty("Yearly", e.getValue()[3]);
            }
            out.add(row);
        }
        return StubServer.json(out);
    }

    /** Stores the order and answers it with the merchant fields and a SHA-256 checksum over them. */
    private StubServer.Reply checksum(StubData data, String body) throws RuntimeException {
        JsonObject order = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> orders = data.table("paytmOrders");
        order.addProperty("MID", "GALAXY00000000000001");
        order.addProperty("ORDER_ID", "ORD" + (1000 + orders.size() + 1));
        order.addProperty("INDUSTRY_TYPE_ID", "Retail");
        order.addProperty("CHANNEL_ID", "WAP");
        order.addProperty("WEBSITE", "APPSTAGING");
        order.addProperty("CALLBACK_URL", "http://webservices.example/PaytmCallback?ORDER_ID=" + StubData.str(order, "ORDER_ID"));
        // This checksum is a bare SHA-256 of the pipe-joined fields, made with no merchant key,
        // unlike Paytm's checksums, which are made with the merchant's secret key.
        StringBuilder fields = new StringBuilder();
        for (String k : new String[]{"MID", "ORDER_ID", "CUST_ID", "INDUSTRY_TYPE_ID", "CHANNEL_ID", "TXN_AMOUNT", "WEBSITE", "CALLBACK_URL", "EMAIL", "MOBILE_NO"}) {
            fields.append(StubData.str(order, k)).append('|');
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(fields.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            order.addProperty("CHECKSUMHASH", hex.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        orders.add(order);
        return StubServer.json(order);
    }

    /** Each student of the class (classStudents) with the year's paid and pending fees. */
    private StubServer.Reply classPaidFees(StubData data, Map<String, String> q) {
        JsonArray out = new JsonArray();
        long year = StubServer.toLong(q.get("YearId"));
        for (JsonObject s : StubData.where(data.table("classStudents"), "InstituteId", StubServer.toLong(q.get("InstituteId")))) {
            if (StubData.num(s, "StreamId") != StubServer.toLong(q.get("StreamId")) || StubData.num(s, "StandardId") != StubServer.toLong(q.get("StandardId"))
                    || !StubData.str(s, "DivisionName").equals(StubServer.nz(q.get("Division")))) {
                continue;
            }
            long paid = 0, pending = 0;
            for (JsonObject reg : byYear(data, StubData.num(s, "StudentMainId")).getOrDefault(year, new ArrayList<>())) {
                paid += paid(data, reg);
                pending += pending(data, reg);
            }
            JsonObject row = new JsonObject();
            row.addProperty("StudentMainId", StubData.num(s, "StudentMainId"));
            row.addProperty("StudentName", StubData.str(s, "StudentName"));
            row.addProperty("RollNo", StubData.str(s, "JointRollNo"));
            row.addProperty("PaidAmount", paid);
            row.addProperty("PendingAmount", pending);
            out.add(row);
        }
        return StubServer.json(out);
    }
}
