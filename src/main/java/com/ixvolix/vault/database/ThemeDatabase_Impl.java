/*
 * Sets up storage for one SQLite table, ThemeDataBaseModel, which holds an auto-numbered id plus a
 * contact name, contact number and theme path for each row. e builds an open helper whose
 * callbacks create or drop that table, record the database when it opens, and check the on-disk
 * columns against the four expected ones. The helper is then passed to the configuration's
 * factory. themeDao lazily builds one shared ThemeDao_Impl over this database, and h lists
 * ThemeDao with an empty class list.
 */
package com.ixvolix.vault.database;

import android.content.Context;

import dao.ThemeDao;
import dao.ThemeDao_Impl;

import h1.j_2;
import h1.p_2;
import h1.x_2;
import h1.y;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ThemeDatabase_Impl extends ThemeDatabase {

    /**
     * Volatile so that a thread reading it non-null outside the lock in themeDao sees a fully
     * built instance.
     */
    public volatile ThemeDao_Impl themeDaoInstance;

    @Override
    public final p_2 d() {
        HashMap<String, String> hashMap = new HashMap(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap(0);
        // Both maps are empty, so only the table name ThemeDataBaseModel goes into p_2.
        return new p_2(this, hashMap, hashMap2, "ThemeDataBaseModel");
    }

    @Override
    public final l1.c e(j_2 configuration) {
        y openHelper = new y(configuration, new y.a_2(1) {
            @Override
            public final void a(l1.b_2 db) {
                ((m1.a_2) db).A("CREATE TABLE IF NOT EXISTS `ThemeDataBaseModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contactName` TEXT NOT NULL, `contactNumber` TEXT NOT NULL, `themePath` TEXT NOT NULL)");
                m1.a_2 frameworkDb = (m1.a_2) db;
                frameworkDb.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps room_master_table at a single row
                // when this runs again. The stored string is the same first string passed to y
                // below.
                frameworkDb.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33dd3988f131cd52bc10a8aa51473a78')");
            }

            @Override
            public final void b(l1.b_2 db) {
                ((m1.a_2) db).A("DROP TABLE IF EXISTS `ThemeDataBaseModel`");
                List<x_2.b_2> list = ThemeDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(ThemeDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public final void c() {
                List<x_2.b_2> list = ThemeDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(ThemeDatabase_Impl.this.f.get(i));
                    }
                }
            }

            @Override
            public final void d(l1.b_2 db) {
                // The field a is set before l and the callbacks run, so they all work against the
                // newly opened database.
                ThemeDatabase_Impl.this.a = db;
                ThemeDatabase_Impl.this.l(db);
                List<x_2.b_2> list = ThemeDatabase_Impl.this.f;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ThemeDatabase_Impl.this.f.get(i).a(db);
                    }
                }
            }

            @Override
            public final void e() {

            }

            @Override
            public final void f(l1.b_2 db) {
                j1.c.a(db);
            }

            @Override
            public final y.b_2 g(l1.b_2 db) {
                HashMap hashMap = new HashMap(4);
                // Each column is marked non-null with true. Only id passes 1 as the fourth
                // argument, and it is also the only PRIMARY KEY column in the CREATE statement.
                hashMap.put("id", new j1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("contactName", new j1.d_2.a_2("contactName", "TEXT", true, 0, null, 1));
                hashMap.put("contactNumber", new j1.d_2.a_2("contactNumber", "TEXT", true, 0, null, 1));
                hashMap.put("themePath", new j1.d_2.a_2("themePath", "TEXT", true, 0, null, 1));
                j1.d_2 expected = new j1.d_2("ThemeDataBaseModel", hashMap, new HashSet(0), new HashSet(0));
                j1.d_2 existing = j1.d_2.a(db, "ThemeDataBaseModel");
                // Compare the expected table schema against the one found on disk
                if (expected.equals(existing)) {
                    return new y.b_2(true, null);
                }
                // On a mismatch the message shows both schemas. For example, if themePath were
                // missing on disk, Found would list three columns against four under Expected.
                return new y.b_2(false, "ThemeDataBaseModel(com.ixvolix.vault.di.ThemeDataBaseModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "33dd3988f131cd52bc10a8aa51473a78", "ede261a794014817b235831400498f3e");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws here before any helper is built.
        if (context != null) {
            return configuration.a.a(new l1.c.b_2(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List f() {
        // Returns an empty fixed-size list.
        return Arrays.asList(new i1.b_2[0]);
    }

    @Override
    public final Set<Class<? extends i1.a_2>> g() {
        // Returns a new, empty, mutable set on each call.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> h() {
        HashMap hashMap = new HashMap();
        hashMap.put(ThemeDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final ThemeDao themeDao() {
        ThemeDao_Impl instance;
        // Fast path that skips locking once the instance exists.
        if (this.themeDaoInstance != null) {
            return this.themeDaoInstance;
        }
        // Lazily create the DAO once, guarded by double-checked locking
        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check still
            // create only one instance.
            if (this.themeDaoInstance == null) {
                this.themeDaoInstance = new ThemeDao_Impl(this);
            }
            instance = this.themeDaoInstance;
        }
        return instance;
    }
}
