// Server replacement (test scope): stands in for the ERP REST API's "my reports" calls
// (DravolinApi.getReports and downloadReport on GET User/Reports), keys from app/reports/Report.java.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET User/Reports: without ReportID the token's user's reports in the token's company as
 * {"reports":[{rpID, rpGrpName, rpDescription}]}, grouped by group name in first-seen order;
 * with ReportID that report run now, as a PDF (header filename) built from its seed rows.
 */
public class ReportEndpoints implements Area {
    private static final String TITLE = "Reports";
    private static final int LINES_PER_PAGE = 60;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        List<JsonObject> reports = store.records("reports");
        for (JsonElement e : Seed.load("seed-reports.json").getAsJsonArray("reports")) reports.add(e.getAsJsonObject());
        router.get("User/Reports", this::reports);
    }

    private Response reports(Request r) {
        String id = r.q("ReportID");
        return id == null ? list(r) : download(r, id);
    }

    /** The reports the user may run in the company, grouped by rpGrpName in first-seen order. */
    private Response list(Request r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject o : visible(r)) {
            JsonObject item = new JsonObject();
            item.addProperty("rpID", o.get("rpID").getAsInt());
            item.addProperty("rpGrpName", o.get("rpGrpName").getAsString());
            item.addProperty("rpDescription", o.get("rpDescription").getAsString());
            groups.computeIfAbsent(item.get("rpGrpName").getAsString(), k -> new JsonArray()).add(item);
        }
        JsonArray all = new JsonArray();
        for (JsonArray g : groups.values()) all.addAll(g);
        JsonObject body = new JsonObject();
        body.add("reports", all);
        return Response.json(body);
    }

    /** The report of that id run now: a PDF of its columns and rows. */
    private Response download(Request r, String idText) {
        int id;
        try {
            id = Integer.parseInt(idText.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(TITLE, "ReportID must be a number: " + idText);
        }
        JsonObject report = null;
        for (JsonObject o : visible(r)) if (o.get("rpID").getAsInt() == id) report = o;
        if (report == null) throw ApiError.notFound(TITLE, "Report " + id + " was not found.");
        String description = report.get("rpDescription").getAsString();
        List<String> lines = new ArrayList<>();
        lines.add(description);
        lines.add(r.company().name + " - " + report.get("rpGrpName").getAsString());
        lines.add("Run by " + r.user().userName + " on " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        lines.add("");
        lines.addAll(table(report.getAsJsonArray("columns"), report.getAsJsonArray("rows")));
        String fileName = description.replaceAll("[^A-Za-z0-9]+", "_") + ".pdf";
        return Response.file(pdf(lines), "application/pdf", fileName);
    }

    private List<JsonObject> visible(Request r) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.records("reports")) {
                if (!o.get("company_id").getAsString().equals(r.company().id)) continue;
                for (JsonElement u : o.getAsJsonArray("users"))
                    if (u.getAsString().equals(r.user().login)) list.add(o);
            }
        }
        return list;
    }

    /** Columns padded to their widest cell, a rule under the header. */
    private static List<String> table(JsonArray columns, JsonArray rows) {
        List<String[]> cells = new ArrayList<>();
        cells.add(strings(columns));
        for (JsonElement row : rows) cells.add(strings(row.getAsJsonArray()));
        int[] width = new int[columns.size()];
        for (String[] c : cells) for (int i = 0; i < c.length && i < width.length; i++) width[i] = Math.max(width[i], c[i].length());
        List<String> lines = new ArrayList<>();
        for (String[] c : cells) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c.length && i < width.length; i++) sb.append(String.format("%-" + (width[i] + 2) + "s", c[i]));
            lines.add(sb.toString().trim());
            if (lines.size() == 1) lines.add(sb.toString().trim().replaceAll(".", "-"));
        }
        return lines;
    }

    private static String[] strings(JsonArray a) {
        String[] s = new String[a.size()];
        for (int i = 0; i < s.length; i++) s[i] = a.get(i).getAsString();
        return s;
    }

    /** A minimal PDF (1.4): A4 pages of Courier text, one line per entry. */
    static byte[] pdf(List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += LINES_PER_PAGE)
            pages.add(lines.subList(i, Math.min(lines.size(), i + LINES_PER_PAGE)));
        if (pages.isEmpty()) pages.add(new ArrayList<>());
        // objects: 1 catalog, 2 pages, 3 font, then page and content per page
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) kids.append(4 + 2 * p).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>");
        for (int p = 0; p < pages.size(); p++) {
            StringBuilder text = new StringBuilder("BT /F1 10 Tf 12 TL 40 800 Td\n");
            for (String line : pages.get(p)) text.append('(').append(escape(line)).append(") Tj T*\n");
            text.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n"
                    + text + "endstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder sb = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, sb.toString());
        return out.toByteArray();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '(' || c == ')') sb.append('\\');
            sb.append(c < 256 ? c : '?');
        }
        return sb.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
