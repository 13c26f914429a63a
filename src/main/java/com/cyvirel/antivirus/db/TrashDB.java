/*
 * Holds one process-wide SQLiteDatabase opened from a file path and reads the whole CACHE table
 * from it as Cache objects. init must run before getCacheAll, because getCacheAll uses the static
 * database directly.
 */
package com.cyvirel.antivirus.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyvirel.antivirus.entity.Cache;

import java.util.ArrayList;
import java.util.List;

public class TrashDB {
    private static SQLiteDatabase sqLiteDatabase;

    public static void init(String name, SQLiteDatabase.CursorFactory factory) {
        // Only the first call opens a database. Later calls keep the one already open, even when
        // they pass a different path.
        if (sqLiteDatabase == null) {
            sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(name, factory);
        }
    }

    public static List<Cache> getCacheAll() {
        Cursor cursor = null;
        List<Cache> list = new ArrayList<>();
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of
            // these columns. An empty table gives an empty list.
            cursor = sqLiteDatabase.rawQuery("select * from CACHE", null);
            while (cursor.moveToNext()) {

                Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String pkgname = cursor.getString(cursor.getColumnIndexOrThrow("pkgname"));
                String apkname = cursor.getString(cursor.getColumnIndexOrThrow("apkname"));
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                Integer advice = cursor.getInt(cursor.getColumnIndexOrThrow("advice"));
                Integer reg = cursor.getInt(cursor.getColumnIndexOrThrow("reg"));

                Cache cache = new Cache();
                cache.setId(id);
                cache.setPkgname(pkgname);
                cache.setApkname(apkname);
                cache.setType(type);
                cache.setPath(path);
                cache.setAdvice(advice);
                cache.setReg(reg);

                list.add(cache);

            }
        } finally {

            // The cursor is closed even when reading a row throws.
            if (cursor != null)
                cursor.close();
        }

        return list;
    }
}
