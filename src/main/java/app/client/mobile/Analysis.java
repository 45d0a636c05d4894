/*
 * Completion callback that stores a successfully fetched push token in the app's shared
 * preferences. A failed task leaves the previously cached token in place.
 */
package app.client.mobile;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.util.AppUtils;

/**
 * Receives the push token that LoginActivity requests from Firebase and caches it under
 * "gcmRegistrationID", the same preference FirebaseMessageService.onNewToken writes. The next
 * login registers the cached token with the server.
 */
public final class Analysis implements OnCompleteListener<String> {

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            SharedPreferences.Editor editor = AppUtils.prefs().edit();
            editor.putString("gcmRegistrationID", task.getResult());
            // commit writes synchronously, so the token is persisted before the callback returns.
            editor.commit();
        }
    }
}
