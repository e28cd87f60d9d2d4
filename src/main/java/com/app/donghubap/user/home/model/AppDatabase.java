package com.app.donghubap.user.home.model;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The local chat room store. Room builds the committed AppDatabase_Impl; one instance is shared
 * by the whole process.
 */
@Database(entities = {ChatRoomMessage.class}, version = 9)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract ChatRoomDao chatRoomDao();

    // Synchronized so concurrent first calls still build only one database.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the shared instance never holds on to an
            // activity passed in.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "chatroom_database").build();
        }
        return instance;
    }
}
