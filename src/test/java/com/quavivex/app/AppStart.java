/*
 * Drives the app by hand: start prepares the device and the first screen, then passes each input
 * line to run, which acts on the activity in current. After the first screen and after every
 * command, settle lets the app's threads and the main looper work, makes any activity the app
 * started the new current one, and prints the visible views through print; find maps id names to
 * views.
 */
package com.quavivex.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quavivex.app.activity.LoadActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README), not a test: Robolectric is the host. It does the host's part and no more: the app comes up
 * with App, Picasso's provider is set up as Android would, the device reports NFC (-Dnfc: on, off or none),
 * LoadActivity starts and the clock moves 2 s; each activity that the app opens is started, and the screen that
 * shows is printed. Then a user's actions are read from standard input, one a line:
 * type ID TEXT | click ID | go ID (the keyboard's Go key) | card UID-HEX (a card on the reader)
 * | button ok/cancel (of the dialog) | back | wait SECONDS | quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private Application app;
    /**
     * Commands act on this activity; settle replaces it whenever the app starts an activity of its
     * own.
     */
    private ActivityController<?> current;
    /**
     * The toast printed last, compared by identity so one toast is printed once although every
     * command reprints the screen.
     */
    private Toast shownToast;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.quavivex.app.com.squareup.picasso");
        // Any value but on and none, such as off, reports NFC present but switched off; none
        // leaves the feature unset.
        String nfc = System.getProperty("nfc", "on");
        if (!nfc.equals("none")) {
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfc.equals("on"));
        }
        current = Robolectric.buildActivity(LoadActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // The limit of 3 keeps the rest of the line whole, so "type name a b" gives word[2] =
            // "a b"; an empty line gives one empty word, which reaches the usage message.
            String[] word = line.trim().split("\\s+", 3);
            Activity activity = current.get();
            System.out.println("> " + line.trim());
            // An unknown id name, a missing argument or a bad number ends only this command;
            // settle still runs below.
            try {
                run(word, activity);
            } catch (RuntimeException e) {
                System.out.println("can't: " + e);
            }
            settle();
        }
    }

    private void run(String[] word, Activity activity) {
        switch (word[0]) {
            // Without text the field is set to the empty string, so "type ID" alone clears it.
            case "type":
                ((TextView) find(word[1])).setText(word.length > 2 ? word[2] : "");
                break;
            case "click":
                find(word[1]).performClick();
                break;
            case "go":
                ((TextView) find(word[1])).onEditorAction(EditorInfo.IME_ACTION_GO);
                break;
            case "card":
                // Two hex digits make one byte, so 04A1B2C3 gives four bytes and A1 parses to 161,
                // stored as the byte -95; an odd last digit is dropped by the halving.
                byte[] uid = new byte[word[1].length() / 2];
                for (int i = 0; i < uid.length; i++) {
                    uid[i] = (byte) Integer.parseInt(word[1].substring(2 * i, 2 * i + 2), 16);
                }
                current.newIntent(cardIntent(uid));
                break;
            // Any word but ok presses the negative button; the latest dialog must be an androidx
            // AlertDialog.
            case "button":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(word[1].equals("ok")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "wait":
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(word[1])));
                break;
            default:
                System.out.println("type ID TEXT | click ID | go ID | card HEX | button ok/cancel | back | wait S | quit");
        }
    }

    /** The intent that Android delivers when an NfcA card with this UID is read. */
    public static Intent cardIntent(byte[] uid) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        Tag tag = Tag.createMockTag(uid, new int[]{1}, new Bundle[]{nfcA}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private View find(String idName) {
        // getIdentifier gives 0 for a name that is no id resource; no view then matches, and the
        // cast or call in run fails.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return current.get().findViewById(id);
    }

    /** Lets the app's threads and the main looper run for a second, starts what it opened, then prints the screen. */
    private void settle() throws Exception {
        // Each round sleeps 100 ms of real time for the app's threads and then moves the looper
        // 100 ms, so replies they post to the main thread run; ten rounds make one second.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("opened outside the app: " + next.getAction());
            } else {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("opened: " + type.getSimpleName());
                // The new activity becomes current and settles in its turn; returning skips
                // printing the old screen, and the recursive call drains the intents still queued.
                current = Robolectric.buildActivity(type, next).setup();
                settle();
                return;
            }
        }
        Activity activity = current.get();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch prints
        // nothing.
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId()) + ": ";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView, buttons and fields included, prints one line: its text, its hint in
            // brackets when empty, six stars for a password, then any error; an empty one with no
            // hint prints nothing.
            if (text.length() > 0 || text.getHint() != null) {
                boolean hidden = text.getTransformationMethod() instanceof PasswordTransformationMethod;
                System.out.println(indent + name + (text.length() == 0 ? "(" + text.getHint() + ")"
                        : hidden ? "******" : text.getText())
                        + (text.getError() != null ? "  (error: " + text.getError() + ")" : ""));
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Only the drawable's class is shown, such as [BitmapDrawable]; an ImageView with no
            // drawable prints nothing, as it is no ViewGroup.
            System.out.println(indent + name + "[" + ((ImageView) view).getDrawable().getClass().getSimpleName() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
