/*
 * Shows customer or supplier accounts as markers on a Google map. onCreate restores any saved
 * camera position, reads the search parameters from the intent and requests the map
 * asynchronously. onMapReady stores the map, places the camera, asks PrivaDexListPresenter to load
 * customers for list type "C" or suppliers otherwise, and enables the location layer once
 * permission is held. The presenter answers through onDataLoaded, which adds a marker for each
 * located account and records its code and company in markers for the info-window click listener.
 * Loading is started only after map is assigned.
 */
package com.belvarix.android.modules.privaDexList.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import app.customer.view.PrivaDexView;

import com.belvarix.android.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrivaDexMapActivity extends BaseActivity implements OnMapReadyCallback, PrivaDexView {
    /**
     * One instance is stored per marker so a click on that marker's info window can be traced back
     * to its account code and company name.
     */
    public class MarkerInfo{
        public String code = "";
        public String company = "";
    }

    public GoogleMap map;
    public CameraPosition cameraPosition;
    public PrivaDexListPresenter searchService;
    /**
     * These four values are copied from the intent in onCreate and passed unchanged to the
     * presenter in onMapReady.
     */
    public Boolean extendedSearch;
    public String searchString;
    public String filterId;
    public String listType;

    /**
     * A new map is built on every onDataLoaded call, so it holds only the markers from the latest
     * result.
     */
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
        // A value of "C" selects customers; any other value selects suppliers, in both onMapReady
        // and onDataLoaded.
        listType = intent.getStringExtra("acCustSupp");

        // Obtain the MapFragment and request the map
        MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.custsuppmapview_map);
        // onMapReady is called later with the map, and map stays null until then.
        fragment.getMapAsync(this);
    }

    /**
     * Saves the map's camera position so it can be restored when the activity is recreated.
     *
     * @param outState passed through to super class
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        GoogleMap googleMap = map;

        // If the state is saved before the map is ready, nothing is stored and the next onCreate
        // falls back to defaultLocation.
        if (googleMap != null) {
            CameraPosition position  = googleMap.getCameraPosition();

            outState.putParcelable("camera_position", position);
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

        uiSettings.setZoomControlsEnabled(true);

        RadioButton segType1 = (RadioButton) findViewById(R.id.custsuppmapview_Standard),
                segType2 = (RadioButton) findViewById(R.id.custsuppmapview_Satellite);
        ((RadioGroup) findViewById(R.id.custsuppmapview_segMapType)).setOnCheckedChangeListener(new ViewModeCheckedListener(this,
                segType1,
                segType2));

        // Move the camera to the saved position or to the default location
        if (cameraPosition != null) {
            GoogleMap map = this.map;
            CameraPosition position = cameraPosition;
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        } else {
            GoogleMap map = this.map;
            LatLng latLng = defaultLocation;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5.5f));
        }

        // The load is started here rather than in onCreate, so the map already exists when
        // onDataLoaded adds markers.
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

        // If permission is missing, request code 1 is used, and onRequestPermissionsResult matches
        // that code before enabling the location layer.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            enableMyLocation();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_LOCATION, 1);
        }
    }

    public final void enableMyLocation() {
        // A SecurityException is logged and leaves the location layer off instead of crashing.
        try {
            GoogleMap googleMap = this.map;
            googleMap.setMyLocationEnabled(true);

            UiSettings uiSettings = this.map.getUiSettings();

            uiSettings.setMyLocationButtonEnabled(true);
        } catch (SecurityException e2) {
            Log.e("Exception: %s", e2.getMessage());
        }
    }

    @Override
    public void onDataLoaded(SyncPayload result, boolean isSearching){
        // Only the list that matches listType is copied; a null list gives no markers.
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
                if (latitude == null || longitude == null || (latitude == 0 && longitude == 0)) continue;

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude));
                markerOptions.title(rec.getAcCompany());
                markerOptions.snippet(rec.getAcAddressLine1() + ", " + rec.getAcPostCode());
                GoogleMap map = this.map;

                Marker marker = map.addMarker(markerOptions);

                MarkerInfo markerInfo = new MarkerInfo();
                markerInfo.code = rec.getAcCode();
                markerInfo.company = rec.getAcCompany();

                markers.put(marker, markerInfo);
            }

            // The click listener is attached whenever the account list is non-empty, even if every
            // account was skipped for lacking a location.
            GoogleMap map = this.map;
            MapViewCallback callback = new MapViewCallback(this);

            map.setOnInfoWindowClickListener(callback);
        }
    }

    public void btnBack_Click(View view){
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // A denied request or empty results, such as a cancelled dialog, leave the location layer
        // off.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableMyLocation();
            }
        }
    }
}
