/*
 * Runs MainActivity interactively under Robolectric. main hands this class to JUnit and exits with
 * 0 on success or 1 otherwise. The single test starts the activity and any service it asked for,
 * then loops until input ends. Each pass idles the main looper, prints the dialogs not printed
 * yet, and waits up to 100 ms for a line that a reader thread copied from standard input into a
 * queue.
 */
package com.torvono.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test: does the host's part under Robolectric as a device would. Starts
 * MainActivity and the service it asks for, prints the log and each dialog as it appears, and
 * reads standard input: a key name such as BACK presses that key, a button label clicks it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * A marker the reader thread queues after the last line. Each input line is trimmed, which
     * removes a newline, so no typed line can equal it.
     */
    private static final String END = "\n";

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Sends each android.util.Log line to the console as it is written.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records services that are asked for, so the recorded intent is used
        // here to create SdkExternalService and start it once, with start id 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(SdkExternalService.class, service).create().startCommand(0, 1);
        }
        BlockingQueue<String> input = new LinkedBlockingQueue<String>();
        // Reading System.in blocks, so it runs on its own thread while the main loop keeps idling
        // the looper between lines.
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().map(String::trim).forEach(input::add);
            input.add(END);
        }).start();

        for (int printed = 0; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // printed counts the dialogs already written to the console, so each dialog is printed
            // once even as the list grows.
            for (; printed < dialogs.size(); printed++) {
                Dialog dialog = dialogs.get(printed);
                System.out.println("[dialog] " + shadowOf((AlertDialog) dialog).getMessage()
                        + buttons(dialog).map(b -> " [" + b.getText() + "]").collect(Collectors.joining()));
            }
            String line = input.poll(100, TimeUnit.MILLISECONDS);
            // A timeout or a blank line just starts the next pass, so new dialogs still get
            // printed.
            if (line == null || line.isEmpty()) {
                continue;
            } else if (line.equals(END)) {
                return;
            }
            // For example BACK becomes KEYCODE_BACK; a name that maps to no key gives
            // KEYCODE_UNKNOWN.
            int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + line);
            // Only showing dialogs count. When several buttons match, reduce keeps the last one,
            // the button of the newest dialog, so with two Close buttons the top one is clicked.
            Button button = dialogs.stream().filter(Dialog::isShowing).flatMap(Launcher::buttons)
                    .filter(b -> line.contentEquals(b.getText())).reduce((older, newer) -> newer).orElse(null);
            // A key name wins over a button with the same label.
            if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                // Sends down and then up, as a real key press does.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            } else if (button != null) {
                button.performClick();
            } else {
                System.out.println("unknown: " + line);
            }
        }
    }

    private static Stream<Button> buttons(Dialog dialog) {
        // An AlertDialog has all three buttons but hides the unused ones, so only visible buttons
        // are listed or can be matched.
        return IntStream.of(Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL)
                .mapToObj(((AlertDialog) dialog)::getButton).filter(b -> b.getVisibility() == View.VISIBLE);
    }
}
