/*
 * Robolectric tests of the login and registration flow. Each test launches the app with startApp,
 * clicks a sign-in button, and answers the activity that click started with a built result Intent.
 * It then takes the next screen from Host.next and checks AppPrefs and the BackendServer state
 * maps. The helpers build on each other: register opens the Register screen with the extras Login
 * would pass, and submit fills and sends that screen. The class declares no fields; each test
 * begins from a fresh startApp.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Home_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Login_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Register_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.IntStream;

import backend.BackendServer;
import host.Host;

public class LoginRegisterTest extends AppTest {

    /** From the login screen the splash routes to: clicks a sign-in button, delivers that app's result. */
    private static Activity signIn(int button, Intent result) throws Exception {
        // The helper uses the screen startApp returns as the login screen, so the sign-in button
        // must exist on it.
        Activity login = startApp();
        login.findViewById(button).performClick();
        ShadowActivity screen = shadowOf(login);
        // The result goes to the Intent the click started for a result. If the click started
        // nothing, getNextStartedActivityForResult gives null and the test fails here.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The screen the app moves to after handling the sign-in result. A known Google user lands
        // on Home, and a new Facebook user lands on Register.
        return Host.next(20000);
    }

    /** Register as Login opens it for a new Facebook user. */
    private static Activity register() throws Exception {
        // The normal launch runs first and its screen is not used. Register is then launched
        // directly, with an empty g_code, f_code "777" and the joined name, as
        // facebookNewUserGoesToRegisterWithCodesAndName checks.
        startApp();
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), Register_SvcG_Screen.class)
                .putExtra("g_code", "").putExtra("f_code", "777").putExtra("name", "Ravi Das"));
    }

    /** Types the name, picks 20 May 1998 and female, submits. */
    private static void submit(Activity register, String name) {
        ((EditText) register.findViewById(R.id.et_nickname)).setText(name);
        // Clicking the birthday row opens the DatePickerDialog that getLatestDialog returns.
        register.findViewById(R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is May. The backend later holds this date
        // as "1998-05-20".
        picker.updateDate(1998, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive click posted before the gender and submit clicks.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.rb_female).performClick();
        register.findViewById(R.id.txtSubmit).performClick();
    }

    /** Google's answer for Maya, a known user. */
    private static Intent maya() {
        // The backend knows this Google id: signing in with it stores user id "1".
        return new Intent().putExtra("id", "104857600000000000001").putExtra("name", "Maya").putExtra("email", "maya@example.com");
    }

    @Test
    public void googleKnownUserGoesHomeWithProfileStored() throws Exception {
        Activity home = signIn(R.id.btnGoogle, maya());
        assertTrue(home instanceof Home_SvcG_Screen);
        // The expected age is the whole years from 14 Mar 1999 to today, so the number changes on
        // each birthday instead of being fixed. Gender "2" and the image path come from the
        // backend's record.
        assertEquals(Arrays.asList("1", "Maya", "2", "media/avatar.png",
                        "" + Period.between(LocalDate.of(1999, 3, 14), LocalDate.now()).getYears()),
                Arrays.asList(AppPrefs.getUserId(), AppPrefs.getName(), AppPrefs.getGender(),
                        AppPrefs.getProfileImage(), AppPrefs.getAge()));
        // The stored birth date keeps a "/Date(" timestamp form; only that prefix is checked.
        assertTrue(AppPrefs.getBod().startsWith("/Date("));
    }

    @Test
    public void storageNeverGrantedSinceAndroid13IsNotAskedForAndAnInterruptedRequestChangesNothing() throws Exception {
        // Both storage permissions are denied before launch, so any request for them would be
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity login = startApp();
        // Login asks for no permission at start.
        assertNull(shadowOf(login).getLastRequestedPermission());
        // Request code 22 with empty arrays stands for an interrupted request; the screen must
        // neither finish nor ask again.
        login.onRequestPermissionsResult(22, new String[0], new int[0]);
        assertFalse(login.isFinishing());
        Activity home = signIn(R.id.btnGoogle, maya());
        assertTrue(home instanceof Home_SvcG_Screen);
        // Home also asks for no storage permission after sign-in.
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertFalse(home.isFinishing());
    }

    @Test
    public void facebookNewUserGoesToRegisterWithCodesAndName() throws Exception {
        // Facebook gives first and last name separately; Register must receive them joined as
        // "Ravi Das".
        Activity register = signIn(R.id.btnFacebook, new Intent().putExtra("id", "777")
                .putExtra("first_name", "Ravi").putExtra("last_name", "Das"));
        assertTrue(register instanceof Register_SvcG_Screen);
        Intent extras = register.getIntent();
        assertEquals(Arrays.asList("", "777", "Ravi Das"), Arrays.asList(extras.getStringExtra("g_code"),
                extras.getStringExtra("f_code"), extras.getStringExtra("name")));
        // No user id is stored for a new user until registration succeeds.
        assertEquals("", AppPrefs.getUserId());
    }

    @Test
    public void termsAndPrivacyLinksOpenThePolicyWhilePagersScrollAndOutliveARotation() throws Exception {
        Activity login = startApp();
        TextView terms = login.findViewById(R.id.txtTerm);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The test expects exactly two links: links[0] covering "Terms of Service" and links[1]
        // covering "Privacy Policy".
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(terms);
            // Each click must start one VIEW intent; getNextStartedActivity consumes it, so the
            // next loop round reads the second link's intent.
            Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // Both links open the same policy value from the backend config node.
            assertEquals(BackendServer.node("RendomVideoCall_Jordan/policy"), browser.getDataString());
        }
        assertEquals("Terms of Service", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        ViewPager[] pagers = new ViewPager[12];
        int[] first = new int[12];
        for (int i = 0; i < 12; i++) {
            // Ids are looked up by name because they are built from the index: i = 0 gives
            // view_pager1 and i = 11 gives view_pager12.
            pagers[i] = login.findViewById(login.getResources().getIdentifier("view_pager" + (i + 1), "id", Host.PACKAGE));
            first[i] = pagers[i].getCurrentItem();
        }
        // This passes only once every one of the 12 pagers has left its first page; one pager that
        // does not move fails the test.
        assertTrue(waitFor(() -> IntStream.range(0, 12).allMatch(i -> pagers[i].getCurrentItem() != first[i])));
        // turned: the system builds the screen again, its banner pages from their saved state
        Activity turned = Robolectric.buildActivity(Login_SvcG_Screen.class).setup().recreate().get();
        // After recreate, the first banner pager has pages again.
        assertTrue(((ViewPager) turned.findViewById(R.id.view_pager1)).getChildCount() > 0);
    }

    @Test
    public void registerSendsProfileAndPhotoThenGoesHomeMarkedNew() throws Exception {
        Activity register = register();
        // Passing true makes the gallery give a file path; the returned file is compared later
        // with the uploaded bytes.
        File photo = pickPhoto(register, true);
        submit(register, "Ravi Das");
        assertTrue(Host.next(20000) instanceof Home_SvcG_Screen);
        // The "YES" value marks that this user has just registered.
        assertEquals("YES", AppPrefs.getRagister());
        // The backend's users map is keyed by the id the app stored after registering.
        Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) BackendServer.state("users")).get(AppPrefs.getUserId());
        // Gender "2" comes from the female button and "1998-05-20" from the picker.
        assertEquals(Arrays.asList("777", "Ravi Das", "2", "1998-05-20"),
                Arrays.asList(user.get("f_code"), user.get("name"), user.get("gender"), user.get("bod")));
        // The image key the app stored must map to exactly the bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                (byte[]) ((Map<?, ?>) BackendServer.state("media")).get(AppPrefs.getProfileImage()));
        // the new user signs in again by the same code
        assertEquals(AppPrefs.getUserId(), ServiceFactory.createService(AppPrefs.getUrl())
                .login(AppPrefs.getAuth(), "", "777", Host.PACKAGE).execute().body().getData().getUserId());
    }

    @Test
    public void emptyNameIsRefusedWithTheServersMessage() throws Exception {
        // A single space is sent as the name, so the refusal checked below comes from the server.
        submit(register(), " ");
        // waitFor is needed because the toast follows the server's answer.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        // The users map still has only its 2 seeded entries.
        assertEquals(2, ((Map<?, ?>) BackendServer.state("users")).size());
        assertEquals("", AppPrefs.getUserId());
    }
}
