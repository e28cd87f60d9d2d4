/*
 * Holds a status String and a list of ChatDeleteItem entries, each pairing an id with a chatId;
 * with only getters, the fields get values only from code that writes private fields directly,
 * such as a JSON parser.
 */
package com.app.donghubap.user.home.model;

import java.util.List;

public class ChatroomDeleteByIdResponse {
    private String status;
    private List<ChatDeleteItem> data;

    public List<ChatDeleteItem> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class ChatDeleteItem {
        private int id;
        private int chatId;

        public int getChatId() {
            return chatId;
        }

        public int getId() {
            return id;
        }
    }
}
