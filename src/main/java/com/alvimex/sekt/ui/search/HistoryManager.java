/*
 * Keeps recent search terms, newest first and at most 30, as a JSON array of strings in one
 * shared-preferences entry reached through SPUtil. Each change reads the whole stored list with
 * getList, edits it in memory and writes it back through saveHistory. No list is cached between
 * calls, so every caller sees what was last stored. delete also posts the updated list on the
 * default EventBus.
 */
package com.alvimex.sekt.ui.search;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.alvimex.sekt.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryManager {
    private final static String KEY_MHH_SEARCH_HISTORY_LIST = "KEY_MHH_SEARCH_HISTORY_LIST";
    private static final Object lock = new Object();
    private static HistoryManager instance;
    /**
     * After add, entries past this count are cut from the end, which holds the oldest terms.
     */
    private static final int MAX_COUNT = 30;

    private HistoryManager() {
    }

    /**
     * Creates the single instance on the first call, checking again inside the lock so that two
     * threads racing on that call do not both construct one.
     */
    public static HistoryManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HistoryManager();
                }
            }
        }
        return instance;
    }

    public void add(String title,Context context) {
        List<String> list = getList(context);
        // Removing before inserting at 0 moves a repeated term to the front instead of storing it
        // twice: [b, a] plus "a" gives [a, b].
        if (list.contains(title)) {
            list.remove(title);
        }
        list.add(0, title);
        // With 31 entries after the insert, only the first 30 are kept.
        if (list.size() > MAX_COUNT) {
            list = list.subList(0, MAX_COUNT);
        }
        saveHistory(list,context);
    }

    public void delete(String title,Context context) {
        List<String> list = getList(context);
        if (list.contains(title)) {
            list.remove(title);
        }
        saveHistory(list,context);
        EventBus.getDefault().post(list);
    }

    public void clearAll(Context context) {
        SPUtil.getInstance(context).putString(KEY_MHH_SEARCH_HISTORY_LIST, "[]");
    }

    private void saveHistory(List<String> list,Context context) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        SPUtil.getInstance(context).putString(KEY_MHH_SEARCH_HISTORY_LIST, jsonStr);
    }

    public List<String> getList(Context context) {
        // A missing key falls back to "[]", so a fresh install gets an empty list rather than
        // null.
        String json = SPUtil.getInstance(context).getString(KEY_MHH_SEARCH_HISTORY_LIST, "[]");
        Gson gson = new Gson();
        // The type is built as ArrayList<String>, so Gson returns a mutable list that add and
        // delete can change in place.
        return gson.fromJson(json, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, String.class));
    }
}
