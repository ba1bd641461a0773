package com.teldevo.barandeh;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local tables, one row each: mSound (game, voice: "true"/"false"), mInstall (set once
 * the first install is reported), mLogin (the session token) and mNumber (the phone number that
 * logged in on this device).
 */
public class DatabaseClass extends SQLiteOpenHelper {

    public DatabaseClass(Context context) {
        super(context, "MyDB.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS mSound(game TEXT, voice TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mInstall(c TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mLogin(token TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mNumber(phone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void CreateDB() {
        onCreate(getWritableDatabase());
    }

    public Cursor ReadDB(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void WriteDB(String sql) {
        getWritableDatabase().execSQL(sql);
    }
}
