/*
 * Shared presenter logic that opens or downloads the documents behind a Link, saves downloaded
 * bodies to storage and turns failures into view messages. openLink chooses a download by link
 * type. Each download shows progress, enqueues a Retrofit call and passes the result to a nested
 * callback, which saves the file and then opens it or hands its path to emailDocument.
 * Unsuccessful responses go through handleHttpError and onFailure errors through handleError, each
 * with a RetryAction that repeats the same download with the same arguments. The view field is the
 * state the callbacks report to, while the API client and the io scheduler are cached on the
 * application object.
 */
package app.auth.flow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belvarix.android.AppController;
import com.belvarix.android.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Date;

import app.api.DravolinApi;
import app.api.error.ErrorResponse;
import app.api.model.Link;
import app.api.payload.RefreshTokenRequest;
import app.util.AppUtils;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base for all Presenter implementations.
 *
 * @param <MvpViewType> Passed into {@link #view} field
 */
public abstract class BasePresenter<MvpViewType extends MvpView> {

    /**
     * Holds the Rx subscriptions made here, from emailDocument and the token refresh, so disposing
     * or clearing this one container cancels them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The attached view, where null means detached. isViewAttached, getContext and getString test
     * it for null, while the download methods and their callbacks call it directly.
     */
    public MvpViewType view;

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Resolves a string resource through the view's context and gives null, rather than throwing,
     * when no view is attached.
     */
    public String getString(int id) {
        return getContext() != null ? getContext().getString(id) : null;
    }

    /**
     * Loads the contacts for the document's type and ref, then passes filePath to
     * ContactEmailHandler. A failure goes to LinkErrorHandler with the same type, ref and path.
     */
    public void emailDocument(final String type, final String ref, String filePath) {
        view.showProgress();
        // Work runs on getMainScheduler, results are delivered on the main thread, and
        // PresenterAttachedFilter drops any result that arrives after the view has detached.
        disposables.add(getApiService().getContacts(type, ref, "", true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(getMainScheduler())
                .filter(new PresenterAttachedFilter(this))
                .subscribe(new ContactEmailHandler(this, filePath), new
                        LinkErrorHandler(this, type, ref, filePath)));
    }

    public Context getContext() {
        return view != null ? view.getContext() : null;
    }

    /**
     * Reads the demo_mode preference, which gives true when it has never been written.
     */
    public boolean isDemoMode() {
        return AppUtils.prefs().getBoolean("demo_mode", true);
    }

    /**
     * Either opens a URL through the view or starts one of the four downloads. The email flag
     * travels with the download, so the finished file is emailed instead of opened.
     */
    public void openLink(final String type, final String ref, final Link link,
                         final boolean email) {
        // Type 9 links carry their URL in LinkFileName, and every other type is downloaded.
        if (link.LinkObjectType == 9) { // If Weblink
            String linkFileName = link.LinkFileName;

            if (!(linkFileName.toLowerCase().startsWith("http://") ||
                    linkFileName.toLowerCase().startsWith("https://"))) {
                linkFileName = "http://"+linkFileName;
            }
            view.openUrl(linkFileName);
        }
        // Otherwise download the linked document according to its link type
        else {
            // A null LinkType is switched on as "", so it takes the default download.
            switch (link.LinkType != null ? link.LinkType : ""){
                // EDM links download by the link's BLOB id rather than by ref.
                case "EDM":
                    downloadBlob(link.BLOB, type, ref, email);
                    break;
                case "Customer Statement":
                    downloadCustomerStatement(type, ref, email);
                    break;
                case "Transaction":
                    // Only a Description of Source Document, compared ignoring case, starts a
                    // download. Any other Transaction link does nothing and shows no progress.
                    if (link.Description.equalsIgnoreCase("Source Document"))
                        downloadTransactionStatement(type, ref, email);
                    break;
                // Match links fetch the transaction statement for the link's OurRef, not for the
                // ref passed in.
                case "Match":
                    downloadTransactionStatement(type, link.OurRef, email);
                    break;
                default:
                    // Any unrecognised link type falls back to the Dravolin link download by line
                    // number.
                    downloadDravolinLink(type, ref, link.LinkLineNo, email);
            }
        }
    }

    /**
     * Each download method shows progress, builds a callback that holds its own arguments and
     * enqueues the call. Every path through those callbacks hides the progress again.
     */
    public void downloadBlob(final int blobId, final String type, final String ref,
                             final boolean email) {
        view.showProgress();
        final BlobCallback callback = new BlobCallback(this, blobId, type, ref, email);
        getApiService().downloadBLOB(blobId).enqueue(callback);
    }

    public void downloadCustomerStatement(final String type, final String ref,
                                          final boolean email) {
        view.showProgress();
        final CustomerStatementCallback callback = new CustomerStatementCallback(this, type, ref, email);
        getApiService().downloadCustomerStatement(ref, "").enqueue(callback);
    }

    public void downloadTransactionStatement(final String type, final String ref,
                                             final boolean email) {
        view.showProgress();
        final TransactionStatementCallback callback = new TransactionStatementCallback(this, type, ref, email);
        getApiService().downloadTransactionStatement(ref, "").enqueue(callback);
    }

    public void downloadDravolinLink(final String type, final String ref,
                                      final int lineNo, final boolean email) {
        view.showProgress();
        final DravolinLinkCallback callback = new DravolinLinkCallback(this, type, ref, lineNo, email);
        // The same type, ref and line number go to the API and into the callback, so a retry
        // repeats the identical request.
        getApiService().downloadDravolinLink(type, ref, lineNo).enqueue(callback);
    }

    /**
     * Writes the response body into the download directory and returns the file path,
     * or null when writing fails.
     */
    public static String saveResponseToFile(BasePresenter p, final Response<ResponseBody>
            response) {
        InputStream is = null;
        OutputStream os = null;
        try {
            File dir = AppUtils.getStorageDir(p.getContext());
            AppUtils.ensureDir(dir);
            // The name comes from the response's filename header. Without that header, the current
            // time in milliseconds becomes the name, with no extension.
            String fileName = response.raw().headers().get("filename");
            File file = new File(dir, fileName == null ? "" + new Date().getTime() : fileName);
            // Canonical paths resolve parts such as .., so a header name like ../x.pdf that lands
            // outside dir gives null, and nothing is written.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return null;
            }
            try {
                // The body is copied in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buffer = new byte[4096];
                is = response.body().byteStream();
                os = new FileOutputStream(file);
                for (int length; (length = is.read(buffer)) != -1; )
                    os.write(buffer, 0, length);
                os.flush();
                return file.getPath();
            } finally {
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The DravolinApi is created on first use, stored on the application singleton and reused
     * afterwards.
     */
    public DravolinApi getApiService() {
        // AppController.appContext must already hold the AppController instance, or this cast
        // fails.
        AppController app = (AppController) AppController.appContext;
        if (app.api == null) {
            app.api = DravolinApi.ApiFactory.create(false);
        }
        return app.api;
    }

    /**
     * Returns Schedulers.io(), created once and cached on the application. getContext() is
     * dereferenced, so a view must be attached. The result is null when the application context is
     * not an AppController.
     */
    public Scheduler getMainScheduler(){
        if (getContext().getApplicationContext() instanceof AppController) {
            AppController app = (AppController) getContext().getApplicationContext();
            if (app.scheduler == null) {
                app.scheduler = Schedulers.io();
            }
            return app.scheduler;
        }
        else {
            return null;
        }
    }

    /**
     * Connectivity is checked before the error itself. Without a connected active network, the
     * view shows its no-network state whatever the error was. messageResId and retryAction are
     * used only when the error is an HttpException.
     */
    public void handleError(Throwable error, Integer messageResId, RetryAction retryAction) {
        try {
            boolean connected = false;
            // getSystemService can return null, in which case connected stays false and the
            // no-network path is taken.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null)
                    connected = activeNetworkInfo.isConnected();
            }

            if (!connected) {
                view.showNoNetwork();
                return;
            }

            // Checked in order: a timeout, an HttpException, a NullPointerException whose message
            // is Null is not a valid element (ignoring case), and a Gson parse error. Anything
            // else gets the generic api_error_occurred text.
            if (error instanceof SocketTimeoutException)
                view.showError(getString(R.string.error_connection_lost_timeout));
            else if (error instanceof HttpException)
                handleHttpError((HttpException) error, messageResId, null, retryAction);
            else if (error instanceof NullPointerException && "Null is not a valid element"
                    .equalsIgnoreCase(((NullPointerException) error).getLocalizedMessage()))
                view.showNullError();
            else if (error instanceof JsonSyntaxException)
                view.showAlert(getString(R.string.api_error_occurred),
                        getString(R.string.api_error_request));
            else
                view.showError(getString(R.string.api_error_occurred));
        } catch (Exception e) {
            // Any exception raised while reporting, such as an IOException from handleHttpError or
            // a missing context, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Reports an HTTP failure from its parsed error body or, when there is none, from its status
     * code, or refreshes the token on 401. Callers here pass a null ErrorMessageCallback.
     */
    public final void handleHttpError(
            final HttpException job,
            Integer messageResId,
            final ErrorMessageCallback errorMessageCallback,
            final RetryAction retryAction
    ) throws IOException {
        String message;
        String title;
        ErrorResponse error;
        ResponseBody responseBody = job.response().errorBody();
        Gson gson = new Gson();
        // The body is read and parsed before any branch, so it is consumed even on the 401 path.
        // Gson returns null for an empty body, which leads to the status-code branches. A body
        // that is not valid JSON throws, and every caller in this class catches and prints that.
        error = gson.fromJson(responseBody.string(), ErrorResponse.class);

        // Unauthorized: refresh the token, then retry the request
        if (isUnauthorized(job) && retryAction != null) {
            // Sends the stored token, or an empty string if none is stored, and hands retryAction
            // to TokenConsumer. With a null retryAction the error is shown instead.
            String token = AppUtils.prefs()
                    .getString("token", "");
            // The refreshed result passes SessionPredicate before TokenConsumer receives it. A
            // failed refresh goes to ErrorHandler with the same retry action.
            disposables.add(getApiService().refreshToken(
                    new RefreshTokenRequest(token))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getMainScheduler())
                    .filter(new SessionPredicate(this))
                    .subscribe(new TokenConsumer(retryAction),
                            new ErrorHandler(this, retryAction)));
        }
        else if (error == null) {
            // job.message() is the HTTP reason phrase and can be empty. Example: a 400 with an
            // empty phrase and messageResId set to links_download_error shows that resource's
            // text, while a null messageResId leaves the message null.
            message = job.message();

            // If status code is 400, show any message from request or defined in resources
            if (job.code() == 400) {

                // Get message
                if (TextUtils.isEmpty(message))
                    message = messageResId == null ? null : getString(messageResId);

                // Show message
                if (errorMessageCallback != null)
                    errorMessageCallback.onError(message);
                else
                    view.showAlert(getString(R.string.api_error_occurred), message);

                return;
            }
            // If server error, show alert with simple message
            else if (job.code() == 500) {
                // A 500 shows the fixed api_error_500 text whatever messageResId holds. For other
                // codes, such as 404, a set messageResId is shown instead of the reason phrase,
                // and the phrase appears only when messageResId is null.
                view.showAlert(getString(R.string.api_error_occurred),
                        getString(R.string.api_error_500));
            }
            // If any other HTTP code, use message id if one exists
            else if (messageResId != null)
                view.showAlert(getString(R.string.api_error_occurred), getString(messageResId));
            // Finally, show the HTTP message
            else view.showAlert(getString(R.string.api_error_occurred), message);
        }
        else {
            // A parsed error body supplies both title and message, and it wins for every code
            // except a 401 that comes with a retry action.
            title = error.getErrorTitle();
            message = error.getErrorMessage();
            view.showAlert(title, message);
        }
    }

    /**
     * True for an HTTP 401 Unauthorized error.
     */
    public static boolean isUnauthorized(Throwable t) {
        // Any other Throwable, null included, gives false.
        return t instanceof HttpException && ((HttpException) t).code() == 401;
    }

    /**
     * Lets a caller take the 400 message itself instead of the default alert. Every call in this
     * class passes null.
     */
    public interface ErrorMessageCallback {
        void onError(String message);
    }

    /**
     * Implementations repeat one download with the arguments they captured when it failed.
     */
    public interface RetryAction {
        void retry();
    }

    /**
     * BlobCallback and the three callbacks below share one shape. A successful response with a
     * body is saved and then opened or emailed. Any other response is wrapped in an HttpException
     * for handleHttpError, and onFailure goes to handleError. Each error path builds a fresh retry
     * action from the callback's fields.
     */
    static final class BlobCallback implements Callback<ResponseBody> {
        /**
         * Left package-visible so the retry classes can reach the presenter through
         * parent.presenter.
         */
        final BasePresenter<?> presenter;
        private final int blobId;
        private final String type;
        private final String ref;
        private final boolean email;

        BlobCallback(BasePresenter<?> presenter, int blobId, String type, String ref, boolean email) {
            this.presenter = presenter;
            this.blobId = blobId;
            this.type = type;
            this.ref = ref;
            this.email = email;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A successful status with a null body takes the error path.
            if (response.isSuccessful() && response.body() != null) {
                presenter.view.hideProgress();
                String filePath = saveResponseToFile(presenter, response);
                if (email) {
                    // emailDocument shows progress again while the contacts load.
                    presenter.emailDocument(type, ref, filePath);
                } else {
                    presenter.view.openFile(filePath);
                }
            } else {
                presenter.view.hideProgress();
                try {
                    // Errors from handleHttpError, such as an IOException while reading the body,
                    // are printed here instead of being thrown into Retrofit.
                    presenter.handleHttpError(new HttpException(response), R.string.links_download_error, null,
                            new RetryDownloadBlobOnFailure(this, blobId, type, ref, email));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            presenter.view.hideProgress();
            // handleError forwards this retry action only when t is an HttpException.
            presenter.handleError(t, R.string.links_download_error,
                    new RetryDownloadBlobOnFailure(this, blobId, type, ref, email));
        }
    }

    /**
     * Same flow as BlobCallback, keyed by ref, with the customer statement error text.
     */
    static final class CustomerStatementCallback implements Callback<ResponseBody> {
        final BasePresenter<?> presenter;
        private final String type;
        private final String ref;
        private final boolean email;

        CustomerStatementCallback(BasePresenter<?> presenter, String type, String ref, boolean email) {
            this.presenter = presenter;
            this.type = type;
            this.ref = ref;
            this.email = email;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful() && response.body() != null) {
                presenter.view.hideProgress();
                String filePath = saveResponseToFile(presenter, response);
                if (email) {
                    presenter.emailDocument(type, ref, filePath);
                } else {
                    presenter.view.openFile(filePath);
                }
            } else {
                presenter.view.hideProgress();
                try {
                    // The response path and the failure path use different retry classes, and both
                    // call downloadCustomerStatement with the same arguments.
                    presenter.handleHttpError(new HttpException(response), R.string.customer_statement_pdf_error, null,
                            new RetryCustomerStatementOnResponse(this, type, ref, email));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            presenter.view.hideProgress();
            presenter.handleError(t, R.string.customer_statement_pdf_error,
                    new RetryCustomerStatementOnFailure(this, type, ref, email));
        }
    }

    /**
     * Same flow, also carrying lineNo so that a retry requests the same line.
     */
    static final class DravolinLinkCallback implements Callback<ResponseBody> {
        final BasePresenter<?> presenter;
        private final String type;
        private final String ref;
        private final int lineNo;
        private final boolean email;

        DravolinLinkCallback(BasePresenter<?> presenter, String type, String ref, int lineNo, boolean email) {
            this.presenter = presenter;
            this.type = type;
            this.ref = ref;
            this.lineNo = lineNo;
            this.email = email;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful() && response.body() != null) {
                presenter.view.hideProgress();
                String filePath = saveResponseToFile(presenter, response);
                if (email) {
                    presenter.emailDocument(type, ref, filePath);
                } else {
                    presenter.view.openFile(filePath);
                }
            } else {
                presenter.view.hideProgress();
                try {
                    presenter.handleHttpError(new HttpException(response), R.string.links_download_error, null,
                            new RetryDravolinLinkOnResponse(this, type, ref, lineNo, email));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            presenter.view.hideProgress();
            presenter.handleError(t, R.string.links_download_error,
                    new RetryDravolinLinkOnFailure(this, type, ref, lineNo, email));
        }
    }

    /**
     * Same flow for transaction statements. ref may be a Match link's OurRef, as passed by
     * openLink.
     */
    static final class TransactionStatementCallback implements Callback<ResponseBody> {
        final BasePresenter<?> presenter;
        private final String type;
        private final String ref;
        private final boolean email;

        TransactionStatementCallback(BasePresenter<?> presenter, String type, String ref, boolean email) {
            this.presenter = presenter;
            this.type = type;
            this.ref = ref;
            this.email = email;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful() && response.body() != null) {
                presenter.view.hideProgress();
                String filePath = saveResponseToFile(presenter, response);
                if (email) {
                    presenter.emailDocument(type, ref, filePath);
                } else {
                    presenter.view.openFile(filePath);
                }
            } else {
                presenter.view.hideProgress();
                try {
                    presenter.handleHttpError(new HttpException(response), R.string.transaction_pdf_error, null,
                            new RetryTransactionStatementOnResponse(this, type, ref, email));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            presenter.view.hideProgress();
            // Both retry classes for this callback repeat downloadTransactionStatement with the
            // captured type, ref and email flag.
            presenter.handleError(t, R.string.transaction_pdf_error,
                    new RetryTransactionStatementOnFailure(this, type, ref, email));
        }
    }
}
