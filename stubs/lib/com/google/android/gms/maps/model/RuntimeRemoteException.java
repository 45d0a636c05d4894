// Stand-in for play-services-maps (com.google.android.gms.maps.model.RuntimeRemoteException),
// which no registry serves: a small working replacement written from the project's callers.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

/** An unchecked wrapper around a RemoteException from the map service. */
public final class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
