/*
 * Test helpers that read observable results: dialog texts from Robolectric's list of shown
 * dialogs, stored events from the ua.db database, and the callbacks recorded by Heard. Heard
 * implements both listener interfaces, so one object can be passed to the interstitial calls and
 * to the video calls.
 */
package com.torvono.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.TimeOutListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** For the tests: what a player sees, what an ad listener hears and what Umeng stored. */
public final class Seen {

    /** The texts of the dialogs shown so far, oldest first. */
    public static List<String> dialogs() {
        // Each shown dialog is cast to AlertDialog; a dialog of any other kind would throw a
        // ClassCastException here.
        return ShadowDialog.getShownDialogs().stream()
                .map(d -> shadowOf((AlertDialog) d).getMessage().toString()).collect(Collectors.toList());
    }

    public static SQLiteDatabase store() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("ua.db").getPath();
        // Opens a new read-only connection on each call, and the caller must close it; events does
        // this with try-with-resources.
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
    }

    /** Umeng's stored events as "id code msg", once count are there: its own thread writes them. */
    public static List<String> events(int count) throws Exception {
        List<String> events = new ArrayList<String>();
        // Polls every 100 ms for at most 100 tries, about ten seconds. It rereads the whole table
        // each time, so the list never mixes two reads. If count rows never arrive, the shorter
        // list is returned and the caller's assert fails.
        for (int tries = 0; tries < 100 && events.size() < count; tries++) {
            Thread.sleep(100);
            events.clear();
            // Each __s value is a JSON object; its id, code and msg fields are joined into one
            // line.
            try (SQLiteDatabase db = store(); Cursor rows = db.rawQuery("SELECT __s FROM __et ORDER BY id", null)) {
                while (rows.moveToNext()) {
                    JSONObject event = new JSONObject(rows.getString(0));
                    events.add(event.getString("id") + " " + event.getString("code") + " " + event.getString("msg"));
                }
            } catch (SQLiteException notYetWritten) {
                events.clear();
            }
        }
        return events;
    }

    public static class Heard implements TimeOutListener, CallBackListener {
        /**
         * Entries in the order the callbacks arrived; tests compare this list directly.
         */
        public final List<String> heard = new ArrayList<String>();

        public void onSuccess(String bid) { heard.add("success"); }
        public void onFailed(int code) { heard.add("failed " + code); }
        public void onClick(int type) { heard.add("click " + type); }
        public void onReady() { heard.add("ready"); }
    }
}
