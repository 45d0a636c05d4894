// Server replacement (test scope): stands in for the ERP's printed transaction form that the REST
// API's PrintForm?thOurRef= answers (DravolinApi.downloadTransactionStatement): a PDF of a stored document.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Writes a plain PDF 1.4 (A4, Helvetica in WinAnsiEncoding, one or more pages) of a document:
 * company, document type and number, dates, references, account and address, the lines (code,
 * description, quantity, unit price, discount, net, VAT code) and the totals.
 */
final class DocumentPdf {
    private static final float W = 595, H = 842, LEFT = 40, RIGHT = 555;
    private static final int LINES_FIRST_PAGE = 30, LINES_PER_PAGE = 44;

    private DocumentPdf() {
    }

    static byte[] build(JsonObject d, Store.Company company, String typeName) {
        List<StringBuilder> pages = new ArrayList<>();
        String ccy = DocumentEndpoints.text(d, "thCurrencyPrintSymbol", "");
        String ref = DocumentEndpoints.text(d, "thOurRef", "");
        JsonObject acc = d.has("account") && d.get("account").isJsonObject() ? d.getAsJsonObject("account") : new JsonObject();

        StringBuilder p = new StringBuilder();
        pages.add(p);
        text(p, true, 16, LEFT, 800, company.name);
        text(p, true, 16, RIGHT - width(typeName.toUpperCase(Locale.ROOT), 16, true), 800, typeName.toUpperCase(Locale.ROOT));
        float y = 775;
        String[][] facts = {
                {"Number", ref},
                {"Date", date(DocumentEndpoints.str(d, "thTransDate"))},
                {"Due date", date(DocumentEndpoints.str(d, "thDueDate"))},
                {"Your ref", DocumentEndpoints.text(d, "thYourRef", "")},
                {"Alt ref", DocumentEndpoints.text(d, "thLongYourRef", "")},
                {"Currency", DocumentEndpoints.text(d, "thCurrencyDescription", "")},
                {"Status", statusOf(d)},
        };
        for (String[] f : facts) {
            if (f[1] == null || f[1].isEmpty()) continue;
            text(p, true, 9, 360, y, f[0]);
            text(p, false, 9, 430, y, f[1]);
            y -= 13;
        }
        float ay = 775;
        text(p, true, 9, LEFT, ay, DocumentEndpoints.typeOf(d).startsWith("S") ? "Customer" : "Account");
        ay -= 13;
        text(p, false, 9, LEFT, ay, DocumentEndpoints.text(d, "thAcCode", "") + "  " + DocumentEndpoints.text(acc, "acCompany", ""));
        ay -= 13;
        for (int i = 1; i <= 5; i++) {
            String line = DocumentEndpoints.text(acc, "acAddressLine" + i, "");
            if (line.isEmpty()) continue;
            text(p, false, 9, LEFT, ay, line);
            ay -= 13;
        }
        String postcode = DocumentEndpoints.text(acc, "acPostCode", "");
        if (!postcode.isEmpty()) {
            text(p, false, 9, LEFT, ay, postcode);
            ay -= 13;
        }
        y = Math.min(y, ay) - 20;

        JsonElement le = d.get("thLines");
        JsonArray lines = le != null && le.isJsonArray() ? le.getAsJsonArray() : new JsonArray();
        y = tableHeader(p, y);
        int onPage = 0, limit = LINES_FIRST_PAGE;
        for (JsonElement e : lines) {
            if (onPage == limit) {
                p = new StringBuilder();
                pages.add(p);
                text(p, true, 10, LEFT, 800, typeName + " " + ref + " (continued)");
                y = tableHeader(p, 780);
                onPage = 0;
                limit = LINES_PER_PAGE;
            }
            JsonObject l = e.getAsJsonObject();
            String descr = "";
            JsonElement de = l.get("tlDescr");
            if (de != null && de.isJsonArray() && de.getAsJsonArray().size() > 0 && !de.getAsJsonArray().get(0).isJsonNull())
                descr = de.getAsJsonArray().get(0).getAsString();
            text(p, false, 8, LEFT, y, clip(DocumentEndpoints.text(l, "tlStockCode", ""), 14));
            text(p, false, 8, 110, y, clip(descr, 40));
            right(p, false, 8, 330, y, num(DocumentEndpoints.dbl(l, "tlQty")));
            right(p, false, 8, 395, y, num(DocumentEndpoints.dbl(l, "tlNetValue")));
            double disc = DocumentEndpoints.dbl(l, "tlDiscount");
            String flag = DocumentEndpoints.text(l, "tlDiscFlag", "");
            right(p, false, 8, 445, y, disc == 0 ? "" : flag.equals("%") ? num(disc * 100) + "%" : num(disc));
            right(p, false, 8, 515, y, num(DocumentEndpoints.dbl(l, "tlTotals_LineTotNet")));
            text(p, false, 8, 530, y, DocumentEndpoints.text(l, "tlVATCode", ""));
            y -= 12;
            onPage++;
        }
        if (y < 110) {
            p = new StringBuilder();
            pages.add(p);
            y = 780;
        }
        y -= 6;
        line(p, 360, y + 8, RIGHT, y + 8);
        String[][] totals = {
                {"Net", ccy + num(DocumentEndpoints.dbl(d, "thNetValue"))},
                {"VAT", ccy + num(DocumentEndpoints.dbl(d, "thTotalVAT"))},
                {"Total", ccy + num(DocumentEndpoints.dbl(d, "thTotals_TransTotInCcy"))},
        };
        for (String[] t : totals) {
            y -= 6;
            text(p, true, 10, 370, y, t[0]);
            right(p, t[0].equals("Total"), 10, RIGHT, y, t[1]);
            y -= 8;
        }

        int n = pages.size();
        for (int i = 0; i < n; i++)
            text(pages.get(i), false, 7, LEFT, 25, ref + "   Page " + (i + 1) + " of " + n);
        return write(pages, typeName + " " + ref);
    }

    private static float tableHeader(StringBuilder p, float y) {
        text(p, true, 8, LEFT, y, "Code");
        text(p, true, 8, 110, y, "Description");
        right(p, true, 8, 330, y, "Qty");
        right(p, true, 8, 395, y, "Unit price");
        right(p, true, 8, 445, y, "Discount");
        right(p, true, 8, 515, y, "Net");
        text(p, true, 8, 530, y, "VAT");
        line(p, LEFT, y - 4, RIGHT, y - 4);
        return y - 16;
    }

    private static String statusOf(JsonObject d) {
        JsonElement b = d.get("BelvaRix");
        String caption = b != null && b.isJsonObject() ? DocumentEndpoints.text(b.getAsJsonObject(), "ApprovalStatusCaption", "") : "";
        String daybook = b != null && b.isJsonObject() ? DocumentEndpoints.text(b.getAsJsonObject(), "DaybookStatus", "") : "";
        return daybook.isEmpty() ? caption : caption.isEmpty() ? daybook : caption + ", " + daybook;
    }

    private static String date(String yyyyMMdd) {
        if (yyyyMMdd == null || yyyyMMdd.length() < 8) return yyyyMMdd == null ? "" : yyyyMMdd;
        return yyyyMMdd.substring(6, 8) + "/" + yyyyMMdd.substring(4, 6) + "/" + yyyyMMdd.substring(0, 4);
    }

    private static String num(double v) {
        return String.format(Locale.ROOT, "%,.2f", v);
    }

    private static String clip(String s, int max) {
        return s.length() <= max ? s : s.substring(0, max - 1) + "...";
    }

    // ---- drawing -----------------------------------------------------------------------------

    private static void text(StringBuilder p, boolean bold, float size, float x, float y, String s) {
        if (s == null || s.isEmpty()) return;
        p.append("BT /").append(bold ? "F2 " : "F1 ").append(f(size)).append(" Tf ")
                .append(f(x)).append(' ').append(f(y)).append(" Td (").append(escape(s)).append(") Tj ET\n");
    }

    private static void right(StringBuilder p, boolean bold, float size, float xRight, float y, String s) {
        if (s == null || s.isEmpty()) return;
        text(p, bold, size, xRight - width(s, size, bold), y, s);
    }

    private static void line(StringBuilder p, float x1, float y1, float x2, float y2) {
        p.append("0.5 w ").append(f(x1)).append(' ').append(f(y1)).append(" m ")
                .append(f(x2)).append(' ').append(f(y2)).append(" l S\n");
    }

    /** Approximate Helvetica advance widths (1/1000 em): exact for digits and punctuation used in numbers. */
    private static float width(String s, float size, boolean bold) {
        float w = 0;
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') w += 556;
            else if (c == '.' || c == ',' || c == ' ') w += 278;
            else if (c == '%') w += 889;
            else if (c == '-') w += 333;
            else if (Character.isUpperCase(c)) w += bold ? 722 : 667;
            else if (c == 'i' || c == 'l' || c == 'j') w += bold ? 278 : 222;
            else if (c == 'f' || c == 't' || c == 'r') w += bold ? 389 : 333;
            else if (c == 'm' || c == 'w') w += bold ? 889 : 833;
            else w += 556;
        }
        return w * size / 1000f;
    }

    private static String f(float v) {
        return v == Math.round(v) ? Integer.toString(Math.round(v)) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\').append(c);
            else if (c == '\u20ac') b.append("\\200");
            else if (c < 32 || c > 255) b.append('?');
            else if (c > 126) b.append('\\').append(Integer.toOctalString(c));
            else b.append(c);
        }
        return b.toString();
    }

    // ---- file --------------------------------------------------------------------------------

    private static byte[] write(List<StringBuilder> pages, String title) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        // objects: 1 catalog, 2 pages, 3 F1, 4 F2, 5 info, then page/content pairs
        put(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(6 + 2 * i).append(" 0 R ");
        obj(out, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        obj(out, offsets, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>");
        obj(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        obj(out, offsets, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");
        obj(out, offsets, "<< /Title (" + escape(title) + ") /Producer (stubserver) >>");
        for (int i = 0; i < n; i++) {
            obj(out, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + f(W) + " " + f(H) + "] "
                    + "/Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents " + (7 + 2 * i) + " 0 R >>");
            byte[] content = latin1(pages.get(i).toString());
            offsets.add(out.size());
            put(out, (offsets.size()) + " 0 obj\n<< /Length " + content.length + " >>\nstream\n");
            out.write(content, 0, content.length);
            put(out, "\nendstream\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder();
        x.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) x.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        x.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R /Info 5 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        put(out, x.toString());
        return out.toByteArray();
    }

    private static void obj(ByteArrayOutputStream out, List<Integer> offsets, String body) {
        offsets.add(out.size());
        put(out, offsets.size() + " 0 obj\n" + body + "\nendobj\n");
    }

    private static void put(ByteArrayOutputStream out, String s) {
        byte[] b = latin1(s);
        out.write(b, 0, b.length);
    }

    private static byte[] latin1(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            b[i] = (byte) (c <= 255 ? c : '?');
        }
        return b;
    }
}
