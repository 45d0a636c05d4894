/*
 * Keeps the app's lookup data and in-progress document state in one process-wide singleton, with
 * each value held in a field and mirrored as JSON in SharedPreferences under a key equal to the
 * field name. Each setter replaces the in-memory value and queues a JSON write. Each getter
 * reloads from that key only while its field is still null, for example after the process
 * restarts. Lookup kinds are kept as a description map plus an index list of the same keys in
 * display order. The picker and label methods read both through LookupType, and
 * BuildLookupListsForDocumentType rebuilds them from the master lists for one document type.
 */
package app.api.model;

import android.content.SharedPreferences;

import app.approval.CompanySettings;
import app.approval.DocumentLine;
import app.approval.ExpenseDetails;
import app.approval.ExpenseTypeList;
import app.approval.MileageBandList;
import app.approval.TimesheetPeriodsResponse;
import app.approval.TransactionRecord;
import app.employee.settings.User;
import app.model.account.AccountDetails;
import app.model.account.DravolinDocument;
import app.setup.SystemSetupHolder;
import app.tax.Currency;
import app.tax.VatRate;
import app.util.AppUtils;
import app.util.CaseInsensitiveComparator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The single enum constant gives one shared instance, so every field below is visible to every
 * caller in the process, and a collection returned by a getter is the live cached object, not a
 * copy.
 */
public enum LookupCache {
    INSTANCE;

    /**
     * Selects which description map and index list the generic lookup methods work on. lvFuelCodes
     * has an index list and a label branch but no branch in lookupValuesDictionary, which returns
     * null for it.
     */
    public enum LookupType {
        lvCurrencies,
        lvAnalysisCodes,
        lvCostCentres,
        lvDepartments,
        lvGLAccounts,
        lvLocations,
        lvVATRates,
        lvRateCodes,
        lvFuelCodes
    }

    /**
     * Captions are picked by array position, so inserting or removing an entry shifts the caption
     * shown for every later position.
     */
    public final String[] ApprovalStatusCaptions = {
        "Draft",
        "Waiting Approval",
        "",
        "Rejected",
        "Approved",
        "Paid"
    };

    /**
     * Backing store for every cached value; the keys used are the field names written as strings,
     * so renaming a field does not rename its stored key.
     */
    private SharedPreferences sharedDataStore;
    /**
     * Shared mapper used for every JSON write and reload in this class; its settings from the
     * constructor apply to all stored values.
     */
    private ObjectMapper jsonObjMapper;

    /**
     * Written by setCompanyID but never read back by getmCompanyID, which reads the stored
     * preference instead.
     */
    private String mCompanyID;

    /**
     * Keyed by the currency code as a decimal string, for example code 978 is stored under "978".
     * A null field means it has not yet been loaded from storage.
     */
    private  LinkedHashMap<String, Currency> mCurrencyDict;
    private  TreeMap<String, String> mAnalysisCodesDict;
    private  TreeMap<String, String> mCostCentresDict;
    private  TreeMap<String, String> mDepartmentsDict;
    /**
     * Declared as a plain Map because setGlAccountsList stores a comparator-ordered TreeMap while
     * the reload paths create a LinkedHashMap or HashMap, so key order after a restart comes from
     * mIdxGLAccountCodes, not from this map.
     */
    private  Map<String, String> mGLAccountsDict;
    private  TreeMap<String, String> mStockLocationsDict;
    private  LinkedHashMap<String, VatRate> mVATCodesDict;
    private  TreeMap<String, String> mRateCodesDict;
    /**
     * The document being edited; the getter never returns null because it builds and stores an
     * empty skeleton when nothing usable is stored.
     */
    private  DravolinDocument mMyTransactionEditObj;
    private  TransactionRecord mMyTransactionHeaderObj;
    private  DocumentLine mMyTransactionLineEditObj;

    /**
     * Keyed by expense type ID and ordered as the list passed to setExpenseTypes;
     * expenseTypeSelectionList follows this order.
     */
    private  LinkedHashMap<Integer, ExpenseTypeList.ExpenseType> mExpenseTypes;

    private  LinkedHashMap<String, MileageBandList.MileageBand>mMileageFuelBandsDict;

    /**
     * Each index list holds the keys of its matching map in display order; picker positions and
     * lookupListCodeForIndex use these positions, so a list and its map must always be replaced
     * together.
     */
    private  List<String> mIdxCurrencyIDs;
    private  List<String> mIdxAnalysisCodes;
    private  List<String> mIdxCostCentreCodes;
    private  List<String> mIdxDepartmentCodes;
    private  List<String> mIdxGLAccountCodes;
    private  List<String> mIdxLocationCodes;
    private  List<String> mIdxVATCodes;
    private  List<String> mIdxRateCodes;
    private  List<String> mIdxFuelBandCodes;

    /**
     * Cleared and refilled in place by setEXPTSHPeriods, so a caller still holding the list from
     * getEXPTSHPeriods sees the new periods.
     */
    private  List<TimesheetPeriodsResponse.TimesheetPeriod> mEXPTSHPeriods;
    private  Short mMaxRowsReturned;
    private  User mUserProfile;
    private  SystemSetupHolder.SystemSetup mCompanyConfig;
    private  String mUserName;
    /**
     * Master lookup rows of every kind, told apart by their Type letter;
     * BuildLookupListsForDocumentType and the inactive check in lookupListArrayForFindAsYouType
     * read them.
     */
    private  List<LookupItem> mMasterLookupLists;
    /**
     * Per-document-type restrictions; each row names a record kind in lstRecType, a code in
     * lstCode and an optional document type in lstDocType.
     */
    private  List<LookupCriteria> mLookupListValues;
    /**
     * Full VAT rate table, unfiltered by document type; getVATRateForCode reads rates from here,
     * while mVATCodesDict holds only the filtered subset.
     */
    private  Map<String, VatRate> mVATRatesMasterDict;
    /**
     * Master UDF field definitions that BuildLookupListsForDocumentType filters into the header
     * and line maps.
     */
    private  List<DocumentField> mMasterUDFLookupFields;
    /**
     * Each enabled field number maps to itself, so the map works as a set of field numbers that
     * have lookups.
     */
    private  Map<Integer, Integer> mUDFHeaderLookups;
    private  Map<Integer, Integer> mUDFLineLookups;
    private String[] VATRateCodesIndex = {"S", "E", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9", "T", "X", "B", "C", "F", "G", "R", "W", "Y", "D"};
    /**
     * Boxed so that null can mean "not yet read from storage"; shouldCheckGooglePlayServices fills
     * it on first use.
     */
    private Boolean mCheckGooglePlayServices;

    /**
     * Runs once when the enum constant is first used, so AppUtils.prefs() must already be usable
     * at that point.
     */
    LookupCache() {
        this.sharedDataStore = AppUtils.prefs();
        // Passing nulls makes Jackson create its default factory and providers.
        this.jsonObjMapper = new ObjectMapper(null, null, null);
        // Lets stored JSON that carries properties the current model classes lack still load
        // instead of failing the reload.
        this.jsonObjMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Null properties are left out of the stored JSON, so they come back as whatever the model
        // class defaults them to.
        jsonObjMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Stores the company ID; the in-memory field is set too, but reads always go to the preference
     * through getmCompanyID.
     */
    public void setCompanyID(String _mCompanyID) {
        this.mCompanyID = _mCompanyID;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        sharedDataStoreEditor.putString("mCompanyID", mCompanyID);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getmCompanyID already sees the new value.
        sharedDataStoreEditor.apply();
    }

    /**
     * Persists the flag read by shouldCheckGooglePlayServices; the field is set as well, so later
     * reads skip storage.
     */
    public void setCheckGooglePlayServices(boolean _mCheckGooglePlayServices) {
        this.mCheckGooglePlayServices = _mCheckGooglePlayServices;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        sharedDataStoreEditor.putBoolean("mCheckGooglePlayServices", mCheckGooglePlayServices);
        sharedDataStoreEditor.apply();
    }

    /**
     * Replaces the analysis code map and its index list, then persists both. The TreeMap sorts
     * keys in natural String order, so {"B2","A1","a0"} gives the index ["A1","B2","a0"], since
     * uppercase letters sort before lowercase. The same steps are repeated in the cost centre,
     * department, location and rate code setters.
     */
    public void setAnalysisCodesList(Map<String, String> dict) {
        String json;

        if(mAnalysisCodesDict == null) {
            mAnalysisCodesDict = new TreeMap<>();
        }

        // The existing map is cleared and refilled rather than replaced, so anyone holding it from
        // lookupValuesDictionary sees the new entries.
        mAnalysisCodesDict.clear();
        mAnalysisCodesDict.putAll(dict);

        if(mIdxAnalysisCodes == null) {
            mIdxAnalysisCodes = new ArrayList<>();
        }
        mIdxAnalysisCodes.clear();
        // The index is taken from the sorted key set, so it matches the map's order right now; it
        // is stored separately because the reload paths do not keep this order for every map.
        mIdxAnalysisCodes.addAll(mAnalysisCodesDict.keySet());

        // Both JSON strings go into one editor, so a single apply() writes the map and its index
        // together.
        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mAnalysisCodesDict);
            sharedDataStoreEditor.putString("mAnalysisCodesDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxAnalysisCodes);
            sharedDataStoreEditor.putString("mIdxAnalysisCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Same steps as setAnalysisCodesList for cost centres: a sorted copy, an index in key order,
     * and both persisted under their field names.
     */
    public void setCostCentresList(Map<String, String> dict) {
        String json;

        if(mCostCentresDict == null) {
            mCostCentresDict=new TreeMap<>();
        }

        mCostCentresDict.clear();
        mCostCentresDict.putAll(dict);

        if(mIdxCostCentreCodes == null) {
            mIdxCostCentreCodes = new ArrayList<>();
        }
        mIdxCostCentreCodes.clear();
        mIdxCostCentreCodes.addAll(mCostCentresDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mCostCentresDict);
            sharedDataStoreEditor.putString("mCostCentresDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxCostCentreCodes);
            sharedDataStoreEditor.putString("mIdxCostCentreCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Converts the integer-keyed currencies into string keys while keeping the TreeMap's numeric
     * order. For keys 2 and 10, the order stays "2","10", where sorting the strings would have
     * given "10","2". The index list then copies that order for the pickers.
     */
    public void setCurrencyList(TreeMap<Integer, Currency> currencies) {
        String json;

        if(mCurrencyDict == null) {
            mCurrencyDict=new LinkedHashMap<>();
        }
        mCurrencyDict.clear();
        for(Integer key: currencies.keySet())
        {
            // The key becomes the decimal string of the code, which is the form getCurrency and
            // the currency label branch look up.
            mCurrencyDict.put(String.valueOf(key), currencies.get(key));
        }

        if(mIdxCurrencyIDs == null) {
            mIdxCurrencyIDs = new ArrayList<>();
        }
        mIdxCurrencyIDs.clear();
        mIdxCurrencyIDs.addAll(mCurrencyDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mCurrencyDict);
            sharedDataStoreEditor.putString("mCurrencyDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxCurrencyIDs);
            sharedDataStoreEditor.putString("mIdxCurrencyIDs", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Same steps as setAnalysisCodesList for departments, sorted by code in natural String order.
     */
    public void setDepartmentsList(Map<String, String> dict) {
        String json;

        if(mDepartmentsDict == null) {
            mDepartmentsDict = new TreeMap<>();
        }
        mDepartmentsDict.clear();
        mDepartmentsDict.putAll(dict);

        if(mIdxDepartmentCodes == null) {
            mIdxDepartmentCodes = new ArrayList<>();
        }
        mIdxDepartmentCodes.clear();
        mIdxDepartmentCodes.addAll(mDepartmentsDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mDepartmentsDict);
            sharedDataStoreEditor.putString("mDepartmentsDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxDepartmentCodes);
            sharedDataStoreEditor.putString("mIdxDepartmentCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Sorts GL accounts with CaseInsensitiveComparator built from the incoming map, instead of
     * natural String order. Unlike the other list setters, it replaces mGLAccountsDict with a new
     * map rather than clearing the old one, so a map returned earlier no longer reflects updates.
     */
    public void setGlAccountsList(Map<String, String> dict) {
        String json;

        TreeMap<String, String> sortMap = new TreeMap<>(new CaseInsensitiveComparator(dict));
        sortMap.putAll(dict);
        // Only the in-memory map keeps this comparator; the reload paths read the JSON into
        // hash-based maps, so after a restart the display order comes from mIdxGLAccountCodes.
        mGLAccountsDict = sortMap;

        if(mIdxGLAccountCodes == null) {
            mIdxGLAccountCodes = new ArrayList<>();
        }
        mIdxGLAccountCodes.clear();
        mIdxGLAccountCodes.addAll(mGLAccountsDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mGLAccountsDict);
            sharedDataStoreEditor.putString("mGLAccountsDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxGLAccountCodes);
            sharedDataStoreEditor.putString("mIdxGLAccountCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Same steps as setAnalysisCodesList for stock locations, sorted by code in natural String
     * order.
     */
    public void setStockLocationsList(Map<String, String> dict) {
        String json;

        if(mStockLocationsDict == null) {
            mStockLocationsDict = new TreeMap<>();
        }
        mStockLocationsDict.clear();
        mStockLocationsDict.putAll(dict);

        if(mIdxLocationCodes == null) {
            mIdxLocationCodes = new ArrayList<>();
        }
        mIdxLocationCodes.clear();
        mIdxLocationCodes.addAll(mStockLocationsDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mStockLocationsDict);
            sharedDataStoreEditor.putString("mStockLocationsDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxLocationCodes);
            sharedDataStoreEditor.putString("mIdxLocationCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Uses a LinkedHashMap, so VAT codes keep the order of the incoming map instead of being
     * sorted; BuildLookupListsForDocumentType passes them in criteria order, and
     * lookupListArrayForFindAsYouType leaves VAT unsorted to keep that order.
     */
    public void setVATRatesList(Map<String, VatRate> dict) {
        String json;

        if(mVATCodesDict == null) {
            mVATCodesDict = new LinkedHashMap<>();
        }
        mVATCodesDict.clear();
        mVATCodesDict.putAll(dict);

        if(mIdxVATCodes == null) {
            mIdxVATCodes = new ArrayList<>();
        }
        mIdxVATCodes.clear();
        mIdxVATCodes.addAll(mVATCodesDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mVATCodesDict);
            sharedDataStoreEditor.putString("mVATCodesDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxVATCodes);
            sharedDataStoreEditor.putString("mIdxVATCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Keeps fuel bands in the iteration order of the incoming map and rebuilds the fuel index from
     * those keys, then persists both.
     */
    public void setmMileageFuelBandsDict(Map<String, MileageBandList.MileageBand> dict) {
        String json;

        if(mMileageFuelBandsDict == null) {
            mMileageFuelBandsDict = new LinkedHashMap<>();
        }
        mMileageFuelBandsDict.clear();
        for(String key: dict.keySet())
        {
            mMileageFuelBandsDict.put(key, dict.get(key));
        }

        if(mIdxFuelBandCodes == null) {
            mIdxFuelBandCodes = new ArrayList<>();
        }
        mIdxFuelBandCodes.clear();
        mIdxFuelBandCodes.addAll(mMileageFuelBandsDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mMileageFuelBandsDict);
            sharedDataStoreEditor.putString("mMileageFuelBandsDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxFuelBandCodes);
            sharedDataStoreEditor.putString("mIdxFuelBandCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Copies the rate codes into a TreeMap, so both the map and the index end up in ascending
     * natural String order whatever order the caller used.
     */
    public void setRateCodesList(Map<String, String> dict) {
        String json;

        if(mRateCodesDict == null) {
            mRateCodesDict = new TreeMap<>();
        }
        mRateCodesDict.clear();
        for(String key: dict.keySet())
        {
            String value = dict.get(key);
            mRateCodesDict.put(key, value);
        }

        if(mIdxRateCodes == null) {
            mIdxRateCodes = new ArrayList<>();
        }
        mIdxRateCodes.clear();
        mIdxRateCodes.addAll(mRateCodesDict.keySet());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mRateCodesDict);
            sharedDataStoreEditor.putString("mRateCodesDict", json);

            json = jsonObjMapper.writeValueAsString(mIdxRateCodes);
            sharedDataStoreEditor.putString("mIdxRateCodes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Replaces the cached company configuration and persists it; getCompanyConfig returns this
     * object as-is until the process restarts.
     */
    public void setCompanyConfig(SystemSetupHolder.SystemSetup config) {
        String json;

        this.mCompanyConfig = config;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(this.mCompanyConfig);
            sharedDataStoreEditor.putString("mCompanyConfig", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Adds or replaces one currency under the decimal string of its code. It only touches the
     * in-memory map: neither the stored JSON nor mIdxCurrencyIDs changes, so pickers do not list a
     * code that is new here.
     */
    public void  setCurrency(Currency currency) {
        String json;

        if(mCurrencyDict == null) {
            try {
                json = sharedDataStore.getString("mCurrencyDict", "");
                if(json.length() > 0) {
                    mCurrencyDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, Currency>>() {});
                } else {
                    mCurrencyDict = new LinkedHashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A currency with code 5 is stored under "5", matching what getCurrency(5) looks up.
        mCurrencyDict.put(String.valueOf(currency.getScCode()), currency);
    }

    /**
     * Caches the transaction header and persists it; passing null stores the JSON of null.
     */
    public void setMyTransactionHeaderObj(TransactionRecord obj) {
        String json;

        this.mMyTransactionHeaderObj = obj;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(this.mMyTransactionHeaderObj);
            sharedDataStoreEditor.putString("mMyTransactionHeaderObj", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * The argument must not be null. A missing document is filled with an empty TransactionHeader
     * before storing, so code reading getDocument() on the cached object does not get null.
     */
    public void setMyTransactionEditObj(DravolinDocument obj) {
        String json;

        if(obj.getDocument() == null)
        {
            obj.setDocument(new DravolinDocument.TransactionHeader());
        }
        this.mMyTransactionEditObj = obj;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(this.mMyTransactionEditObj);
            sharedDataStoreEditor.putString("mMyTransactionEditObj", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();

    }

    /**
     * Caches the line being edited; a null argument clears the edit state both in memory and in
     * storage.
     */
    public void setMyTransactionLineEditObj(DocumentLine documentLine) {
        String json;

        this.mMyTransactionLineEditObj = documentLine;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            if (this.mMyTransactionLineEditObj != null) {
                json = jsonObjMapper.writeValueAsString(this.mMyTransactionLineEditObj);
                sharedDataStoreEditor.putString("mMyTransactionLineEditObj", json);
            } else {
                // Removing the key matters because the getter reloads from storage when the field
                // is null; without this, a cleared line would come back from the last stored JSON.
                sharedDataStoreEditor.remove("mMyTransactionLineEditObj");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sharedDataStoreEditor.apply();
    }

    /**
     * Copies the period list out of the response into the cached list and persists it.
     */
    public void  setEXPTSHPeriods(TimesheetPeriodsResponse tshPeriodSetup) {
        if(mEXPTSHPeriods == null)
            mEXPTSHPeriods = new ArrayList<>();
        else
            mEXPTSHPeriods.clear();

        mEXPTSHPeriods.addAll(tshPeriodSetup.getTimesheetPeriodList());

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            String json = jsonObjMapper.writeValueAsString(mEXPTSHPeriods);
            sharedDataStoreEditor.putString("mEXPTSHPeriods", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Indexes expense types by ID in list order and persists the map. On a duplicate ID the later
     * type wins, while the entry keeps the position of the first, because LinkedHashMap keeps
     * insertion order on replacement.
     */
    public void setExpenseTypes(List<ExpenseTypeList.ExpenseType> expenseTypes) {
        String json;

        if (mExpenseTypes == null) {
            mExpenseTypes = new LinkedHashMap<>(expenseTypes.size());
        } else {
            mExpenseTypes.clear();
        }

        for (ExpenseTypeList.ExpenseType type: expenseTypes) {
            // In JSON the integer keys are written as strings; the getters read them back as
            // Integer through the TypeReference.
            mExpenseTypes.put(type.getID(), type);
        }

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mExpenseTypes);
            sharedDataStoreEditor.putString("mExpenseTypes", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Caches and persists the user profile; getFuelBand reads company settings from it when no
     * fuel bands are stored.
     */
    public void setUserProfile(User user)
    {
        String json;

        this.mUserProfile = user;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(this.mUserProfile);
            sharedDataStoreEditor.putString("mUserProfile", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Stores the user name; getUserName returns the field directly once it is non-null.
     */
    public void setUserName(String userName) {
        this.mUserName = userName;

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        sharedDataStoreEditor.putString("mUserName", mUserName);
        sharedDataStoreEditor.apply();
    }

    /**
     * Replaces the header UDF map's contents in place and persists it.
     */
    public void setUDFHeaderLookups(Map<Integer, Integer> dict) {
        String json;

        if(mUDFHeaderLookups == null) {
            mUDFHeaderLookups = new HashMap<>();
        }
        mUDFHeaderLookups.clear();
        mUDFHeaderLookups.putAll(dict);

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mUDFHeaderLookups);
            sharedDataStoreEditor.putString("mUDFHeaderLookups", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Replaces the line UDF map's contents in place and persists it.
     */
    public void setUDFLineLookups(Map<Integer, Integer> dict) {
        String json;

        if(mUDFLineLookups == null) {
            mUDFLineLookups = new HashMap<>();
        }
        mUDFLineLookups.clear();
        mUDFLineLookups.putAll(dict);

        SharedPreferences.Editor sharedDataStoreEditor = sharedDataStore.edit();
        try {
            json = jsonObjMapper.writeValueAsString(mUDFLineLookups);
            sharedDataStoreEditor.putString("mUDFLineLookups", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedDataStoreEditor.apply();
    }

    /**
     * Always reads the preference, so it gives "" before setCompanyID has ever run and ignores the
     * mCompanyID field.
     */
    public String getmCompanyID()
    {
        return sharedDataStore.getString("mCompanyID", "");
    }

    /**
     * Looks up a currency by its numeric code, loading the map from storage on first use. Returns
     * null when the code is unknown or the stored JSON cannot be read.
     */
    public Currency getCurrency(int index) {
        String json;

        if (mCurrencyDict == null) {
            try {
                json = sharedDataStore.getString("mCurrencyDict", "");
                if (json.length() > 0) {
                    mCurrencyDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, Currency>>() {});
                } else {
                    mCurrencyDict = new LinkedHashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The field stays null after a failed read, so the next call tries to load from
                // storage again.
                return null;
            }
        }
        // getCurrency(978) looks up the key "978", the form setCurrencyList and setCurrency write.
        return mCurrencyDict.get(String.valueOf(index));
    }

    /**
     * Returns the description for an analysis code, or null when it is unknown or the load fails.
     * A null argument is turned into the string "null" by String.valueOf and is looked up as that
     * key.
     */
    public String getAnalysisCode(String index) {
        String json;

        if(mAnalysisCodesDict == null) {
            try {
                json = sharedDataStore.getString("mAnalysisCodesDict", "");
                if(json.length() > 0) {
                    mAnalysisCodesDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                } else {
                    mAnalysisCodesDict = new TreeMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // When the field is non-null, the lookup hits the cached map with no storage access.
        return mAnalysisCodesDict.get(String.valueOf(index));
    }

    /**
     * Same load and lookup as getAnalysisCode, for cost centres.
     */
    public String getCostCentre(String index) {
        String json;

        if(mCostCentresDict == null) {
            try {
                json = sharedDataStore.getString("mCostCentresDict", "");
                if(json.length() > 0) {
                    mCostCentresDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                } else {
                    mCostCentresDict = new TreeMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mCostCentresDict.get(String.valueOf(index));
    }

    /**
     * Same load and lookup as getAnalysisCode, for departments.
     */
    public String getDepartment(String index) {
        String json;

        if(mDepartmentsDict == null) {
            try {
                json = sharedDataStore.getString("mDepartmentsDict", "");
                if(json.length() > 0) {
                    mDepartmentsDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                } else {
                    mDepartmentsDict = new TreeMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mDepartmentsDict.get(String.valueOf(index));
    }

    /**
     * Returns the GL account description for a code, loading the accounts from storage when the
     * field is null.
     */
    public String getGl(String index) {
        String json;

        if(mGLAccountsDict == null) {
            try {
                json = sharedDataStore.getString("mGLAccountsDict", "");
                if(json.length() > 0) {
                    // A reload gives a LinkedHashMap in stored JSON order, not the comparator
                    // order set by setGlAccountsList; lookups by key are unaffected.
                    mGLAccountsDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, String>>() {});
                } else {
                    mGLAccountsDict = new LinkedHashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mGLAccountsDict.get(String.valueOf(index));
    }

    /**
     * Same load and lookup as getAnalysisCode, for stock locations.
     */
    public String getLocation(String index) {
        String json;

        if(mStockLocationsDict == null) {
            try {
                json = sharedDataStore.getString("mStockLocationsDict", "");
                if(json.length() > 0) {
                    mStockLocationsDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                } else {
                    mStockLocationsDict = new TreeMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mStockLocationsDict.get(String.valueOf(index));
    }

    /**
     * Returns the VAT rate record for a code from the document-filtered map, or null. Rates for
     * calculation are read from the master table by getVATRateForCode.
     */
    public VatRate getVat(String index) {
        String json;

        if(mVATCodesDict == null) {
            try {
                json = sharedDataStore.getString("mVATCodesDict", "");
                if(json.length() > 0) {
                    mVATCodesDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, VatRate>>(){});
                } else {
                    mVATCodesDict = new LinkedHashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mVATCodesDict.get(String.valueOf(index));
    }

    /**
     * Same load and lookup as getAnalysisCode, for rate codes.
     */
    public String getRate(String index) {
        String json;

        if(mRateCodesDict == null) {
            try {
                json = sharedDataStore.getString("mRateCodesDict", "");
                if(json.length() > 0) {
                    mRateCodesDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                } else {
                    mRateCodesDict = new TreeMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mRateCodesDict.get(String.valueOf(index));
    }

    /**
     * Never returns null: when nothing is stored or the JSON cannot be read, an empty SystemSetup
     * is cached and returned, and it is not written back to storage.
     */
    public SystemSetupHolder.SystemSetup getCompanyConfig() {
        String json;

        if (mCompanyConfig == null) {
            try {
                json = sharedDataStore.getString("mCompanyConfig", "");
                if (json.length() > 0) {
                    mCompanyConfig = jsonObjMapper.readValue(json, SystemSetupHolder.SystemSetup.class);
                } else {
                    mCompanyConfig = new SystemSetupHolder.SystemSetup();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Caching the empty object here means the stored JSON is not read again until the
                // process restarts or setCompanyConfig runs.
                mCompanyConfig = new SystemSetupHolder.SystemSetup();
            }
        }
        return mCompanyConfig;
    }

    /**
     * Unlike most getters, this can return null: nothing stored or a failed read leaves the field
     * null, and the next call retries the load.
     */
    public TransactionRecord getMyTransactionHeaderObj() {
        String json;

        if (mMyTransactionHeaderObj == null) {
            try {
                json = sharedDataStore.getString("mMyTransactionHeaderObj", "");
                if (json.length() > 0) {
                    mMyTransactionHeaderObj = jsonObjMapper.readValue(json, TransactionRecord.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mMyTransactionHeaderObj;
    }

    /**
     * Never returns null. If nothing is stored, or the stored JSON cannot be read, it builds a
     * document with an empty header, account, expense details and company settings, and persists
     * that skeleton.
     */
    public DravolinDocument getMyTransactionEditObj() {
        String json;

        if(mMyTransactionEditObj == null)
        {
            try {
                json = sharedDataStore.getString("mMyTransactionEditObj", "");
                if (json.length() > 0) {
                    mMyTransactionEditObj = jsonObjMapper.readValue(json, DravolinDocument.class);
                } else {
                    mMyTransactionEditObj = new DravolinDocument();
                    mMyTransactionEditObj.setDocument(new DravolinDocument.TransactionHeader());
                    mMyTransactionEditObj.getDocument().setAccount(new AccountDetails());
                    mMyTransactionEditObj.getDocument().setBelvaRix(new ExpenseDetails());
                    mMyTransactionEditObj.setSettings(new CompanySettings());

                    // Writing the skeleton back means later reloads find stored JSON instead of
                    // rebuilding a new empty document each time.
                    setMyTransactionEditObj(mMyTransactionEditObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The same skeleton is built on a failed read, which also replaces the unreadable
                // stored value on the next write.
                mMyTransactionEditObj = new DravolinDocument();
                mMyTransactionEditObj.setDocument(new DravolinDocument.TransactionHeader());
                mMyTransactionEditObj.getDocument().setAccount(new AccountDetails());
                mMyTransactionEditObj.getDocument().setBelvaRix(new ExpenseDetails());
                mMyTransactionEditObj.setSettings(new CompanySettings());
                setMyTransactionEditObj(mMyTransactionEditObj);
            }
        }
        return mMyTransactionEditObj;
    }

    /**
     * May return null when no line is being edited, either because nothing was stored or because
     * setMyTransactionLineEditObj(null) removed the key.
     */
    public DocumentLine getMyTransactionLineEditObj() {
        String json;

        if(mMyTransactionLineEditObj == null)
        {
            try {
                json = sharedDataStore.getString("mMyTransactionLineEditObj", "");
                if (json.length() > 0) {
                    mMyTransactionLineEditObj = jsonObjMapper.readValue(json, DocumentLine.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mMyTransactionLineEditObj;
    }

    /**
     * Returns the cached period list, loading it on first use; gives an empty list rather than
     * null when nothing is stored or the read fails.
     */
    public List<TimesheetPeriodsResponse.TimesheetPeriod> getEXPTSHPeriods() {
        String json;

        if(mEXPTSHPeriods == null)
        {
            try {
                json = sharedDataStore.getString("mEXPTSHPeriods", "");
                if (json.length() > 0) {
                    mEXPTSHPeriods = jsonObjMapper.readValue(json, new TypeReference<List<TimesheetPeriodsResponse.TimesheetPeriod>>() {});
                } else {
                    mEXPTSHPeriods = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mEXPTSHPeriods = new ArrayList<>();
            }
        }
        return mEXPTSHPeriods;
    }

    /**
     * Returns null for an unknown ID or when the stored map cannot be read; in the failure case
     * the field stays null, so the next call retries.
     */
    public ExpenseTypeList.ExpenseType getExpenseType(int expenseTypeID) {
        if (mExpenseTypes == null) {
            try {
                String json = sharedDataStore.getString("mExpenseTypes", "");
                if (json.length() > 0) {
                    mExpenseTypes = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<Integer, ExpenseTypeList.ExpenseType>>() {});
                } else {
                    mExpenseTypes = new LinkedHashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // The int argument is boxed to Integer, which matches the map's key type after a reload.
        return mExpenseTypes.get(expenseTypeID);
    }

    /**
     * Returns the live cached map, never null; changes made by the caller affect the cache but are
     * not persisted.
     */
    public LinkedHashMap<Integer, ExpenseTypeList.ExpenseType> getExpenseTypes() {
        if (mExpenseTypes == null) {
            try {
                String json = sharedDataStore.getString("mExpenseTypes", "");
                if (json.length() > 0) {
                    mExpenseTypes = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<Integer, ExpenseTypeList.ExpenseType>>() {});
                } else {
                    mExpenseTypes = new LinkedHashMap<Integer, ExpenseTypeList.ExpenseType>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mExpenseTypes = new LinkedHashMap<Integer, ExpenseTypeList.ExpenseType>();
            }
        }
        return mExpenseTypes;
    }

    /**
     * Looks up a fuel band by its code string. When nothing is stored, it seeds the map with one
     * band taken from the user profile's company settings, keyed by that band number as text, so
     * band 3 is stored under "3".
     */
    public MileageBandList.MileageBand getFuelBand(String index) {
        String json;

        if(mMileageFuelBandsDict == null) {
            try {
                json = sharedDataStore.getString("mMileageFuelBandsDict", "");
                if(json.length() > 0) {
                    mMileageFuelBandsDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, MileageBandList.MileageBand>>() {});
                } else {
                    // The field is set before the profile is read, so if that chain throws, the
                    // catch returns null but later calls find an empty non-null map and return
                    // null without reloading.
                    mMileageFuelBandsDict = new LinkedHashMap<>();

                    // add the mileage fuel band from the company settings
                    int rateBand = getUserProfile().getCompanySettings().getMileageFuelBand();
                    // The seeded band is kept in memory only; the stored JSON and
                    // mIdxFuelBandCodes are not updated, so the fuel picker does not list it.
                    mMileageFuelBandsDict.put(rateBand + "", new MileageBandList.MileageBand(rateBand));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mMileageFuelBandsDict.get(String.valueOf(index));
    }

    /**
     * Never returns null: an empty User is cached when nothing is stored or the JSON cannot be
     * read, and that empty user is not persisted.
     */
    public User getUserProfile()
    {
        String json;

        if (mUserProfile == null)
        {
            try {
                json = sharedDataStore.getString("mUserProfile", "");
                if (json.length() > 0) {
                    mUserProfile = jsonObjMapper.readValue(json, User.class);
                } else {
                    mUserProfile = new User();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mUserProfile = new User();
            }
        }
        return mUserProfile;
    }

    /**
     * A missing preference becomes "" and is cached, so once read, later calls return it without
     * going to storage again until setUserName runs.
     */
    public String getUserName() {
        if (mUserName == null) {
            mUserName = sharedDataStore.getString("mUserName", "");
        }
        return mUserName;
    }

    /**
     * Master lookup rows loaded from the "mMasterLookupLists" key; an empty list on a missing key
     * or a read failure, never null.
     */
    public List<LookupItem> getMasterLookupLists() {
        if(mMasterLookupLists == null) {
            try {
                String json = sharedDataStore.getString("mMasterLookupLists", "");
                if(json.length() > 0) {
                    mMasterLookupLists = jsonObjMapper.readValue(json, new TypeReference<List<LookupItem>>() {});
                } else {
                    mMasterLookupLists = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mMasterLookupLists = new ArrayList<>();
            }
        }
        return mMasterLookupLists;
    }

    /**
     * Criteria rows loaded from "mLookupListValues"; an empty list means no document-type
     * restrictions, which BuildLookupListsForDocumentType treats as "use every master code".
     */
    public List<LookupCriteria> getLookupListValues() {
        if(mLookupListValues == null) {
            try {
                String json = sharedDataStore.getString("mLookupListValues", "");
                if(json.length() > 0) {
                    mLookupListValues = jsonObjMapper.readValue(json, new TypeReference<List<LookupCriteria>>() {});
                } else {
                    mLookupListValues = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mLookupListValues = new ArrayList<>();
            }
        }
        return mLookupListValues;
    }

    /**
     * Master VAT table keyed by VAT code, loaded from "mVATRatesMasterDict"; never null.
     */
    public Map<String, VatRate> getMasterVATRatesDict() {
        if(mVATRatesMasterDict == null) {
            try {
                String json = sharedDataStore.getString("mVATRatesMasterDict", "");
                if(json.length() > 0) {
                    mVATRatesMasterDict = jsonObjMapper.readValue(json, new TypeReference<HashMap<String, VatRate>>() {});
                } else {
                    mVATRatesMasterDict = new HashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mVATRatesMasterDict = new HashMap<>();
            }
        }
        return mVATRatesMasterDict;
    }

    /**
     * UDF field definitions loaded from "mMasterUDFLookupFields"; never null.
     */
    public List<DocumentField> getMasterUDFLookupFields() {
        if(mMasterUDFLookupFields == null) {
            try {
                String json = sharedDataStore.getString("mMasterUDFLookupFields", "");
                if(json.length() > 0) {
                    mMasterUDFLookupFields = jsonObjMapper.readValue(json, new TypeReference<List<DocumentField>>() {});
                } else {
                    mMasterUDFLookupFields = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mMasterUDFLookupFields = new ArrayList<>();
            }
        }
        return mMasterUDFLookupFields;
    }

    /**
     * Loaded header UDF field numbers; an empty map when nothing is stored or the read fails.
     */
    public Map<Integer, Integer> getUDFHeaderLookups() {
        if(mUDFHeaderLookups == null) {
            try {
                String json = sharedDataStore.getString("mUDFHeaderLookups", "");
                if(json.length() > 0) {
                    mUDFHeaderLookups = jsonObjMapper.readValue(json, new TypeReference<Map<Integer, Integer>>() {});
                } else {
                    mUDFHeaderLookups = new HashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mUDFHeaderLookups = new HashMap<>();
            }
        }
        return mUDFHeaderLookups;
    }

    /**
     * Loaded line UDF field numbers; an empty map when nothing is stored or the read fails.
     */
    public Map<Integer, Integer> getUDFLineLookups() {
        if(mUDFLineLookups == null) {
            try {
                String json = sharedDataStore.getString("mUDFLineLookups", "");
                if(json.length() > 0) {
                    mUDFLineLookups = jsonObjMapper.readValue(json, new TypeReference<Map<Integer, Integer>>() {});
                } else {
                    mUDFLineLookups = new HashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mUDFLineLookups = new HashMap<>();
            }
        }
        return mUDFLineLookups;
    }

    /**
     * Builds a caption such as "$ - US Dollar" from the currency with this code. It returns ""
     * when the code is unknown or when either the symbol or the description is null or empty.
     */
    public String getCurrencyLabelCaption(int index) {
        Currency currency;
        String szLabelCaption = "";

        currency = getCurrency(index);
        if (currency != null)
        {
            if (currency.getScSymbol()!=null && currency.getScDesc()!=null
                    && !currency.getScSymbol().isEmpty() && !currency.getScDesc().isEmpty()) {
                szLabelCaption = String.format("%s - %s",
                        currency.getScSymbol(),
                        currency.getScDesc());
            }
        }
        return szLabelCaption;
    }

    /**
     * Maps a lookup kind to its description map, loading it from storage if needed, and returns
     * the live cached map. Returns null for lvFuelCodes, which has no branch here, and for any
     * read failure.
     */
    private Map<?, ?> lookupValuesDictionary(LookupType lookupList) {
        try {
            if(lookupList == LookupType.lvCurrencies) {
                if(mCurrencyDict == null) {
                    String json = sharedDataStore.getString("mCurrencyDict", "");
                    if(json.length() > 0) {
                        mCurrencyDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, Currency>>() {});
                    } else {
                        mCurrencyDict = new LinkedHashMap<>();
                    }
                }
                return mCurrencyDict;
            } else if(lookupList == LookupType.lvAnalysisCodes) {
                if(mAnalysisCodesDict == null) {
                    String json = sharedDataStore.getString("mAnalysisCodesDict", "");
                    if(json.length() > 0) {
                        mAnalysisCodesDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                    } else {
                        mAnalysisCodesDict = new TreeMap<>();
                    }
                }
                return mAnalysisCodesDict;
            } else if(lookupList == LookupType.lvCostCentres) {
                if(mCostCentresDict == null) {
                    String json = sharedDataStore.getString("mCostCentresDict", "");
                    if(json.length() > 0) {
                        mCostCentresDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                    } else {
                        mCostCentresDict = new TreeMap<>();
                    }
                }
                return mCostCentresDict;
            } else if(lookupList == LookupType.lvDepartments) {
                if(mDepartmentsDict == null) {
                    String json = sharedDataStore.getString("mDepartmentsDict", "");
                    if(json.length() > 0) {
                        mDepartmentsDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                    } else {
                        mDepartmentsDict = new TreeMap<>();
                    }
                }
                return mDepartmentsDict;
            } else if(lookupList == LookupType.lvGLAccounts) {
                if(mGLAccountsDict == null) {
                    String json = sharedDataStore.getString("mGLAccountsDict", "");
                    if(json.length() > 0) {
                        // This reload creates a HashMap, while getGl creates a LinkedHashMap for
                        // the same key; either way, the order shown to users comes from the index
                        // list.
                        mGLAccountsDict = jsonObjMapper.readValue(json, new TypeReference<HashMap<String, String>>() {});
                    } else {
                        mGLAccountsDict = new HashMap<>();
                    }
                }
                return mGLAccountsDict;
            } else if(lookupList == LookupType.lvLocations) {
                if(mStockLocationsDict == null) {
                    String json = sharedDataStore.getString("mStockLocationsDict", "");
                    if(json.length() > 0) {
                        mStockLocationsDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                    } else {
                        mStockLocationsDict = new TreeMap<>();
                    }
                }
                return mStockLocationsDict;
            } else if(lookupList == LookupType.lvVATRates) {
                if(mVATCodesDict == null) {
                    String json = sharedDataStore.getString("mVATCodesDict", "");
                    if(json.length() > 0) {
                        mVATCodesDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, VatRate>>() {});
                    } else {
                        mVATCodesDict = new LinkedHashMap<>();
                    }
                }
                return mVATCodesDict;
            } else if(lookupList == LookupType.lvRateCodes) {
                if(mRateCodesDict == null) {
                    String json = sharedDataStore.getString("mRateCodesDict", "");
                    if(json.length() > 0) {
                        mRateCodesDict = jsonObjMapper.readValue(json, new TypeReference<TreeMap<String, String>>() {});
                    } else {
                        mRateCodesDict = new TreeMap<>();
                    }
                }
                return mRateCodesDict;
            } else {
                // Reached for lvFuelCodes, so callers that pass it get null here.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps a lookup kind to its index list, loading it from storage when needed; the list order is
     * the display order the pickers use. Returns null on a read failure.
     */
    private List<?>  lookupValuesIndex(LookupType lookupList) {
        try {
            if (lookupList == LookupType.lvCurrencies) {
                if (mIdxCurrencyIDs == null) {
                    String json = sharedDataStore.getString("mIdxCurrencyIDs", "");
                    if (json.length() > 0) {
                        mIdxCurrencyIDs = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxCurrencyIDs = new ArrayList<>();
                    }
                }
                return mIdxCurrencyIDs;
            } else if (lookupList == LookupType.lvAnalysisCodes) {
                if (mIdxAnalysisCodes == null) {
                    String json = sharedDataStore.getString("mIdxAnalysisCodes", "");
                    if (json.length() > 0) {
                        mIdxAnalysisCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxAnalysisCodes = new ArrayList<>();
                    }
                }
                return mIdxAnalysisCodes;
            } else if (lookupList == LookupType.lvCostCentres) {
                if (mIdxCostCentreCodes == null) {
                    String json = sharedDataStore.getString("mIdxCostCentreCodes", "");
                    if (json.length() > 0) {
                        mIdxCostCentreCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxCostCentreCodes = new ArrayList<>();
                    }
                }
                return mIdxCostCentreCodes;
            } else if (lookupList == LookupType.lvDepartments) {
                if (mIdxDepartmentCodes == null) {
                    String json = sharedDataStore.getString("mIdxDepartmentCodes", "");
                    if (json.length() > 0) {
                        mIdxDepartmentCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxDepartmentCodes = new ArrayList<>();
                    }
                }
                return mIdxDepartmentCodes;
            } else if (lookupList == LookupType.lvGLAccounts) {
                if (mIdxGLAccountCodes == null) {
                    String json = sharedDataStore.getString("mIdxGLAccountCodes", "");
                    if (json.length() > 0) {
                        mIdxGLAccountCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxGLAccountCodes = new ArrayList<>();
                    }
                }
                return mIdxGLAccountCodes;
            } else if (lookupList == LookupType.lvLocations) {
                if (mIdxLocationCodes == null) {
                    String json = sharedDataStore.getString("mIdxLocationCodes", "");
                    if (json.length() > 0) {
                        mIdxLocationCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxLocationCodes = new ArrayList<>();
                    }
                }
                return mIdxLocationCodes;
            } else if (lookupList == LookupType.lvVATRates) {
                if (mIdxVATCodes == null) {
                    String json = sharedDataStore.getString("mIdxVATCodes", "");
                    if (json.length() > 0) {
                        mIdxVATCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxVATCodes = new ArrayList<>();
                    }
                }
                return mIdxVATCodes;
            } else if (lookupList == LookupType.lvRateCodes) {
                if (mIdxRateCodes == null) {
                    String json = sharedDataStore.getString("mIdxRateCodes", "");
                    if (json.length() > 0) {
                        mIdxRateCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxRateCodes = new ArrayList<>();
                    }
                }
                return mIdxRateCodes;
            } else if (lookupList == LookupType.lvFuelCodes) {
                if (mIdxFuelBandCodes == null) {
                    String json = sharedDataStore.getString("mIdxFuelBandCodes", "");
                    if (json.length() > 0) {
                        mIdxFuelBandCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                    } else {
                        mIdxFuelBandCodes = new ArrayList<>();
                    }
                }
                return mIdxFuelBandCodes;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one code/description pair per cached expense type, with the ID as a string, in the
     * map's insertion order.
     */
    public ArrayList<CodeDescription> expenseTypeSelectionList() {
        ArrayList<CodeDescription> list = new ArrayList<>();
        Map<Integer, ExpenseTypeList.ExpenseType> expenseTypes = getExpenseTypes();
        for (ExpenseTypeList.ExpenseType type: expenseTypes.values()) {
            list.add(new CodeDescription(String.valueOf(type.getID()), type.getDescription()));
        }

        return list;
    }

    /**
     * Builds the searchable list for a lookup kind. It walks the index list, drops cost centre,
     * department and GL codes that the master list marks inactive, drops codes without a
     * description, then sorts by description, except VAT, which keeps index order. Because of the
     * dropping and sorting, positions here do not match the picker's positions.
     */
    public ArrayList<CodeDescription> lookupListArrayForFindAsYouType(LookupType lookupList) {
        String recGroupCode = "";
        List<?> lookupCodes;
        Map<?, ?> lookupValues;
        ArrayList<CodeDescription> codeDescriptionList;
        boolean  bFindAsYouType;

        lookupCodes = lookupValuesIndex(lookupList);
        lookupValues = lookupValuesDictionary(lookupList);

        // Only these three kinds have an active-flag check; the letters match the Type values
        // BuildLookupListsForDocumentType files under cost centre, department and GL.
        if (lookupList == LookupType.lvCostCentres) {
            recGroupCode = "C";
        } else if (lookupList == LookupType.lvDepartments) {
            recGroupCode = "D";
        } else if (lookupList == LookupType.lvGLAccounts) {
            recGroupCode = "G";
        } else {
            recGroupCode = "";
        }

        codeDescriptionList = new ArrayList<>();
        String Rec, RecCode;
        for (Object lookupCode : lookupCodes) {
            // codes without a master lookup entry are kept; matched ones only when active
            bFindAsYouType = true;
            // For example, with index ["100","200"] and a master row of Type "C", Code "100" and
            // Inactive true, only "200" stays in the cost centre list.
            if (!recGroupCode.isEmpty()) {
                for (LookupItem item : getMasterLookupLists()) {
                    if (item.Type.equals(recGroupCode) && item.Code.equals(lookupCode)) {
                        bFindAsYouType = !item.Inactive;
                        break;
                    }
                }
            }

            if (bFindAsYouType) {
                RecCode = lookupCode.toString();

                // A code with a null description is skipped, so the result can be shorter than the
                // index list.
                if (lookupValues.get(lookupCode)!=null) {
                    Rec = lookupValues.get(lookupCode).toString();
                    codeDescriptionList.add(new CodeDescription(RecCode, Rec));
                }
            }
        }

        // VAT codes stay in the order set by setVATRatesList, which follows the document-type
        // criteria order.
        if (lookupList != LookupType.lvVATRates) {
            Collections.sort(codeDescriptionList, CodeDescription.descriptionComparator);
        }
        return codeDescriptionList;
    }

    /**
     * Returns one label per index entry at the same position, so picker position i is the code at
     * lookupListCodeForIndex(i). A code with no description gives an empty label instead of being
     * skipped.
     */
    public String []  lookupListArrayForPicker(LookupType lookupList) {
        List<?> lookupCodes = lookupValuesIndex(lookupList);

        String LookupLabels[] = new String[lookupCodes.size()];
        int index = 0;

        for (Object lookupCode : lookupCodes) {
            // Each label is built by lookupListLabelCaption, which reloads or looks up the
            // matching map once per code.
            LookupLabels[index++] = lookupListLabelCaption(lookupCode, lookupList);
        }
        return LookupLabels;
    }

    /**
     * Reads position i of the index list; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public Object  lookupListCodeForIndex(int index, LookupType lookupList) {
        List<?> lookupCodes = lookupValuesIndex(lookupList);
        return lookupCodes.get(index);
    }

    /**
     * Returns -1 when absent. Matching uses equals, so the value must be a String such as "5";
     * Integer 5 never matches a stored currency code.
     */
    public int lookupListIndexForCode(Object value, LookupType lookupList) {
        List<?> lookupCodes = lookupValuesIndex(lookupList);
        return lookupCodes.indexOf(value);
    }

    /**
     * Builds the display label for one code of the given kind, mostly as "code - description". It
     * returns "" for a null code and for most kinds when the description is missing. The code must
     * be a String for every kind, because each branch casts it.
     */
    public String lookupListLabelCaption(Object code, LookupType lookupList) {

        String recLabel="";
        String lookupText;

        // Checked first because every branch below casts the code or reads from it.
        if (code == null) {
            return recLabel;
        }

        if (lookupList == LookupType.lvCurrencies) {
            Currency currentCurrency;
            // Currency codes are stored as decimal strings and parsed with Integer.parseInt. A
            // non-numeric code such as "" throws NumberFormatException, and nothing here catches
            // it.
            currentCurrency = getCurrency(Integer.parseInt((String) code));
            if (currentCurrency != null) {
                // Unlike getCurrencyLabelCaption, the symbol and description are not checked, so a
                // null one appears as the text null in the label.
                recLabel = String.format("%s - %s", currentCurrency.getScSymbol(), currentCurrency.getScDesc());
            }
        } else if (lookupList == LookupType.lvFuelCodes) {
            MileageBandList.MileageBand fuelBand = getFuelBand((String) code);
            if (fuelBand != null) {
                recLabel = String.format("%s", fuelBand.getDescription());
            }
        } else if (lookupList == LookupType.lvVATRates) {
            VatRate currentVat;
            currentVat = getVat((String) code);
            // Labels use the record's own VAT code, and a rate with no description gives "".
            if (currentVat != null && currentVat.getSvDesc() != null) {
                recLabel = String.format("%s - %s", currentVat.getSvCode(), currentVat.getSvDesc());
            }
        } else if (lookupList == LookupType.lvGLAccounts) {
            lookupText = getGl((String) code);
            if (lookupText != null) {
                recLabel = String.format("%s - %s", code, lookupText);
            }
        } else if (lookupList == LookupType.lvLocations) {
            lookupText = getLocation((String) code);
            if (lookupText != null) {
                recLabel = String.format("%s - %s", code, lookupText);
            }
        } else if (lookupList == LookupType.lvAnalysisCodes) {
            lookupText = getAnalysisCode((String) code);
            if (lookupText != null) {
                recLabel = String.format("%s - %s", code, lookupText);
            }
        } else if (lookupList == LookupType.lvCostCentres) {
            String Rec;
            String RecCode;

            Rec = getCostCentre((String) code);
            RecCode = (String) code;
            // Cost centre cases: code "100" with description "Sales" gives "100 - Sales"; code
            // "100" with no description gives "100"; an empty code with a description gives just
            // the description; both empty give "".
            if (Rec == null || Rec.isEmpty()) {
                if (!RecCode.isEmpty()) {
                    recLabel = String.format("%s", code);
                }
            } else {
                if (!RecCode.isEmpty()) {
                    recLabel = String.format("%s - %s", code, Rec);
                } else {
                    recLabel = String.format("%s", Rec);
                }
            }
        } else if (lookupList == LookupType.lvDepartments) {
            String Rec;
            String RecCode;

            // Same rules as the cost centre branch above, applied to departments.
            Rec = getDepartment((String) code);
            RecCode = (String) code;
            if (Rec == null || Rec.isEmpty()) {
                if (!RecCode.isEmpty()) {
                    recLabel = String.format("%s", code);
                }
            } else {
                if (!RecCode.isEmpty()) {
                    recLabel = String.format("%s - %s", code, Rec);
                } else {
                    recLabel = String.format("%s", Rec);
                }
            }
        } else if (lookupList == LookupType.lvRateCodes) {
            String Rec = getRate((String) code);
            // Rate codes always produce a label: the code alone when it has no description, so
            // "R1" with no entry gives "R1".
            if (Rec != null)
            {
                recLabel = String.format("%s - %s", code, Rec);
            } else {
                recLabel = String.format("%s", code);
            }
        } else {
            String recGroup = "";
            if (lookupList == LookupType.lvAnalysisCodes) {
                recGroup = "A";
            } else if (lookupList == LookupType.lvCostCentres) {
                recGroup = "C";
            } else if (lookupList == LookupType.lvDepartments) {
                recGroup = "D";
            } else if (lookupList == LookupType.lvGLAccounts) {
                recGroup = "G";
            } else if (lookupList == LookupType.lvLocations) {
                recGroup = "L";
            } else if (lookupList == LookupType.lvVATRates) {
                recGroup = "V";
            } else if (lookupList == LookupType.lvRateCodes) {
                recGroup = "R";
            } else {
                recGroup = "";
            }

            // iterate for field
            lookupText = String.format("%s", code);
            for (LookupItem masterLookup : getMasterLookupLists()) {
                // match the field
                if (masterLookup.Type.equals(recGroup) && masterLookup.Code.equals(lookupText)) {
                    recLabel = String.format("%s - %s", lookupText, masterLookup.Description);
                    break;
                }
            }
        }
        return recLabel;
    }

    /**
     * Reads the rate from the master VAT table, not the document-filtered list, and returns 0.0
     * for an unknown code, so a missing code and a zero rate look the same to the caller.
     */
    public double getVATRateForCode(String svCode) {
        double vatRate = 0.0;
        VatRate vatRecord;

        vatRecord = getMasterVATRatesDict().get(svCode);
        if (vatRecord != null) {
            vatRate = vatRecord.getSvRate();
        }
        return vatRate;
    }

    /**
     * Returns the filtered VAT codes in index order, loading the index on first use; an empty
     * array when nothing is stored or the read fails.
     */
    public String[] getVATRateCodesArray() {
        if (mIdxVATCodes == null)
        {
            try {
                String json = sharedDataStore.getString("mIdxVATCodes", "");
                if (json.length() > 0) {
                    mIdxVATCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                } else {
                    mIdxVATCodes = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIdxVATCodes = new ArrayList<>();
            }
        }
        // toArray makes a new array, so changes to it do not touch the cached index.
        return mIdxVATCodes.toArray(new String[0]);
    }

    /**
     * Returns the fuel band codes in index order; a band seeded by getFuelBand is not listed here
     * because it never enters this index.
     */
    public String[] getFuelRateCodesArray() {
        if (mIdxFuelBandCodes == null)
        {
            try {
                String json = sharedDataStore.getString("mIdxFuelBandCodes", "");
                if (json.length() > 0) {
                    mIdxFuelBandCodes = jsonObjMapper.readValue(json, new TypeReference<List<String>>() {});
                } else {
                    mIdxFuelBandCodes = new ArrayList<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mIdxFuelBandCodes = new ArrayList<>();
            }
        }
        return mIdxFuelBandCodes.toArray(new String[0]);
    }

    /**
     * Returns the live fuel band map, never null; unlike getFuelBand, an empty store gives an
     * empty map with no seeded band.
     */
    public Map<String, MileageBandList.MileageBand> getMileageFuelBandsList() {
        String json;

        if(mMileageFuelBandsDict == null) {
            try {
                json = sharedDataStore.getString("mMileageFuelBandsDict", "");
                if(json.length() > 0) {
                    mMileageFuelBandsDict = jsonObjMapper.readValue(json, new TypeReference<LinkedHashMap<String, MileageBandList.MileageBand>>() {});
                } else {
                    mMileageFuelBandsDict = new LinkedHashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mMileageFuelBandsDict = new LinkedHashMap<>();
            }
        }
        return mMileageFuelBandsDict;
    }

        // build LookupList Dictionary for current document type
    public void BuildLookupListsForDocumentType(String szDocumentRecordType) {
        // Rebuilds the per-document lookup maps from the master lists in three steps: group master
        // rows by kind, pick the criteria that apply to this document type, then for each kind
        // keep only criteria codes or, without criteria, every master code. Each result goes
        // through its setter, which replaces the cache and persists it.
        Map<String, String> AnalysisCodesList;
        Map<String, String> CostCentresList;
        Map<String, String> DepartmentsList;
        Map<String, String> GlAccountsList;
        Map<String, String> LocationsList;
        Map<String, LookupItem> RateCodesList;

        List<LookupCriteria> AnalysisCodeListItems;
        List<LookupCriteria> CostCentreListItems;
        List<LookupCriteria> DepartmentsListItems;
        List<LookupCriteria> GlListItems;
        List<LookupCriteria> LocationsListItems;
        List<LookupCriteria> VATRateListItems;
        List<LookupCriteria> JournalListItems;

        Map<String, VatRate> VATRatesMasterList;
        Map<String, VatRate> VatRatesDict;

        Map<Integer, Integer> UDFHeaderLookups;
        Map<Integer, Integer> UDFLineLookups;

        Map<String, String> Dict;

        boolean bListFilter;
        // Temporary maps from code to description for each master kind; only codes whose master
        // row has a recognised Type letter end up in one.
        AnalysisCodesList = new HashMap<>();
        CostCentresList = new HashMap<>();
        DepartmentsList = new HashMap<>();
        GlAccountsList = new HashMap<>();
        LocationsList = new HashMap<>();
        RateCodesList = new HashMap<>();

        // build the master lookup values
        for (LookupItem item : getMasterLookupLists()) {

            // Switching on a String throws NullPointerException when Type is null, so every master
            // row needs a Type; rows with other letters are ignored, and a repeated code of the
            // same kind keeps the last description.
            switch (item.Type) {
                case "A": // analysis
                    AnalysisCodesList.put(item.Code, item.Description);
                    break;
                case "C": // cost centre
                    CostCentresList.put(item.Code, item.Description);
                    break;
                case "D": // department
                    DepartmentsList.put(item.Code, item.Description);
                    break;
                case "G": // gl account
                    GlAccountsList.put(item.Code, item.Description);
                    break;
                case "L": // stock location
                    LocationsList.put(item.Code, item.Description);
                    break;
                case "R": // rate code
                    RateCodesList.put(item.Code, item);
                    break;
            }
        } // for

        // split the global lookup to list type
        AnalysisCodeListItems = new ArrayList<>();
        CostCentreListItems = new ArrayList<>();
        DepartmentsListItems = new ArrayList<>();
        GlListItems = new ArrayList<>();
        LocationsListItems = new ArrayList<>();
        VATRateListItems = new ArrayList<>();
        JournalListItems = new ArrayList<>();

        // seperate the custom list by document type
        for (LookupCriteria criteriaItem : getLookupListValues()) {

            // A criteria row applies when its document type equals szDocumentRecordType, or when
            // it has none, so rows with a null or empty type restrict every document type.
            bListFilter = false;

            if (criteriaItem.lstDocType!= null && !criteriaItem.lstDocType.isEmpty()) {
                if (criteriaItem.lstDocType.equals(szDocumentRecordType)) {
                    bListFilter = true;
                }
            } else {
                bListFilter = true;
            }

            // add this item to current document type
            if (bListFilter) {
                // lstRecType must not be null for the same switch reason; kinds not listed here
                // are ignored.
                switch (criteriaItem.lstRecType) {
                    case "JA": // analysis
                        AnalysisCodeListItems.add(criteriaItem);
                        break;
                    case "CC":  // cost centre
                        CostCentreListItems.add(criteriaItem);
                        break;
                    case "DP": // department
                        DepartmentsListItems.add(criteriaItem);
                        break;
                    case "GL":
                        GlListItems.add(criteriaItem);
                        break;
                    case "JR":
                        JournalListItems.add(criteriaItem);
                        break;
                    case "STL": // stock location
                        LocationsListItems.add(criteriaItem);
                        break;
                    case "VT": // vat rate
                        VATRateListItems.add(criteriaItem);
                        break;
                }
            }
        }
        // build the lookup dictionary for document type
        // ANALYSIS CODES
        Dict = new HashMap<>();
        // Any criteria for a kind switch it to whitelist mode. For example, master analysis codes
        // {"X","Y","Z"} with criteria "Y" and "Q" give only {"Y"}, since "Q" has no master row.
        // Criteria that all miss the master give an empty list, not the full one.
        if (AnalysisCodeListItems.size() > 0) {
            for (LookupCriteria item : AnalysisCodeListItems) {
                if (AnalysisCodesList.get(item.lstCode) != null) {
                    Dict.put(item.lstCode, AnalysisCodesList.get(item.lstCode));
                }
            }
        } else {
            Dict.putAll(AnalysisCodesList);
        }

        // The setter copies the entries into its own sorted map, so Dict can be replaced with a
        // fresh map for the next kind.
        setAnalysisCodesList(Dict);

        // COST CENTRES
        Dict = new HashMap<>();
        if (CostCentreListItems.size() > 0) {
            for (LookupCriteria item : CostCentreListItems) {
                if (CostCentresList.get(item.lstCode) != null) {
                    Dict.put(item.lstCode, CostCentresList.get(item.lstCode));
                }
            }
        } else {
            Dict.putAll(CostCentresList);
        }

        setCostCentresList(Dict);

        // DEPARTMENTS
        Dict = new HashMap<>();
        if (DepartmentsListItems.size() > 0) {
            for (LookupCriteria item : DepartmentsListItems) {
                if (DepartmentsList.get(item.lstCode)!= null) {
                    Dict.put(item.lstCode, DepartmentsList.get(item.lstCode));
                }
            }
        } else {
            Dict.putAll(DepartmentsList);
        }

        setDepartmentsList(Dict);

        // GLACCOUNTS
        Dict = new HashMap<>();
        if (GlListItems.size() > 0) {
            for (LookupCriteria item : GlListItems) {
                if (GlAccountsList.get(item.lstCode)!= null) {
                    Dict.put(item.lstCode, GlAccountsList.get(item.lstCode));
                }
            }
        } else {
            Dict.putAll(GlAccountsList);
        }

        setGlAccountsList(Dict);

        // LOCATIONS
        Dict = new HashMap<>();
        if (LocationsListItems.size() > 0) {
            for (LookupCriteria item : LocationsListItems) {
                if (LocationsList.get(item.lstCode)!= null) {
                    Dict.put(item.lstCode, LocationsList.get(item.lstCode));
                }
            }
        } else {
            Dict.putAll(LocationsList);
        }

        setStockLocationsList(Dict);

        // VATRATES
        VATRatesMasterList = getMasterVATRatesDict();
        // A LinkedHashMap keeps the VAT codes in criteria order, and setVATRatesList and the
        // find-as-you-type list both preserve it.
        VatRatesDict = new LinkedHashMap<String, VatRate>();
        if (VATRateListItems.size() > 0) {
            for (LookupCriteria item : VATRateListItems) {
                // VAT records come from the master VAT table, not from the master lookup rows, so
                // a criteria code needs an entry in that table to be kept.
                VatRate vatRate = VATRatesMasterList.get(item.lstCode);
                if (vatRate != null) {
                    VatRatesDict.put(item.lstCode, vatRate);
                }
            }
        } else {
            // Without VAT criteria, every master VAT rate is copied in the master map's iteration
            // order.
            VatRatesDict.putAll(VATRatesMasterList);
        }

        setVATRatesList(VatRatesDict);

        // build the UDF
        UDFHeaderLookups = new HashMap<>();
        // UDF fields use the same document-type rule as the criteria: a field with no document
        // type applies to every type, and each applicable field goes into the header map or the
        // line map according to its Header flag.
        UDFLineLookups = new HashMap<>();

        for (DocumentField item : getMasterUDFLookupFields()) {
            // apply document type filter if exist
            bListFilter = false;

            if (item.DocumentType != null && !item.DocumentType.isEmpty()) {
                if (item.DocumentType.equals(szDocumentRecordType)) {
                    bListFilter = true;
                }
            } else {
                bListFilter = true;
            }

            if (bListFilter) {
                if (item.Header) {
                    UDFHeaderLookups.put(item.FieldNumber, item.FieldNumber);
                } else {
                    UDFLineLookups.put(item.FieldNumber, item.FieldNumber);
                }
            }
        }

        // Both UDF maps are replaced on every rebuild, so fields enabled for the previous document
        // type do not carry over.
        setUDFHeaderLookups(UDFHeaderLookups);
        setUDFLineLookups(UDFLineLookups);
    }

    /**
     * Defaults to true when no value was ever stored, and caches the result so later calls skip
     * storage.
     */
    public boolean shouldCheckGooglePlayServices() {
        if (mCheckGooglePlayServices == null) {
            mCheckGooglePlayServices = sharedDataStore.getBoolean("mCheckGooglePlayServices", true);
        }
        return mCheckGooglePlayServices;
    }
}
