/*
 * Edits one link, or a new receipt or link, on the transaction held in LookupCache.INSTANCE. The
 * user can attach a photo from the camera or the gallery, and the Save action hands it to a
 * LinkUploadPresenter that was built with this activity as its owner. Intent extras choose between
 * new and edit mode. The recordModified flag and the enabled Save button track unsaved changes,
 * and they swap the Back button for a Cancel button. When onRefresh runs as the LoadCallback hook,
 * the edited link is written back into the cached transaction and the screen closes. The link, the
 * picked file path, its type and the preview size are kept in the instance-state bundle so they
 * survive recreation.
 */
package com.belvarix.android.modules.transactions.transactionLinkEdit.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.auth.flow.BaseActivity;
import app.api.model.Link;
import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.transactions.links.upload.LinkUploadPresenter;
import app.transactions.linkedit.listeners.CancelLinkEditListener;
import app.transactions.linkedit.listeners.LinkTypeSelectListener;
import app.transactions.linkedit.listeners.SaveLinkClickListener;
import app.transactions.links.callback.LoadCallback;
import app.util.AppUtils;
import app.mobile.widgets.ListPickerDialog;

import shared.enums.util.ArrayUtils;

import com.belvarix.android.R;
import com.belvarix.widgets.KonImageButton;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements two click interfaces: View.OnClickListener handles the link type row, and
 * DialogInterface.OnClickListener handles the attachment source dialog.
 */
public class MyTransDocumentLinkEditActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, LoadCallback {
    public TextView cancelButton;
    public TextView saveButton;
    public LinearLayout fieldsContentArea;
    public LinearLayout linkTypeLayout;
    public TextView linkTypeView;
    public EditText descriptionEdit;
    public ImageView attachmentPreview;

    public static final int initialIndex = 0;
    /**
     * Each position matches a LinkObjectType value. Photo selection sets index 2, "Image File",
     * and a new link starts at index 0, "Document", so the order of entries must not change.
     */
    public final String[] linkTypes = new String[]{ "Document", "Fax", "Image File", "Presentation", "Program", "Sound", "Video", "Other", "Spreadsheet", "Internet Document" };

    /**
     * -1 means a new link. Any other value is a position in the cached transaction's associated
     * links list.
     */
    public short linksArrayIndex;
    public ImageButton backButton;
    public boolean recordModified = false;
    public Link link;

    public String linkTypeName = "";
    /**
     * Read from the "ourRef" extra. When it is null, btnSave_Click attaches with line -1 and false
     * instead of the link's own line number and true.
     */
    public String ourRef;
    public ProgressDialog preparingDialog, uploadingDialog;
    public LinkUploadPresenter uploader;
    /**
     * The order of items here is the order shown in the source dialog, so onClick(DialogInterface,
     * int) looks up its `which` index in this list.
     */
    public List<CharSequence> attachmentSourceOptions;
    /**
     * attachmentType starts at 1 and becomes 2 for JPEG or 3 for PNG once a photo is picked. The
     * preview size is 0 until the first layout pass measures the ImageView or the bundle restores
     * it.
     */
    public int attachmentType = 1, previewWidth = 0, previewHeight = 0;
    /**
     * Stays null until a camera or gallery image has been copied to the temp file.
     */
    public String attachmentFilePath = null;

    @Override
    public void onRefresh() { //callback
        Toast.makeText(this, "Upload Successful", Toast.LENGTH_SHORT).show();
        // The description is copied from the EditText so the stored link holds the text as saved.
        this.link.Description = descriptionEdit.getText().toString();
        LookupCache lookups = LookupCache.INSTANCE;
        DravolinDocument etrax = lookups.getMyTransactionEditObj();
        // Only an existing entry is replaced. For a new link (index -1) this method leaves the
        // associated links list unchanged.
        if (this.linksArrayIndex >= 0) {
            etrax.getAssociatedLinks().set(this.linksArrayIndex, this.link);
        }
        lookups.setMyTransactionEditObj(etrax);
        finish();
    }

    public final void hideKeyboard() {
        // Moving focus to the content area first takes focus off the description field before the
        // keyboard is hidden.
        fieldsContentArea.requestFocus();
        AppUtils.hideKeyboard(this);
    }

    public void btnBack_Click(final View view) {
        this.onBackPressed();
    }

    public void btnCancel_Click(final View view) {
        this.confirmCancel();
    }

    public void btnSave_Click(final View view) {

        // The description is checked before the file, so a screen with neither filled in reports
        // the missing description first.
        if (descriptionEdit.getText().toString().length() > 0) {
            // Because && binds tighter than ||, this passes when the link already has a stored
            // file name or when a new file has been picked.
            if (link.LinkFileName != null && link.LinkFileName.length() > 0 || attachmentFilePath != null) {
                //ready to save
                hideKeyboard();
                // ourRef == null selects line number -1 and false. Otherwise the link's own
                // LinkLineNo and true are passed.
                if (ourRef == null) {
                    uploader.attach(LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef(), this.linkTypeName, descriptionEdit.getText().toString(), attachmentFilePath, attachmentType, this.link.LinkObjectType, -1, false);
                } else {
                    uploader.attach(LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef(), this.linkTypeName, descriptionEdit.getText().toString(), attachmentFilePath, attachmentType, this.link.LinkObjectType, this.link.LinkLineNo, true);
                }
            } else {
                AppUtils.showInfoDialog("Error Saving " + this.linkTypeName, "Must first select a file attachment for the " + this.linkTypeName.toLowerCase() + ".", this);
            }
        } else {
            descriptionEdit.requestFocus();
            AppUtils.showInfoDialog("Error Saving " + this.linkTypeName, "Must enter a description for the " + this.linkTypeName.toLowerCase() + ".", this);
        }

    }

    public void btnSelectAttachment_Click(final View view) {
        final CharSequence[] dialogItems = this.attachmentSourceOptions.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select attachment source ...");
        // Passing this as the listener routes the chosen row to onClick(DialogInterface, int) with
        // its index.
        builder.setItems(dialogItems, this);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void btnViewAttachment_Click(final View view) {
        // Only links that already have a stored file can be opened. onCreate also hides the view
        // controls when the file name is empty.
        if (link.LinkFileName != null && link.LinkFileName.length() > 0) {
            uploader.openLink("Transaction", ourRef, link, false);
        }
    }

    public final void confirmCancel() {
        Boolean cancel = true;
        hideKeyboard();
        // An enabled Save button serves as the dirty flag, because only markModified enables it.
        if (saveButton.isEnabled()) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Cancel Changes To " + this.linkTypeName + " Record");
            dialog.setMessage("Are you sure?");
            // The Yes choice is handled by CancelLinkEditListener. Clearing cancel keeps the
            // activity open while the question is shown.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new CancelLinkEditListener(this));
            cancel = false;
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
            dialog.setIcon(R.drawable.ic_question);
            dialog.show();
        }

        // With no unsaved changes the screen closes at once, without asking.
        if (cancel) {
            finish();
        }
    }

    public final void markModified() {
        // Acts only on the first call. Later calls do nothing, so the text watcher can call it on
        // every keystroke.
        if (!recordModified) {
            recordModified = true;
            backButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same unsaved-changes prompt as the Cancel button.
        confirmCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The uploader is created with this activity so it can report back through the
        // LoadCallback methods.
        this.uploader = new LinkUploadPresenter(this);
        setContentView(R.layout.mytransdocumentlinkeditview);
        attachmentSourceOptions = new ArrayList<CharSequence>();
        // "Take New Photo" is offered only if some activity can handle image capture. The list is
        // then either take/choose/cancel or choose/cancel, which is why onClick compares the text
        // rather than the index.
        if (getPackageManager().queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            attachmentSourceOptions.add("Take New Photo");
        }
        attachmentSourceOptions.add("Choose Existing Photo");
        attachmentSourceOptions.add("Cancel");

        Intent obi = this.getIntent();
        // If the extra is missing, the default of -1 puts the screen in new-link mode.
        this.linksArrayIndex = obi.getShortExtra("LinksArrayIndex", (short) -1);
        boolean isExpense = obi.getBooleanExtra("ExpenseReceipt", false);
        this.ourRef = obi.getStringExtra("ourRef");
        // This name appears in the title, the cancel prompt and the save error messages.
        this.linkTypeName = isExpense ? "Receipt" : "Link";

        RelativeLayout navigationBar = (RelativeLayout) this.findViewById(R.id.mytransdocumentlinkeditview_rlt_NavigationBar);
        TextView formTitle = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_FormTitle);
        this.backButton = (ImageButton) this.findViewById(R.id.mytransdocumentlinkeditview_btn_Back);
        this.cancelButton = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_CancelButton);
        this.saveButton = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_SaveButton);

        this.fieldsContentArea = (LinearLayout) this.findViewById(R.id.mytransdocumentlinkeditview_llt_FieldsContentArea);
        this.linkTypeLayout = (LinearLayout) this.findViewById(R.id.mytransdocumentlinkeditview_llt_LinkType);
        this.linkTypeView = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_LinkType);
        TextView linkDateTime = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_LinkDateTime);
        TextView linkUser = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_LinkUser);
        this.descriptionEdit = (EditText) this.findViewById(R.id.mytransdocumentlinkeditview_et_LinkDescription);
        TextView viewLinkText = (TextView) this.findViewById(R.id.mytransdocumentlinkeditview_tv_ViewLink);
        KonImageButton viewLinkButton = (KonImageButton) this.findViewById(R.id.mytransdocumentlinkeditview_btn_ViewLink);
        this.attachmentPreview = (ImageView) this.findViewById(R.id.mytransdocumentlinkeditview_iv_AttachmentPreview);

        // After recreation the preview size comes from the bundle, because no layout listener is
        // registered on that path.
        if(savedInstanceState!=null){
            //recreate
            this.previewWidth = savedInstanceState.getInt("intImagePreviewWidth");
            this.previewHeight = savedInstanceState.getInt("intImagePreviewHeight");
        }else{
            //because onCreate is called before the ImageView is drawn - so can't determine the width and height and decode to a bitmap at initialisation!

            final ViewTreeObserver vto = this.attachmentPreview.getViewTreeObserver();
            // The view has no size during onCreate, so the listener records it after the first
            // layout pass. It then removes itself so it runs only once.
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        @SuppressLint("NewApi")
                        @SuppressWarnings("deprecation")
                        public void onGlobalLayout() {
                            previewWidth = attachmentPreview.getWidth();
                            previewHeight = attachmentPreview.getHeight();
                            attachmentPreview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
        }

        // New mode shows Cancel and hides Back. Edit mode shows Back and hides Cancel until
        // markModified swaps them.
        if (this.linksArrayIndex < 0) {
            formTitle.setText(String.format("%s %s", this.getString(R.string.new_txt), this.linkTypeName));
            this.backButton.setVisibility(View.GONE);
        } else {
            formTitle.setText(String.format("%s %s", this.getString(R.string.edit), this.linkTypeName));
            this.cancelButton.setVisibility(View.GONE);
        }
        // A tap anywhere on the navigation bar is handed to SaveLinkClickListener.
        navigationBar.setOnClickListener(new SaveLinkClickListener(this));
        this.linkTypeLayout.setOnClickListener(this);


        if (savedInstanceState != null) {
            recordModified = savedInstanceState.getBoolean("blnRecordModified");
            // The flag is reset first because markModified acts only when the flag is false. This
            // lets it reapply the button states after recreation.
            if (recordModified) {
                recordModified = false;
                markModified();
            }
            this.link = (Link) savedInstanceState.getSerializable("myTransLink");
            // The attachment type is round-tripped as a string through
            // ArrayUtils.formatAttachmentType and parseAttachmentType.
            this.attachmentType = ArrayUtils.parseAttachmentType(savedInstanceState.getString("attachmentType"));
            this.attachmentFilePath = savedInstanceState.getString("attachmentFilePath");
            // The preview is decoded again at the restored preview size, because the ImageView
            // bitmap itself is not kept in the bundle.
            if (this.attachmentFilePath != null && this.attachmentFilePath.length() > 0) {
                Bitmap imageBitmap = AppUtils.decodeSampledBitmap(this.attachmentFilePath, this.previewWidth, this.previewHeight);
                if (imageBitmap != null) {
                    this.attachmentPreview.setImageBitmap(imageBitmap);
                }
            }
        } else {
            // A new link gets type 0 ("Document"), the current date and time (for example, time
            // "14:05:09"), and the current user name from LookupCache.
            if (this.linksArrayIndex < 0) {
                this.link = new Link();
                this.link.NewLinkRecord = true;
                this.link.LinkObjectType = 0;

                DateTime now = new DateTime();
                this.link.Date = AppUtils.toYyyyMMdd(now);
                this.link.Time = DateTimeFormat.forPattern("HH:mm:ss").print(now);
                this.link.User = LookupCache.INSTANCE.getUserName();
            } else {
                // Edit mode converts the cached entry at linksArrayIndex into a Link. Changes
                // reach the cached list only when onRefresh calls set().
                this.link = AppUtils.convertObject(LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks().get(this.linksArrayIndex), Link.class);
            }
            // This runs before onResume registers the TextWatcher, so filling in the text here
            // does not mark the record modified.
            this.descriptionEdit.setText(this.link.Description);
        }
        linkDateTime.setText(String.format("%s  %s", AppUtils.toDisplayDate(this.link.Date), this.link.Time));
        linkUser.setText(this.link.User);
        // LinkObjectType is used directly as an index, so it has to be between 0 and 9.
        this.linkTypeView.setText(this.linkTypes[link.LinkObjectType]);

        // INVISIBLE keeps the layout space while hiding the view controls for a link with no
        // stored file.
        if (link.LinkFileName == null || link.LinkFileName.length() == 0) {
            viewLinkText.setVisibility(View.INVISIBLE);
            viewLinkButton.setVisibility(View.INVISIBLE);
        }

        // Both dialogs are indeterminate and cannot be cancelled by the user. onPause dismisses
        // them.
        this.preparingDialog = new ProgressDialog(this);
        this.preparingDialog.setTitle("Please wait...");
        this.preparingDialog.setMessage("Preparing attachment for upload...");
        this.preparingDialog.setIndeterminate(true);
        this.preparingDialog.setCancelable(false);

        this.uploadingDialog = new ProgressDialog(this);
        this.uploadingDialog.setTitle("Please wait...");
        this.uploadingDialog.setMessage("Uploading attachment...");
        this.uploadingDialog.setIndeterminate(true);
        this.uploadingDialog.setCancelable(false);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choosing "Cancel" matches neither branch, so nothing follows once the dialog closes.
        CharSequence selection = attachmentSourceOptions.get(which);
        if (selection.equals("Take New Photo")) {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.belvarix.android.provider", AppUtils.getTempFile(this)) : Uri.fromFile(AppUtils.getTempFile(this)));
            // Request code 0x01 is matched by the camera case in onActivityResult.
            startActivityForResult(imageCaptureIntent, 0x01);
        } else if (selection.equals("Choose Existing Photo")) {
            Intent imageFindIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(imageFindIntent, 0x02);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == linkTypeLayout) {
            ListPickerDialog dialog = new ListPickerDialog(this);
            dialog.setTitle("Type");
            // The list opens with the link's current type selected.
            dialog.setItems(linkTypes, this.link.LinkObjectType, new LinkTypeSelectListener(this));
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only request codes 0x01 and 0x02 with RESULT_OK are acted on. Any other code or result
        // leaves the state unchanged.
        switch (requestCode) {
            case 0x01: //new photo taken
                if (resultCode == RESULT_OK) {
                    File imageFile = AppUtils.getTempFile(this);
                    // The file is checked first so that an OK result with no written image changes
                    // nothing.
                    if (imageFile.exists()) {
                        this.attachmentFilePath = imageFile.getPath();
                        Bitmap imageBitmap = AppUtils.decodeSampledBitmap(this.attachmentFilePath, this.previewWidth, this.previewHeight);
                        if (imageBitmap != null) {
                            this.attachmentPreview.setImageBitmap(imageBitmap);
                        } else {
                            // Clears any earlier preview when the new file cannot be decoded.
                            this.attachmentPreview.setImageDrawable(null);
                        }
                        // A camera result is always recorded as JPEG (type 2) with link type 2,
                        // "Image File".
                        this.attachmentType = 2; //jpeg
                        link.LinkObjectType = 2; //image
                        this.linkTypeView.setText(this.linkTypes[2]);
                        markModified();
                    }
                }
                break;
            case 0x02: //existing photo chosen from gallery
                if (resultCode == RESULT_OK) {
                    Uri chosenIamgeUri = imageReturnedIntent.getData();
                    // The gallery image is copied to the same temp file the camera uses,
                    // overwriting any earlier capture.
                    String copyFilePath = AppUtils.getTempFile(this).getPath();
                    BufferedInputStream inputStream = null;
                    BufferedOutputStream outputStream = null;

                    try {
                        inputStream = new BufferedInputStream(getContentResolver().openInputStream(chosenIamgeUri));
                        outputStream = new BufferedOutputStream(new FileOutputStream(copyFilePath, false));
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buf = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, bytesRead);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure to open or copy clears the path, which leads to the "Failed
                        // To Retrieve Image" dialog below.
                        copyFilePath = null;
                    } finally {
                        // Closing the output stream here flushes its buffer before the decode
                        // below reads the file.
                        try {
                            if (inputStream != null) inputStream.close();
                            if (outputStream != null) outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (copyFilePath != null && copyFilePath.length() > 0) {
                        Bitmap imageBitmap = AppUtils.decodeSampledBitmap(copyFilePath, previewWidth, previewHeight);
                        if (imageBitmap != null) {
                            this.attachmentPreview.setImageBitmap(imageBitmap);
                        } else {
                            this.attachmentPreview.setImageDrawable(null);
                        }

                        // Reads the MIME_TYPE column of the chosen URI and uses only its first
                        // row.
                        String[] yourRealPath = new String[]{MediaStore.Images.ImageColumns.MIME_TYPE};
                        Cursor cursor = getContentResolver().query(chosenIamgeUri, yourRealPath, null, null, null);
                        String mimeType = null;
                        if (cursor != null && cursor.moveToNext()) {
                            mimeType = cursor.getString(0);
                        }
                        // A null or unrecognised MIME type leaves attachmentType as it was. For
                        // example, it stays 1 on a fresh screen, or 2 after an earlier camera
                        // photo.
                        if ("image/jpeg".equals(mimeType)) {
                            this.attachmentType = 2; //jpeg
                        } else if ("image/png".equals(mimeType)) {
                            this.attachmentType = 3; //png
                        }

                        this.attachmentFilePath = copyFilePath;
                        link.LinkObjectType = 2; //image
                        this.linkTypeView.setText(this.linkTypes[2]);
                        markModified();

                    } else {
                        AppUtils.showInfoDialog("Failed To Retrieve Image", "Cannot retrieve image from gallery - check image still exists.", this);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
        // The progress dialogs are closed whenever the activity pauses.
        if (preparingDialog != null) {
            preparingDialog.dismiss();
        }
        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
        }
        // Only new-link screens use the freeze/vertical-down transition when leaving.
        if (this.linksArrayIndex < 0) {
            this.overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is registered after onCreate has set the description, so only edits made by
        // the user mark the record modified.
        descriptionEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                markModified();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read back in onCreate when savedInstanceState is not null.
        outState.putBoolean("blnRecordModified", recordModified);
        outState.putSerializable("myTransLink", link);
        // When the path is null the key is left out, and getString then returns null on restore,
        // which the length check there handles.
        if (attachmentFilePath != null) {
            outState.putString("attachmentFilePath", attachmentFilePath);
        }
        outState.putString("attachmentType", ArrayUtils.formatAttachmentType(this.attachmentType));
        // Saving the measured size lets a recreated activity decode the preview without waiting
        // for a layout pass.
        outState.putInt("intImagePreviewWidth", this.previewWidth);
        outState.putInt("intImagePreviewHeight", this.previewHeight);
    }
}
