package com.belvarix.android.modules.privaDexList.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.auth.flow.BaseActivity;
import app.model.account.sync.AccountRecord;
import app.model.account.sync.SyncPayload;
import app.customer.listener.MapViewCallback;
import app.customer.listener.ViewModeCheckedListener;
import app.customer.presenter.PrivaDexListPresenter;
import app.client.mobile.feature.customer.view.CustomerSupplierView;
import c.d.a.b.i.j_2;
import c.d.a.b.i.k;
import c.d.a.b.i.l;

import com.belvarix.android.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrivaDexMapActivity extends BaseActivity implements OnMapReadyCallback, CustomerSupplierView {
    public class MarkerInfo{
        public String code = "";
        public String company = "";
    }

    public GoogleMap map;
    public CameraPosition cameraPosition;
    public PrivaDexListPresenter searchService;
    public Boolean extendedSearch;
    public String searchString;
    public String filterId;
    public String listType;

    public Map<Marker, MarkerInfo> markers;

    /**
     * Default map position
     */
    public final LatLng defaultLocation = new LatLng(54.07196, -2.86403);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchService = new PrivaDexListPresenter(this);
        // Retrieve the map_activity state from a bundle, if one is supplied
        if (savedInstanceState != null) {
            // The map_activity app is currently in this state
            cameraPosition = savedInstanceState.getParcelable("camera_position");
        }

        // Call the layout
        setContentView(R.layout.custsuppmapview);

        //Retrieve list search parameters
        Intent intent = getIntent();
        extendedSearch = intent.getBooleanExtra("extendedSearch", false);
        searchString = intent.getStringExtra("searchString");
        filterId = intent.getStringExtra("filterId");
        listType = intent.getStringExtra("acCustSupp");

        // Obtain the MapFragment and request the map
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.custsuppmapview_map);
        fragment.getClass();
        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
        Preconditions.checkNotNull(this, "callback must not be null.");
        k lifecycleDelegate = fragment.m;
        j_2 mapDelegate = lifecycleDelegate.a;
        if (mapDelegate != null) {
            try {
                mapDelegate.b.q(new c.d.a.b.i.i_2(this));
                return;
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
        }
        lifecycleDelegate.h.add(this);
    }

    /**
     * Saves the map's camera position so it can be restored when the activity is recreated.
     *
     * @param outState passed through to super class
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        GoogleMap googleMap = map;

        if (googleMap != null) {
            googleMap.getClass();
            try {
                CameraPosition position  = googleMap.a.u();

                outState.putParcelable("camera_position", position);
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Called when the map_activity is ready to be used.
     *
     * @param googleMap The GoogleMap object that can be used to add map_activity content.
     * @see OnMapReadyCallback#onMapReady(GoogleMap)
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        UiSettings uiSettings = googleMap.getUiSettings();

        uiSettings.getClass();
        try {
            uiSettings.a.f0(true);
        } catch (RemoteException e2) {
            throw new RuntimeRemoteException(e2);
        }

        RadioButton segType1 = (RadioButton) findViewById(R.id.custsuppmapview_Standard),
                segType2 = (RadioButton) findViewById(R.id.custsuppmapview_Satellite);
        ((RadioGroup) findViewById(R.id.custsuppmapview_segMapType)).setOnCheckedChangeListener(new ViewModeCheckedListener(this,
                segType1,
                segType2));

        // Move the camera to the saved position or to the default location
        if (cameraPosition != null) {
            GoogleMap map = this.map;
            CameraPosition position = cameraPosition;
            Preconditions.checkNotNull(position, "cameraPosition must not be null");
            c.d.a.b.f.b_2 update;
            try {
                c.d.a.b.i.f.a_2 factory = c.d.a.b.c.a_2.g;
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                update = factory.O(position);
                if (update == null) {
                    throw new NullPointerException("null reference");
                }
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
            map.getClass();
            try {
                map.a.t(update);
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
        } else {
            GoogleMap map = this.map;
            LatLng latLng = defaultLocation;
            Preconditions.checkNotNull(latLng, "latLng must not be null");
            c.d.a.b.f.b_2 update;
            try {
                c.d.a.b.i.f.a_2 factory = c.d.a.b.c.a_2.g;
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                update = com.belvarix.android.R(latLng, 5.5f);
                if (update == null) {
                    throw new NullPointerException("null reference");
                }
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
            map.getClass();
            try {
                map.a.t(update);
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
        }

        if (listType.equals("C")) {
            searchService.loadCustomers(true,
                    String.valueOf(filterId),
                    searchString,
                    extendedSearch,
                    2,
                    "",
                    null,
                    true);
        } else {
            searchService.loadSuppliers(true,
                    String.valueOf(filterId),
                    searchString,
                    extendedSearch,
                    2,
                    "",
                    null,
                    true);
        }

        // Ask for the location permission if it has not been granted yet
        String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            enableMyLocation();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, 1);
        }
    }

    public final void enableMyLocation() {
        try {
            GoogleMap googleMap = this.map;
            googleMap.getClass();
            try {
                googleMap.a.M(true);
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }

            UiSettings uiSettings = this.map.getUiSettings();

            uiSettings.getClass();

            try {
                uiSettings.a.L(true);
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
        } catch (SecurityException e2) {
            Log.e("Exception: %s", e2.getMessage());
        }
    }

    @Override
    public void onListLoaded(SyncPayload result, boolean isSearching){
        ArrayList<AccountRecord> accounts = new ArrayList<>();
        if (listType.equals("C")) {
            if (result.getCustomers() != null) accounts.addAll(result.getCustomers());
        } else {
            if (result.getSuppliers() != null) accounts.addAll(result.getSuppliers());
        }

        markers = new HashMap<>();

        if (!accounts.isEmpty()){
            for (AccountRecord rec : accounts){
                Double latitude = rec.getLatitude();
                Double longitude = rec.getLongitude();

                //If location is unspecified then do not show marker
                if (((latitude == null || latitude == 0) && (longitude == null || longitude == 0))) continue;

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.m = new LatLng(latitude, longitude);
                markerOptions.n = rec.getAcCompany();
                markerOptions.o = rec.getAcAddressLine1() + ", " + rec.getAcPostCode();
                GoogleMap map = this.map;

                Marker marker;

                map.getClass();
                try {
                    Preconditions.checkNotNull(markerOptions, "MarkerOptions must not be null.");
                    c.d.a.b.h.f.i_2 markerDelegate = map.a.g0(markerOptions);
                    marker = markerDelegate != null ? new Marker(markerDelegate) : null;
                } catch (RemoteException e2) {
                    throw new RuntimeRemoteException(e2);
                }

                MarkerInfo markerInfo = new MarkerInfo();
                markerInfo.code = rec.getAcCode();
                markerInfo.company = rec.getAcCompany();

                markers.put(marker, markerInfo);
            }

            GoogleMap map = this.map;
            MapViewCallback callback = new MapViewCallback(this);

            map.getClass();
            try {
                map.a.D(new l(callback));
            } catch (RemoteException e2) {
                throw new RuntimeRemoteException(e2);
            }
        }
    }

    public void btnBack_Click(View view){
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableMyLocation();
            }
        }
    }
}
