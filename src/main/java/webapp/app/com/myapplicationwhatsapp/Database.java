/*
 * SQLite storage for one table, Titles, where each row ties a conversation title to a stored reply
 * time (Reply) and a custom reply message (ReplyMsg). Readers use select * and read columns by
 * position, so they depend on the column order in onCreate. Lookups by title walk every matching
 * row and keep the last one. The database version comes from the caller, and onUpgrade throws away
 * all rows when it rises. insertItem closes the connection it used; the update methods leave it
 * open.
 */
package webapp.app.com.myapplicationwhatsapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {
    //region Values
    private static final int DATABASE_VERSION = 1;
    //endregion

    //region C'tor
    public Database(Context context, int version) {
        // The file is named "data". If the caller passes a version higher than the stored one,
        // onUpgrade runs on first open.
        super(context, "data", null, version);
    }

    //endregion

    //region Methods

    String getReplyMsgByTitle(String title){
        SQLiteDatabase db = getReadableDatabase();
        // If no row matches, ans stays null. If two rows share a title, the loop overwrites ans
        // and the later row's message is returned.
        Cursor cursor = db.rawQuery("select * from Titles where Title= ?", new String[]{title});
        String ans = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
              // Index 3 is ReplyMsg, following the order ID, Title, Reply, ReplyMsg in onCreate.
              ans  = cursor.getString(3);

            }while(cursor.moveToNext());
            cursor.close();
        }else{
            cursor.close();
        }
        return ans;
    }
    ArrayList<Item> getAllEntries() {
        ArrayList<Item> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Titles", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Indices 0 to 3 map to ID, Title, Reply and ReplyMsg. An empty table returns an
                // empty list.
                list.add(new Item(cursor.getInt(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3)));
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return list;
    }

    void insertItem(Item item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The Title column is filled from item.title. item.rowId is not used because ID
        // autoincrements.
        values.put("Title", item.title);
        values.put("Reply", item.replyTime);
        values.put("ReplyMsg", item.replyMessage);
        db.insert("Titles", null, values);
        db.close();
    }
    /**
     * Only the Reply column changes. The return value is the number of rows updated, so 0 means no
     * row has that ID. A null rowId becomes the string "null" and matches nothing.
     */
    long updateReply(Item item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Reply", item.replyTime);

        // updating row
        return db.update("Titles", values, "ID" + " = ?",
                new String[] { String.valueOf(item.rowId) });
    }
    /**
     * Returns null when the title is absent. With duplicate titles, the ID of the last row read is
     * returned.
     */
    Integer getIdByTitle(String title) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Titles where Title= ?", new String[]{title});
        Integer id = null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return id;
    }
    /**
     * A missing title returns 0, the same value as a row whose stored Reply is 0.
     */
    long getReplyTimeByTitle(String title) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Titles where Title= ?", new String[]{title});
        long replyTime = 0;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                replyTime = cursor.getLong(2);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }
        return replyTime;
    }
    public ArrayList<String> getStrings() {
        ArrayList<String> list = new ArrayList<String>();


        SQLiteDatabase db = getReadableDatabase();
        String col = "Title";


        // Only the Title column is selected, which is why the loop reads index 0.
        Cursor cursor = db.rawQuery(String.format("select %s from Titles", col), null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the positional indices used by every select * reader above.
        db.execSQL("create table Titles(ID integer primary key autoincrement, Title text, Reply long, ReplyMsg text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table, so all saved titles and messages are lost.
        if (newVersion > oldVersion) {
            db.execSQL("Drop table if exists Titles");
            onCreate(db);
        }
    }
    /**
     * Changes only ReplyMsg for the row whose ID equals rowId. The count of updated rows is
     * discarded.
     */
    public void updateWhatTitleReplyMsg(Item item){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ReplyMsg", item.replyMessage);

        db.update("Titles", values, "ID" + " = ?",
                new String[] { String.valueOf(item.rowId) });
    }
    //endregion
}
