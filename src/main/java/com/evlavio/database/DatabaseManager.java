package com.evlavio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlavio.model.activatecode.ActivationCode;
import com.evlavio.model.groupvoucher.GroupVoucher;
import com.evlavio.model.voucher.Voucher;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The consumer's vouchers, group vouchers and activation codes, kept in SQLite so the screens can
 * show them offline. Each row holds one item's JSON under its code, in the order it was stored.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "evlavio.db";
    private static final String VOUCHERS = "vouchers";
    private static final String GROUP_VOUCHERS = "group_vouchers";
    private static final String ACTIVATION_CODES = "activation_codes";

    private static DatabaseManager instance;
    private final Gson gson = new Gson();

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /** Called once by the application before any screen reads the store. */
    public static void init(Context context) {
        instance = new DatabaseManager(context.getApplicationContext());
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{VOUCHERS, GROUP_VOUCHERS, ACTIVATION_CODES}) {
            db.execSQL("CREATE TABLE " + table + " (code TEXT PRIMARY KEY, json TEXT NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Voucher> getVouchers() {
        return read(VOUCHERS, Voucher.class);
    }

    public List<GroupVoucher> getGroupVouchers() {
        return read(GROUP_VOUCHERS, GroupVoucher.class);
    }

    public List<ActivationCode> getActionCodes() {
        return read(ACTIVATION_CODES, ActivationCode.class);
    }

    /** Replaces the stored vouchers with the given ones. */
    public void saveVouchers(List<Voucher> vouchers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(VOUCHERS, null, null);
            for (Voucher voucher : vouchers) {
                write(db, VOUCHERS, voucher.getCouponCode(), voucher);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces the stored group vouchers with the given ones. */
    public void saveGroupVouchers(List<GroupVoucher> groupVouchers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(GROUP_VOUCHERS, null, null);
            for (GroupVoucher groupVoucher : groupVouchers) {
                write(db, GROUP_VOUCHERS, groupVoucher.getCode(), groupVoucher);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Merges codes into the store: a code already stored takes the newer value. */
    public void addActivationCodes(List<ActivationCode> activationCodes) {
        SQLiteDatabase db = getWritableDatabase();
        for (ActivationCode activationCode : activationCodes) {
            write(db, ACTIVATION_CODES, activationCode.getCode(), activationCode);
        }
    }

    /** Takes the vouchers with these coupon codes out of the store. */
    public void removeVouchers(List<String> couponCodes) {
        remove(VOUCHERS, couponCodes);
    }

    /** Takes the group vouchers with these codes out of the store. */
    public void removeGroupVouchers(List<String> codes) {
        remove(GROUP_VOUCHERS, codes);
    }

    /** Empties every table, as on log out. */
    public void deleteDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : new String[]{VOUCHERS, GROUP_VOUCHERS, ACTIVATION_CODES}) {
            db.delete(table, null, null);
        }
    }

    private void remove(String table, List<String> codes) {
        SQLiteDatabase db = getWritableDatabase();
        for (String code : codes) {
            db.delete(table, "code = ?", new String[]{code});
        }
    }

    private void write(SQLiteDatabase db, String table, String code, Object item) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("json", gson.toJson(item));
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private <T> List<T> read(String table, Class<T> type) {
        List<T> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"json"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                items.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return items;
    }
}
