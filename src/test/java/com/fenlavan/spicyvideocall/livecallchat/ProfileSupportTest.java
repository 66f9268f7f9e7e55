/*
 * Robolectric tests of screens reached from Home: the support chat, profile editing, the FAQ and a
 * few small screens. fromHome reaches Home in one of two ways. It either signs Maya in through the
 * Google result, as a phone's user does, or starts directly as user "1" with startAppAs. It then
 * clicks one Home view and returns the screen that opens. maya() and messages() read the backend's
 * state, so tests can check what each screen sent.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Chat_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Customer_srv_Chat_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Demo_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.EditProfile_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.FAQ_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.adapters.HelpAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import host.Host;

public class ProfileSupportTest extends AppTest {

    /** Opens the Home item with this id; Maya ("1") signs in with Google as a phone's user does when signIn. */
    private static Activity fromHome(int item, boolean signIn) throws Exception {
        // Profile tests use the sign-in branch so that AppPrefs holds Maya's name and birth date
        // from the server's login answer; the chat test starts directly as user "1".
        Activity home;
        if (signIn) {
            Activity login = startApp();
            login.findViewById(R.id.btnGoogle).performClick();
            ShadowActivity screen = shadowOf(login);
            // The result Intent carries the same Google id, name and email as LoginRegisterTest's
            // maya(), which the backend maps to user "1".
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putExtra("id", "104857600000000000001").putExtra("name", "Maya").putExtra("email", "maya@example.com"));
            home = Host.next(20000);
        } else {
            home = startAppAs("1");
        }
        // The item is a view on Home: tv_name1 opens profile editing and rl_customer_service opens
        // the support chat.
        home.findViewById(item).performClick();
        return Host.next(20000);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> maya() {
        // User "1" in the backend's users map. The cast is unchecked because state values come
        // back untyped.
        return (Map<String, Object>) ((Map<String, Object>) BackendServer.state("users")).get("1");
    }

    private static List<?> messages() {
        // The backend's list of support messages: each successful send adds the question and its
        // reply.
        return (List<?>) BackendServer.state("messages");
    }

    @Test
    public void supportChatSendsAndShowsUserAndReplyRows() throws Exception {
        Activity chat = fromHome(R.id.rl_customer_service, false);
        RecyclerView list = chat.findViewById(R.id.rv_help_list);
        // The adapter is set after the screen loads its history, which starts empty for this user.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        assertEquals(0, list.getAdapter().getItemCount());

        ((TextView) chat.findViewById(R.id.edt_help_text)).setText("Where are my coins?");
        chat.findViewById(R.id.ibSendHelp).performClick();
        // One send yields two rows, the user's question and the server's reply. The backend list
        // holds the same 2 entries.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(2, messages().size());
        // The input is cleared after a successful send.
        assertEquals("", text(chat, R.id.edt_help_text));
        // Row 0 holds the question and row 1 the reply.
        View asked = list.getChildAt(0), reply = list.getChildAt(1);
        assertEquals("Where are my coins?", ((TextView) asked.findViewById(R.id.tvUserMsg)).getText().toString());
        // Each row shows only its own side's text view, and the other side's view is GONE.
        assertEquals(View.VISIBLE, asked.findViewById(R.id.tvUserMsg).getVisibility());
        assertEquals(View.GONE, asked.findViewById(R.id.tvReplay).getVisibility());
        assertEquals("Thanks Maya, we got your message and will answer soon.",
                ((TextView) reply.findViewById(R.id.tvReplay)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.tvReplay).getVisibility());
        assertEquals(View.GONE, reply.findViewById(R.id.tvUserMsg).getVisibility());
        // rows swap their messages when reused: each shows its own side's avatar again
        HelpAdapter adapter = (HelpAdapter) list.getAdapter();
        // Rebinding crosswise puts the question on the reply's row and the reply on the question's
        // row. The asserts then check that each row shows the avatar for its new message.
        adapter.onBindViewHolder((HelpAdapter.HelpViewHolder) list.getChildViewHolder(reply), 0);
        adapter.onBindViewHolder((HelpAdapter.HelpViewHolder) list.getChildViewHolder(asked), 1);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.user1).getVisibility());
        assertEquals(View.VISIBLE, asked.findViewById(R.id.user2).getVisibility());
    }

    @Test
    public void emptyOrBlankMessageIsRefused() throws Exception {
        startAppAs("1");
        Activity chat = open(Customer_srv_Chat_SvcG_Activity.class);
        // An empty field is refused by the screen itself, so the toast is there at once without
        // waitFor.
        chat.findViewById(R.id.ibSendHelp).performClick();
        assertEquals("Please type your question", ShadowToast.getTextOfLatestToast());
        // blank text passes the screen's check; the server refuses it and the screen shows its message
        ((TextView) chat.findViewById(R.id.edt_help_text)).setText("   ");
        chat.findViewById(R.id.ibSendHelp).performClick();
        // Two toasts in all: the screen's first one and the server's refusal of the blank text.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("Please type your question", ShadowToast.getTextOfLatestToast());
        // Neither attempt stored a message.
        assertTrue(messages().isEmpty());
    }

    @Test
    public void editProfileSavesNameAndPickedBirthDate() throws Exception {
        Activity edit = fromHome(R.id.tv_name1, true);
        assertEquals("Maya", text(edit, R.id.et_nickname));
        // The birth date shown is Maya's stored timestamp, formatted as year-month-day.
        assertEquals("1999-03-14", text(edit, R.id.txtBithDate));

        ((TextView) edit.findViewById(R.id.et_nickname)).setText("Maya Rose");
        edit.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 11 is December, and the field must show "1990-12-31".
        picker.updateDate(1990, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is filled after the dialog's click is handled, hence the wait.
        assertTrue(waitFor(() -> text(edit, R.id.txtBithDate).equals("1990-12-31")));
        edit.findViewById(R.id.txtSave).performClick();

        // AppPrefs changes only after the server accepts the save, so waiting on it also waits for
        // the backend.
        assertTrue(waitFor(() -> AppPrefs.getName().equals("Maya Rose")));
        assertEquals("Maya Rose", maya().get("name"));
        assertEquals("1990-12-31", maya().get("bod"));
        // With no photo picked, the backend keeps the old image path.
        assertEquals("media/avatar.png", maya().get("p_image"));
        // the date shown again is the server's, formatted by CommonUtils.formatTimestamp
        assertEquals("1990-12-31", text(edit, R.id.txtBithDate));
    }

    @Test
    public void refusedNameOrMissingDateThenSaveWithPickedPhoto() throws Exception {
        Activity edit = fromHome(R.id.tv_name1, true);
        TextView name = edit.findViewById(R.id.et_nickname);
        name.setText("");
        // An empty name reaches the server, whose refusal is shown in the toast; the name is
        // unchanged both in AppPrefs and in the backend.
        edit.findViewById(R.id.txtSave).performClick();
        assertTrue(waitFor(() -> "Please enter your name".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Maya", AppPrefs.getName());
        assertEquals("Maya", maya().get("name"));

        // a photo the gallery gives no file path for is not taken: the save goes without one
        pickPhoto(edit, false);
        // The count before the save lets the wait below expect exactly one more toast.
        int pathless = ShadowToast.shownToastCount();
        edit.findViewById(R.id.txtSave).performClick();
        // The save without a photo is refused too, because the name is still empty.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == pathless + 1));
        // With true the gallery gives a file path, so this photo is sent with the next save.
        File photo = pickPhoto(edit, true);
        int shown = ShadowToast.shownToastCount();
        edit.findViewById(R.id.txtSave).performClick(); // refused with the photo too
        // One more toast again, checked below to be the name refusal.
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == shown + 1));
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        name.setText("Maya");
        // With the name back, the save goes through with the photo.
        edit.findViewById(R.id.txtSave).performClick();

        // The uploaded image is stored under a new key beginning "media/upload_", which the app
        // keeps in AppPrefs.
        assertTrue(waitFor(() -> AppPrefs.getProfileImage().startsWith("media/upload_")));
        assertEquals(AppPrefs.getProfileImage(), maya().get("p_image"));
        byte[] stored = (byte[]) ((Map<?, ?>) BackendServer.state("media")).get(AppPrefs.getProfileImage());
        // The stored bytes must equal the picked file's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored);
        // No date was picked, so the backend keeps 1999-03-14.
        assertEquals("1999-03-14", maya().get("bod"));

        // a stored birth date that is no timestamp shows none, and the server asks for one
        AppPrefs.setBod("");
        // A new edit screen reads the emptied birth date from AppPrefs.
        Activity again = open(EditProfile_SvcG_Activity.class);
        assertEquals("", text(again, R.id.txtBithDate));
        again.findViewById(R.id.txtSave).performClick();
        // Saving with no date is refused by the server with this message.
        assertTrue(waitFor(() -> "Please choose your birth date".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void faqAndSmallScreensOpenAndShow() throws Exception {
        Activity faq = open(FAQ_SvcG_Activity.class);
        assertEquals("FAQ", text(faq, R.id.txtPageTitle));
        // Only that the WebView loaded some URL is checked, not which one.
        assertNotNull(shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(open(Chat_Activity.class).findViewById(R.id.listMessages));
        assertEquals(1, ((ViewGroup) open(Demo_SvcG_Activity.class).findViewById(android.R.id.content)).getChildCount());
        // btn1 is read after open(), so whatever the screen does in setup has already run.
        View first = open(Activit_SvcG_yTest.class).findViewById(R.id.btn1);
        // brought to the front: drawn last, over the second button
        assertEquals(first, ((ViewGroup) first.getParent()).getChildAt(1));
    }
}
