/*
 * Presenter for reports with two separate paths. loadReports runs an RxJava chain that is filtered
 * on the view being attached and handled by the reports success and error consumers.
 * downloadReport2 uses a Retrofit Callback that saves the response body to the app storage
 * directory and opens the saved file. Download failures go to handleError with a
 * ReportDownloadRetryListener for the same page.
 */
package app.reports.presenter;

import app.auth.flow.BasePresenter;
import app.reportlist.callbacks.ReportSelectionCallback;
import app.util.AppUtils;

import com.belvarix.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import okhttp3.ResponseBody;

public class ReportsPresenter extends BasePresenter<ReportSelectionCallback>
{

	public ReportsPresenter(ReportSelectionCallback view) {
		this.view = view;
	}

	/**
	 * The download always shows progress and hides it on every outcome. An unsuccessful response
	 * or an empty body just hides progress, with no error shown.
	 */
	public void downloadReport2(int page) {
		view.showProgress();

		getApiService().downloadReport(page)
				.enqueue(new Callback<ResponseBody>() {

					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						if (response.isSuccessful() && response.body() != null) {
							view.hideProgress();
							// Progress is hidden before the file is written, and the path returned
							// may be null when saving fails.
							final String downloadedFilePath = writeResponseBodyToDisk(response);
							AppUtils.openFile(downloadedFilePath, getContext());
						} else {
							view.hideProgress();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						view.hideProgress();
						handleError(t, R.string.links_error, new ReportDownloadRetryListener(ReportsPresenter.this, page));
					}
				});
	}

	public void loadReports(boolean showProgress)
	{
		if(showProgress)
		{
			view.showProgress();
		}

		disposables.add(
				getApiService().getReports()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(getMainScheduler())
						.filter(new ReportsFilter(ReportsPresenter.this))
						.subscribe(
								new ReportsSuccessConsumer(this, showProgress),
								new ReportsErrorConsumer(this, showProgress)
						)
		);
	}

	/**
	 * Streams the body into the storage directory and returns the saved file's path, or null if
	 * any IOException occurs.
	 */
	private String writeResponseBodyToDisk(Response<ResponseBody> response)
	{
		String downloadedFilePath = null;

		try
		{
			File directory = AppUtils.getStorageDir(getContext());
			AppUtils.ensureDir(directory);
			// The file name comes from a "filename" response header. Without one, the current time
			// in milliseconds is used as the name.
			String fileName = response.raw().headers().get("filename");
			if(fileName == null) fileName = "" + new Date().getTime();
			// Keep only the last path segment so the header cannot point outside the directory
			File downloadedFile = new File(directory, new File(fileName).getName());

			InputStream inputStream = null;
			OutputStream outputStream = null;
			String path = null;

			try
			{
				// The body is copied in 4096-byte chunks. For example, a 10000-byte body is read
				// as 4096, 4096 and 1808 bytes, then read returns -1 and the loop ends.
				byte[] fileReader = new byte[4096];

				inputStream = response.body().byteStream();
				outputStream = new FileOutputStream(downloadedFile);

				while (true)
				{
					int read = inputStream.read(fileReader);

					if (read == -1)
					{
						break;
					}

					outputStream.write(fileReader, 0, read);
				}

				outputStream.flush();

				// The path is recorded only after the whole body has been copied and flushed, so a
				// partial copy leaves it null.
				path = downloadedFile.getPath();
			}
			catch (IOException e)
			{
				// do nothing
			}
			finally
			{
				// Each stream is closed only if it was opened, because opening the file can fail
				// after the input stream already exists.
				if (inputStream != null)
				{
					inputStream.close();
				}

				if (outputStream != null)
				{
					outputStream.close();
				}
			}

			// The path is only returned once both streams were closed
			downloadedFilePath = path;
		}
		catch (IOException e)
		{
			// do nothing
		}

		return downloadedFilePath;
	}

}
