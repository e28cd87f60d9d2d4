/*
 * Room database implementation with a single table, chatroom_messages, whose rows map to
 * ChatRoomMessage. createOpenDelegate tells Room how to create, drop, prepare for migration and
 * validate that table at schema version 9. createInvalidationTracker registers the same table so
 * observers learn of writes to it. chatRoomDao lazily builds one shared DAO over it. No migrations
 * or auto-migration specs are supplied, so upgrades from older versions depend on how the database
 * builder is configured.
 */
package com.app.donghubap.user.home.model;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so that the double-checked locking in chatRoomDao publishes a fully
   * built instance to other threads.
   */
  private volatile ChatRoomDao _chatRoomDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // 9 is the schema version. The first string equals the identity value that createAllTables
    // writes into room_master_table, and Room compares the two on open to detect a schema that
    // does not match.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(9, "5d9a9b81266e2c771ed135c666817c6e", "afc2740e1957e4564dd7e5a74707666f") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // These column names, types and NOT NULL flags must stay identical to the expectations
        // built in onValidateSchema, or opening fails validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `chatroom_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_name` TEXT, `message` TEXT, `image_url` TEXT, `timestamp` TEXT, `sentByUser` INTEGER NOT NULL, `profil_url` TEXT, `user_tipe` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keeping a fixed id of 42 with INSERT OR REPLACE leaves exactly one identity row, however
        // often this runs.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d9a9b81266e2c771ed135c666817c6e')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped, so room_master_table survives a destructive rebuild
        // and is rewritten by createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `chatroom_messages`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on every open so that invalidation works before the first query.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes FTS sync triggers before a migration. With no FTS tables in this schema, it
        // finds none to remove.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Builds the expected shape of the table: nine columns, with id as the only primary-key
        // column (position 1), and id and sentByUser as the only not-null columns.
        final Map<String, TableInfo.Column> _columnsChatroomMessages = new HashMap<String, TableInfo.Column>(9);
        _columnsChatroomMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("sentByUser", new TableInfo.Column("sentByUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("profil_url", new TableInfo.Column("profil_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatroomMessages.put("user_tipe", new TableInfo.Column("user_tipe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysChatroomMessages = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesChatroomMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatroomMessages = new TableInfo("chatroom_messages", _columnsChatroomMessages, _foreignKeysChatroomMessages, _indicesChatroomMessages);
        // Reads the table as it exists on disk. A mismatch returns a failure carrying both
        // descriptions, and Room then refuses to open the database.
        final TableInfo _existingChatroomMessages = TableInfo.read(connection, "chatroom_messages");
        if (!_infoChatroomMessages.equals(_existingChatroomMessages)) {
          return new RoomOpenDelegate.ValidationResult(false, "chatroom_messages(com.app.donghubap.user.home.model.ChatRoomMessage).\n"
                  + " Expected:\n" + _infoChatroomMessages + "\n"
                  + " Found:\n" + _existingChatroomMessages);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only chatroom_messages is observed, since the database has no shadow tables or views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "chatroom_messages");
  }

  @Override
  public void clearAllTables() {
    // Passes false because the table declares no foreign keys, so no constraint handling is needed
    // while the table is emptied.
    super.performClear(false, "chatroom_messages");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports the converters the DAO needs, as listed by ChatRoomDao_Impl, so Room can check that
    // they were provided.
    _typeConvertersMap.put(ChatRoomDao.class, ChatRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty, since the database declares no auto-migrations.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatRoomDao chatRoomDao() {
    // After the first creation this check returns without locking; the synchronized recheck
    // ensures that concurrent first calls create only one instance.
    if (_chatRoomDao != null) {
      return _chatRoomDao;
    } else {
      synchronized(this) {
        if(_chatRoomDao == null) {
          _chatRoomDao = new ChatRoomDao_Impl(this);
        }
        return _chatRoomDao;
      }
    }
  }
}
