/*
 * Sends a transaction link, optionally with an image attachment, to the API, either as a new link
 * or as an update of an existing one. attach stores the request details in public fields, then
 * either encodes the image file on a background task or goes straight to uploadAttachment with no
 * content. uploadAttachment picks the update or upload call from isUpdate, and its guard, success
 * and error handlers in this package call back into the presenter and its view. The success
 * handlers write the result into the transaction held by LookupCache.
 */
package app.transactions.links.upload;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import app.auth.flow.BasePresenter;
import app.api.model.LookupCache;
import app.api.payload.AttachmentLinkRecord;
import app.api.payload.AttachmentRecord;
import app.transactions.links.callback.LoadCallback;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LinkUploadPresenter extends BasePresenter<LoadCallback> {

    public LinkUploadPresenter(LoadCallback view) {
        this.view = view;
    }

    public String ourRef;
    public String linkDescription;
    public String filePath;
    public int linkLineNo;
    // 2 = JPEG image, 3 = PNG image
    public int attachmentType;
    public int linkObjectType;
    public boolean isUpdate;

    /**
     * Turns the image at filePath into a Base64 string off the main thread, and hands the result
     * to onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class EncodeAttachmentTask extends AsyncTask<String, Integer, String> {

        EncodeAttachmentTask() { }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            byte[] imageBytes = null;

            // A null or empty path, an attachment type other than 2 or 3, or a file that cannot be
            // decoded all leave imageBytes null, which onPostExecute reports as an error.
            if(filePath != null && filePath.length() > 0) {
                if(attachmentType == 2 || attachmentType == 3) {
                    Bitmap bitmap = null;

                    try {
                        bitmap = BitmapFactory.decodeFile(filePath);
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }

                    if(bitmap != null) {
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();

                        if (attachmentType == 2) {
                            // JPEG is compressed at quality 60; for PNG the quality argument is
                            // ignored because PNG is lossless.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bs);
                        } else if (attachmentType == 3) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bs);
                        }

                        imageBytes = bs.toByteArray();
                    }

                }
            }

            return imageBytes != null ? Base64.encodeToString(imageBytes, Base64.DEFAULT) : null;
        }

        @Override
        protected void onPostExecute(String result) {
            if(result != null) {
                uploadAttachment(result);
            }
            else {
                view.showAlert("Error Preparing Attachment", "Failed to convert attachment for upload.");
            }
        }
    }

    public void attach(String ourRef,
                       String path,
                       String linkDescription,
                       String filePath,
                       int attachmentType,
                       int linkObjectType,
                       int linkLineNo,
                       boolean isUpdate) {

        this.ourRef = ourRef;
        this.linkDescription = linkDescription;
        this.filePath = filePath;
        this.linkLineNo = linkLineNo;
        this.isUpdate = isUpdate;
        this.attachmentType = attachmentType;
        this.linkObjectType = linkObjectType;

        // With no file, the link is sent with neither content nor a file name.
        if(filePath != null) {
            new EncodeAttachmentTask().execute("");
        }
        else {
            uploadAttachment(null);
        }
    }

    public final void uploadAttachment(String encoded) {
        String fileName = null;
        // The file name is built only when there is content, from the cached document's our-ref
        // plus an extension: type 2 gives .jpeg and any other type .png, so our-ref ABC with type
        // 3 gives ABC.png.
        if(encoded != null) {
            StringBuilder name = new StringBuilder()
                    .append(LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThOurRef());
            name.append(attachmentType == 2 ? ".jpeg" : ".png");
            fileName = name.toString();
        }

        view.showProgress();

        // Only the update record carries linkLineNo. Each request gets a fresh id from
        // AppUtils.newId, and the guard lets results through only while the view is attached.
        if(isUpdate) {
            disposables.add(
                    getApiService().updateLink(AppUtils.newId(),
                            new AttachmentLinkRecord("Transaction",
                                    ourRef,
                                    fileName,
                                    linkDescription,
                                    encoded,
                                    linkLineNo,
                                    linkObjectType))
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                            .filter(new UpdateLinkGuard(this))
                            .subscribe(new UpdateLinkSuccessHandler(this), 
                                    new UpdateLinkErrorHandler(this, encoded)));
        }
        else {
            disposables.add(
                    getApiService().uploadLink(AppUtils.newId(),
                            new AttachmentRecord("Transaction",
                                    ourRef,
                                    fileName,
                                    linkDescription,
                                    encoded,
                                    linkObjectType))
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler())
                            .filter(new UploadLinkGuard(this))
                            .subscribe(new UploadLinkSuccessHandler(this),
                                    new UploadLinkErrorHandler(this, encoded)));
        }
    }
}
