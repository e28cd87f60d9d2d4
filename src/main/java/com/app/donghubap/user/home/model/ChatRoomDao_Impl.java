/*
 * Stores chat room messages in the Room table chatroom_messages and reads them back. Each method
 * runs one SQL statement through DBUtil.performBlocking on a connection from the shared database,
 * binds its parameters, steps it and closes it in a finally block. Writes (insertAll and the three
 * deletes) pass read-only false and in-transaction true, while reads pass read-only true and no
 * transaction. Inserts go through one adapter built in the constructor, whose bind order must
 * match the column list in its SQL. Reads build a new ChatRoomMessage per row by finding columns
 * by name, turning SQL NULL into null Strings and the integer flag into a boolean.
 */
package com.app.donghubap.user.home.model;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatRoomDao_Impl implements ChatRoomDao {
  // Database whose connections every query and write in this class uses; set once in the
  // constructor.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertAll; it supplies the INSERT OR REPLACE
  // statement and binds one message into it per row.
  private final EntityInsertAdapter<ChatRoomMessage> __insertAdapterOfChatRoomMessage;

  public ChatRoomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfChatRoomMessage = new EntityInsertAdapter<ChatRoomMessage>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ChatRoomMessage entity) {
        // Positions 1 to 9 follow the column list in createQuery; reordering either side without
        // the other would store values in the wrong columns. The id is bound as a number even when
        // 0, and the SQL's nullif turns that 0 into NULL.
        statement.bindLong(1, entity.getId());
        // Each nullable String field is bound as SQL NULL when null, since bindText takes a
        // non-null value.
        if (entity.getUser_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUser_id());
        }
        if (entity.getUser_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getUser_name());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getMessage());
        }
        if (entity.getImage_url() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getImage_url());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getTimestamp());
        }
        // The boolean is stored as 1 or 0; the readers below map any nonzero value back to true.
        final int _tmp = entity.isSentByUser() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.getProfil_url() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getProfil_url());
        }
        if (entity.getUser_tipe() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getUser_tipe());
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a message whose id already exists overwrites that row: inserting id 7
        // twice leaves one row holding the second message's values. nullif(?, 0) turns an id of 0
        // into NULL, which lets SQLite choose the key when id is an integer primary key.
        return "INSERT OR REPLACE INTO `chatroom_messages` (`id`,`user_id`,`user_name`,`message`,`image_url`,`timestamp`,`sentByUser`,`profil_url`,`user_tipe`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }
    };
  }

  // Returns an empty list because every column maps directly to an int, boolean or String, so no
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllMessages() {
    // The arguments false, true ask for a writable connection inside a transaction; the DELETE has
    // no WHERE clause, so every row in the table is removed.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM chatroom_messages";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step runs the DELETE; it yields no rows, so the value step returns is ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // Returns null because this void method has nothing to pass back through performBlocking.
      return null;
    });
  }

  @Override
  public void deleteById(final int messageId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM chatroom_messages WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Deleting an id that does not exist changes nothing and raises no error.
        _stmt.bindLong(_argIndex, messageId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteChatByIds(final List<Integer> ids) {
    // The SQL is built before entering the database block because the number of placeholders
    // depends on the list: ids [3, 5, 9] give DELETE FROM chatroom_messages WHERE id IN (?,?,?).
    final StringBuilder _sb = new StringBuilder();
    _sb.append("DELETE FROM chatroom_messages WHERE id IN (");
    // A null list still gets one placeholder, which is later bound to NULL; since id IN (NULL)
    // matches no row, nothing is deleted.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Arguments are bound in list order starting at index 1, one per placeholder. A null
          // element binds NULL and so matches nothing, and a duplicate only repeats a value in the
          // IN list.
          for (Integer _item : ids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // All matching rows are removed by this one statement inside one transaction.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<Integer> getAllChatIds() {
    // The arguments true, false ask for a read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT id FROM chatroom_messages";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<Integer> _result = new ArrayList<Integer>();
        // step returns true once per row and false after the last, so an empty table yields an
        // empty list rather than null.
        while (_stmt.step()) {
          final Integer _item;
          // A NULL id becomes a null Integer in the list; any other value is read as a long and
          // narrowed to int.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = (int) (_stmt.getLong(0));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ChatRoomMessage> getAllMessages() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Timestamps are written with bindText, so unless the column's affinity converts them, rows
      // are ordered by string comparison; SQLite puts NULL values first in ascending order.
      final String _sql = "SELECT * FROM chatroom_messages ORDER BY timestamp ASC";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
        // throws if the result lacks a column instead of reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_name");
        final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSentByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sentByUser");
        final int _columnIndexOfProfilUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profil_url");
        final int _columnIndexOfUserTipe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_tipe");
        final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>();
        while (_stmt.step()) {
          final ChatRoomMessage _item;
          _item = new ChatRoomMessage();
          final int _tmpId;
          // id is read without a NULL check, so a NULL here would come back as 0.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUser_id(_tmpUser_id);
          final String _tmpUser_name;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUser_name = null;
          } else {
            _tmpUser_name = _stmt.getText(_columnIndexOfUserName);
          }
          _item.setUser_name(_tmpUser_name);
          final String _tmpMessage;
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage);
          }
          _item.setMessage(_tmpMessage);
          final String _tmpImage_url;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImage_url = null;
          } else {
            _tmpImage_url = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item.setImage_url(_tmpImage_url);
          final String _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp);
          }
          _item.setTimestamp(_tmpTimestamp);
          final boolean _tmpSentByUser;
          final int _tmp;
          // sentByUser is also read without a NULL check: a stored 1 gives true, 0 gives false,
          // and any other nonzero value also gives true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfSentByUser));
          _tmpSentByUser = _tmp != 0;
          _item.setSentByUser(_tmpSentByUser);
          final String _tmpProfil_url;
          if (_stmt.isNull(_columnIndexOfProfilUrl)) {
            _tmpProfil_url = null;
          } else {
            _tmpProfil_url = _stmt.getText(_columnIndexOfProfilUrl);
          }
          _item.setProfil_url(_tmpProfil_url);
          final String _tmpUser_tipe;
          if (_stmt.isNull(_columnIndexOfUserTipe)) {
            _tmpUser_tipe = null;
          } else {
            _tmpUser_tipe = _stmt.getText(_columnIndexOfUserTipe);
          }
          _item.setUser_tipe(_tmpUser_tipe);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public ChatRoomMessage getMessageById(final int messageId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // LIMIT 1 stops after the first match; the id is bound before the first step runs the query.
      final String _sql = "SELECT * FROM chatroom_messages WHERE id = ? LIMIT 1";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_name");
        final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSentByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sentByUser");
        final int _columnIndexOfProfilUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profil_url");
        final int _columnIndexOfUserTipe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_tipe");
        final ChatRoomMessage _result;
        // If no row has this id, step returns false and the method returns null, so callers must
        // check for null.
        if (_stmt.step()) {
          _result = new ChatRoomMessage();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _result.setId(_tmpId);
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          _result.setUser_id(_tmpUser_id);
          final String _tmpUser_name;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUser_name = null;
          } else {
            _tmpUser_name = _stmt.getText(_columnIndexOfUserName);
          }
          _result.setUser_name(_tmpUser_name);
          final String _tmpMessage;
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage);
          }
          _result.setMessage(_tmpMessage);
          final String _tmpImage_url;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImage_url = null;
          } else {
            _tmpImage_url = _stmt.getText(_columnIndexOfImageUrl);
          }
          _result.setImage_url(_tmpImage_url);
          final String _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp);
          }
          _result.setTimestamp(_tmpTimestamp);
          final boolean _tmpSentByUser;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSentByUser));
          _tmpSentByUser = _tmp != 0;
          _result.setSentByUser(_tmpSentByUser);
          final String _tmpProfil_url;
          if (_stmt.isNull(_columnIndexOfProfilUrl)) {
            _tmpProfil_url = null;
          } else {
            _tmpProfil_url = _stmt.getText(_columnIndexOfProfilUrl);
          }
          _result.setProfil_url(_tmpProfil_url);
          final String _tmpUser_tipe;
          if (_stmt.isNull(_columnIndexOfUserTipe)) {
            _tmpUser_tipe = null;
          } else {
            _tmpUser_tipe = _stmt.getText(_columnIndexOfUserTipe);
          }
          _result.setUser_tipe(_tmpUser_tipe);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<ChatRoomMessage> getRecentMessages() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Gives the 50 rows with the largest ids, the oldest of them first.
      final String _sql = "SELECT * FROM (SELECT * FROM chatroom_messages ORDER BY id DESC LIMIT 50) ORDER BY id ASC";
      // With 120 rows whose ids run from 1 to 120, the inner query keeps ids 120 down to 71 and
      // the outer one returns 71 through 120. With fewer than 50 rows, all of them are returned.
      // The order follows id, not timestamp.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_name");
        final int _columnIndexOfMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "message");
        final int _columnIndexOfImageUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "image_url");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSentByUser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sentByUser");
        final int _columnIndexOfProfilUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "profil_url");
        final int _columnIndexOfUserTipe = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_tipe");
        final List<ChatRoomMessage> _result = new ArrayList<ChatRoomMessage>();
        while (_stmt.step()) {
          final ChatRoomMessage _item;
          _item = new ChatRoomMessage();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          _item.setUser_id(_tmpUser_id);
          final String _tmpUser_name;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUser_name = null;
          } else {
            _tmpUser_name = _stmt.getText(_columnIndexOfUserName);
          }
          _item.setUser_name(_tmpUser_name);
          final String _tmpMessage;
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null;
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage);
          }
          _item.setMessage(_tmpMessage);
          final String _tmpImage_url;
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImage_url = null;
          } else {
            _tmpImage_url = _stmt.getText(_columnIndexOfImageUrl);
          }
          _item.setImage_url(_tmpImage_url);
          final String _tmpTimestamp;
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null;
          } else {
            _tmpTimestamp = _stmt.getText(_columnIndexOfTimestamp);
          }
          _item.setTimestamp(_tmpTimestamp);
          final boolean _tmpSentByUser;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSentByUser));
          _tmpSentByUser = _tmp != 0;
          _item.setSentByUser(_tmpSentByUser);
          final String _tmpProfil_url;
          if (_stmt.isNull(_columnIndexOfProfilUrl)) {
            _tmpProfil_url = null;
          } else {
            _tmpProfil_url = _stmt.getText(_columnIndexOfProfilUrl);
          }
          _item.setProfil_url(_tmpProfil_url);
          final String _tmpUser_tipe;
          if (_stmt.isNull(_columnIndexOfUserTipe)) {
            _tmpUser_tipe = null;
          } else {
            _tmpUser_tipe = _stmt.getText(_columnIndexOfUserTipe);
          }
          _item.setUser_tipe(_tmpUser_tipe);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertAll(final List<ChatRoomMessage> chatRoomMessages) {
    // All messages are written inside one transaction, so if binding or inserting any of them
    // throws, the transaction is rolled back and none of the batch is kept.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter runs its statement once per element, in list order.
      __insertAdapterOfChatRoomMessage.insert(_connection, chatRoomMessages);
      return null;
    });
  }
}
