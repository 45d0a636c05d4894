/*
 * Robolectric tests for a transaction document's Links tab, which lists linked files and uploads,
 * edits, opens and deletes them, and for an expense claim's tab of the same kind titled Receipts.
 * Each test first seeds a link record straight into the replacement server's "links" store, then
 * opens the document tabs and the tab at index 3. It then checks the list rows, the intents the
 * screens start, and the records the server holds afterwards. A small content provider stands in
 * for the gallery and serves a 6 by 4 single-colour PNG, so an upload can be decoded and checked
 * pixel by pixel.
 */
package com.belvarix.android.modules.transactions.links;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.belvarix.android.R;
import com.belvarix.android.ServerTestBase;
import com.belvarix.android.modules.transactions.notes.DocumentTabs;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLinkEdit.ui.MyTransDocumentLinkEditActivity;
import com.belvarix.android.modules.transactions.transactionLinks.ui.MyTransDocumentLinksActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.util.AppUtils;
import stubserver.DocumentEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A document's Links tab (Receipts for a claim) lists, uploads, edits, opens and deletes links. */
@RunWith(RobolectricTestRunner.class)
public class TransactionLinksTest extends ServerTestBase {

    /**
     * The quote reference that openLinks seeds and that stored() searches.
     */
    private static final String REF = "SQU0000002";

    /** Opens the Links tab of a quote holding one linked file. */
    private MyTransDocumentLinksActivity openLinks() {
        // Seeding happens before the tabs open, so the Links tab loads one link from the server.
        addLink(REF, "Site survey", "survey.txt", "Survey notes");
        MyTransDocumentTabActivity tabs = DocumentTabs.open(loginAs("sam", "secret"), TransactionLineType.mtlSQU, REF);
        // Tab index 3 is the Links tab of the document tabs.
        MyTransDocumentLinksActivity links = tab(tabs, 3);
        waitUntil(() -> links.adapter != null);
        return links;
    }

    @Test
    public void listsTheDocumentsLinks() {
        MyTransDocumentLinksActivity links = openLinks();

        assertEquals(1, links.adapter.getCount());
        // The link's row is child 1 of the list view, not child 0; panelButton and
        // opensALinkedFile touch the same child.
        View row = links.listView.getChildAt(1);
        assertEquals("Site survey", text(row, R.id.mytransdocumentlinkslistitem_tv_Description));
        assertEquals("Document", text(row, R.id.mytransdocumentlinkslistitem_tv_FileType));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsAPhotoChosenFromTheGallery() throws Exception {
        MyTransDocumentLinksActivity links = openLinks();
        click(links, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        MyTransDocumentLinkEditActivity edit = launch(MyTransDocumentLinkEditActivity.class, nextStarted(links));
        // Robolectric has no camera app, so the camera is not offered.
        assertFalse(edit.attachmentSourceOptions.contains("Take New Photo"));
        type(edit, R.id.mytransdocumentlinkeditview_et_LinkDescription, "Signed quote");
        pickFromGallery(edit);
        click(edit, R.id.mytransdocumentlinkeditview_tv_SaveButton);
        // Saving uploads asynchronously and finishes the screen when done.
        waitUntil(edit::isFinishing);

        JsonObject stored = stored("Signed quote");
        // An uploaded picture is named after the document reference with a .png extension, not
        // after the picked file.
        assertEquals(REF + ".png", stored.get("lkFileName").getAsString());
        assertEquals(2, stored.get("lkObjectType").getAsInt());
        byte[] bytes = Base64.getDecoder().decode(stored.get("_bytes").getAsString());
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The server holds the same 6 by 4 image that Gallery produced; the pixel at (3, 2) lies
        // inside it.
        assertEquals(6, picture.getWidth());
        assertEquals(4, picture.getHeight());
        int pixel = picture.getPixel(3, 2);
        // Each channel may differ by up to 8 from the colour Gallery drew, leaving room for small
        // changes when the app re-encodes the image.
        assertEquals(200, Color.red(pixel), 8);
        assertEquals(40, Color.green(pixel), 8);
        assertEquals(90, Color.blue(pixel), 8);
        assertEquals("Upload Successful", ShadowToast.getTextOfLatestToast());
        // The cached document now has two links: the seeded one plus the upload.
        assertEquals(2, LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks().size());
    }

    @Test
    public void editsALinksDescriptionAndType() {
        MyTransDocumentLinksActivity links = openLinks();
        panelButton(links, 0).performClick();
        Intent intent = nextStarted(links);
        // The edit screen receives the link's index in the document's link list as a short; -1 is
        // the default when the extra is absent.
        assertEquals(0, intent.getShortExtra("LinksArrayIndex", (short) -1));
        // The controller is kept so the screen can be recreated below as on a rotation.
        ActivityController<MyTransDocumentLinkEditActivity> screen = Robolectric.buildActivity(MyTransDocumentLinkEditActivity.class, intent).setup();
        MyTransDocumentLinkEditActivity edit = screen.get();
        type(edit, R.id.mytransdocumentlinkeditview_et_LinkDescription, "Site survey (final)");
        edit.findViewById(R.id.mytransdocumentlinkeditview_llt_LinkType).performClick();
        // Choosing item 8 in the type dialog is expected to show "Spreadsheet" and to store type
        // 8.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        // Turning the device recreates the screen, which shows the same record.
        edit = screen.recreate().get();
        View form = edit.getWindow().getDecorView();
        assertEquals("Spreadsheet", text(form, R.id.mytransdocumentlinkeditview_tv_LinkType));
        // The date and time come from the seeded record: the display form of its date, two spaces,
        // then its time.
        assertEquals(AppUtils.toDisplayDate("20240301") + "  09:00:00", text(form, R.id.mytransdocumentlinkeditview_tv_LinkDateTime));
        assertEquals("SAM", text(form, R.id.mytransdocumentlinkeditview_tv_LinkUser));
        click(edit, R.id.mytransdocumentlinkeditview_tv_SaveButton);
        waitUntil(edit::isFinishing);

        JsonObject stored = stored("Site survey (final)");
        assertEquals(8, stored.get("lkObjectType").getAsInt());
        // Editing changes the description and type but keeps the stored file name.
        assertEquals("survey.txt", stored.get("lkFileName").getAsString());
        assertEquals("Site survey (final)", LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks().get(0).Description);
    }

    @Test
    public void opensALinkedFile() throws IOException {
        MyTransDocumentLinksActivity links = openLinks();
        // Touches child 1 at x 0; panelButton uses x 200 to swipe, while here the touch opens the
        // link.
        DocumentTabs.touch(links.listView, 1, 0, 0);
        Intent view = nextStarted(links);

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue(view.getData().getPath().endsWith("/survey.txt"));
        // The app saves the file into its storage directory under the link's file name before
        // starting the viewer.
        File saved = new File(AppUtils.getStorageDir(RuntimeEnvironment.getApplication()), "survey.txt");
        assertEquals("Survey notes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deletesALink() {
        MyTransDocumentLinksActivity links = openLinks();
        panelButton(links, 1).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        // The adapter empties once the server confirms the deletion.
        waitUntil(() -> links.adapter.getCount() == 0);

        assertTrue(storedLinks(REF).isEmpty());
    }

    @Test
    public void anExpenseClaimsTabListsItsReceipts() {
        addLink("EXP0000001", "Hotel receipt", "hotel.txt", "Two nights");
        // The claims list shows the user's own claims: this one is made Sam's.
        DocumentEndpoints.find(server.store(), "ACME", "EXP0000001").addProperty("thOriginator", "SAM");
        MyTransDocumentTabActivity tabs = DocumentTabs.open(loginAs("sam", "secret"), TransactionLineType.mtlEXP, "EXP0000001");
        // A claim's tabs include one tagged "tabReceipts", which sits at index 3 like the quote's
        // Links tab.
        assertNotNull(Shadows.shadowOf(tabs.getTabHost()).getSpecByTag("tabReceipts"));
        MyTransDocumentLinksActivity receipts = tab(tabs, 3);
        waitUntil(() -> receipts.adapter != null);

        assertEquals(1, receipts.adapter.getCount());
        assertEquals("Hotel receipt", receipts.adapter.getItem(0).Description);
        click(receipts, R.id.mytransdocumentlinesview_btn_AddNewRecord);
        MyTransDocumentLinkEditActivity edit = launch(MyTransDocumentLinkEditActivity.class, nextStarted(receipts));
        // Adding from a claim's tab opens the edit form titled "New Receipt".
        assertEquals("New Receipt", text(edit.getWindow().getDecorView(), R.id.mytransdocumentlinkeditview_tv_FormTitle));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Swipes the first row to show its panel and returns its Edit (0) or Delete (1) button. */
    private static View panelButton(MyTransDocumentLinksActivity links, int index) {
        // A touch at x 200 on child 1 is expected to select the first link (position 0) and reveal
        // its swipe panel.
        DocumentTabs.touch(links.listView, 1, 200, 0);
        assertEquals(0, links.selectedPosition);
        ViewGroup panel = links.listView.getChildAt(1).findViewById(R.id.mytransdocumentlinkslistitem_rlt_SwipeDelete);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The buttons sit inside the panel's first child, so the index selects among them.
        return ((ViewGroup) panel.getChildAt(0)).getChildAt(index);
    }

    /** "Select Attachment" -> "Choose Existing Photo" -> a PNG picked in the gallery. */
    private static void pickFromGallery(MyTransDocumentLinkEditActivity edit) throws IOException {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its visible text.
        edit.getWindow().getDecorView().findViewsWithText(found, "Select Attachment", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = nextStarted(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        // Delivers the pick result straight to the edit screen as if the gallery had returned the
        // chosen image.
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        // The app copies the picked image in the background; a file path appears once the copy is
        // done.
        waitUntil(() -> edit.attachmentFilePath != null);
    }

    /** A gallery holding one PNG image. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query gets one row with only the MIME type column, whatever URI, projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.MIME_TYPE});
            cursor.addRow(new Object[] {"image/png"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Each open writes a fresh PNG into the cache directory: 6 by 4 pixels filled with
            // rgb(200, 40, 90), the values the upload test asserts.
            File file = new File(getContext().getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(200, 40, 90));
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // openFile may only throw FileNotFoundException, so a write failure is rethrown as
                // one.
                throw new java.io.FileNotFoundException(e.toString());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, matching the MIME type query returns.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Builds a link record in the shape the server store keeps, with the file's content
     * Base64-encoded from UTF-8 bytes in "_bytes" and its MIME type in "_contentType".
     */
    private void addLink(String ref, String description, String fileName, String content) {
        JsonObject l = new JsonObject();
        l.addProperty("_company", "ACME");
        l.addProperty("RecordType", "Transaction");
        l.addProperty("RecordKey", ref);
        // Every seeded link gets line number 1; each test seeds one link per document.
        l.addProperty("LinkLineNo", 1);
        l.addProperty("ObjectTypeName", "File");
        l.addProperty("lkDescription", description);
        l.addProperty("lkFileName", fileName);
        l.addProperty("lkObjectType", 0);
        l.addProperty("lkDate", "20240301");
        l.addProperty("lkTime", "09:00:00");
        l.addProperty("lkUser", "SAM");
        l.addProperty("lkType", 0);
        l.addProperty("_bytes", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
        l.addProperty("_contentType", "text/plain");
        server.store().records("links").add(l);
    }

    /**
     * Collects every link whose RecordKey equals the reference, in store order; an empty list
     * means the document has no links.
     */
    private List<JsonObject> storedLinks(String ref) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : server.store().records("links"))
            if (ref.equals(l.get("RecordKey").getAsString())) out.add(l);
        return out;
    }

    private JsonObject stored(String description) {
        for (JsonObject l : storedLinks(REF))
            if (description.equals(l.get("lkDescription").getAsString())) return l;
        // Throws AssertionError rather than returning null, so a missing link fails the test with
        // its description.
        throw new AssertionError("no link " + description);
    }
}
