package com.obratia.animalsounds.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obratia.animalsounds.ItemAnimals;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/** The app's database of sounds, made on the first start from assets/animals.sql. */
public class AnimalController {
    private static final String DATABASE_NAME = "animals.db";
    private final Context context;

    public AnimalController(Context context) {
        this.context = context;
    }

    /** Makes the database when it is not there yet; tells whether it was there. */
    public boolean isCreatedDatabase() throws IOException {
        // Only the file's existence decides, so the script runs only on a call that finds no file.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            return true;
        }
        InputStream sql = context.getAssets().open("animals.sql");
        SQLiteDatabase db = open();
        // Statements are split at every ';', so the script can hold no ';' inside a string or a
        // trigger body.
        try (Scanner scanner = new Scanner(sql, "UTF-8").useDelimiter(";")) {
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } finally {
            // The database is closed even when a statement fails. An IOException from opening the
            // asset comes before the database is opened.
            db.close();
        }
        // false means this call has just made the database.
        return false;
    }

    /** The items of a type: 0 animals, 1 birds, 2 wild birds, 3 insects, 4 nature. */
    public ArrayList<ItemAnimals> getAnimalsId(int type) {
        ArrayList<ItemAnimals> list = new ArrayList<>();
        SQLiteDatabase db = open();
        // ORDER BY id gives a stable order, which the list rows and their ticks follow.
        Cursor cursor = db.rawQuery("SELECT id, name, type, flag FROM animals WHERE type = ? ORDER BY id",
                new String[]{String.valueOf(type)});
        while (cursor.moveToNext()) {
            list.add(new ItemAnimals(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3) == 1));
        }
        cursor.close();
        db.close();
        return list;
    }

    /** Stores the item with its flag, the tick that makes it one of the notified sounds. */
    public void insert(ItemAnimals item, boolean flag) {
        SQLiteDatabase db = open();
        // Name and type are written from the item as well, not only the flag.
        db.execSQL("INSERT OR REPLACE INTO animals (id, name, type, flag) VALUES (?, ?, ?, ?)",
                new Object[]{item.id, item.getAnimalsName(), item.type, flag ? 1 : 0});
        db.close();
    }

    private SQLiteDatabase open() {
        return context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }
}
