/*
 * Room access interface for the chatroom_messages table. It offers bulk insert, lookup by id, the
 * newest fifty or all messages in ascending id order, and deletion by a single id, of everything,
 * or of every row outside a kept set of ids.
 */
package com.app.donghubap.user.home.model;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ChatRoomDao {

    /**
     * Rows whose primary key already exists are overwritten, so reinserting a fetched batch
     * updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChatRoomMessage> messages);

    @Query("SELECT * FROM chatroom_messages WHERE id = :id")
    ChatRoomMessage getMessageById(int id);

    /**
     * The 50 newest rows (the largest ids), in ascending id order.
     */
    @Query("SELECT * FROM (SELECT * FROM chatroom_messages ORDER BY id DESC LIMIT 50) ORDER BY id ASC")
    List<ChatRoomMessage> getRecentMessages();

    @Query("SELECT * FROM chatroom_messages ORDER BY id ASC")
    List<ChatRoomMessage> getAllMessages();

    @Query("DELETE FROM chatroom_messages")
    void deleteAllMessages();

    @Query("SELECT id FROM chatroom_messages")
    List<Integer> getAllChatIds();

    /**
     * The given ids are the rows to keep; every other row is deleted.
     */
    @Query("DELETE FROM chatroom_messages WHERE id NOT IN (:ids)")
    void deleteChatByIds(List<Integer> ids);

    @Query("DELETE FROM chatroom_messages WHERE id = :id")
    void deleteById(int id);
}
