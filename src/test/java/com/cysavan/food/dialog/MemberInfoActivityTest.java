/*
 * Exercises the member screen under Robolectric. A before-hook starts the shared FoodServer,
 * grants the phone permissions, gives the shadow TelephonyManager a line number and resets the
 * static customer id, so each test begins with no member. A single button both registers and logs
 * out, and its label shows which; the tests read that label along with toasts and the static
 * Member fields. Registration goes through the server asynchronously, so register() waits on the
 * main looper until a toast shows. Logging out also changes MainActivity's login button.
 */
package com.cysavan.food.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.cysavan.food.MainActivity;
import com.cysavan.food.Member;
import com.cysavan.food.R;
import com.cysavan.food.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoActivityTest {

    @Before
    public void phoneWithoutMember() {
        TestServer.start();
        // READ_PHONE_NUMBERS is named by its string; both permissions are granted so that the line
        // number set below can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PHONE_NUMBERS");
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Given in international form: before joining, the screen is expected to show
        // 010-9876-5432, and after the server stores it, 01098765432.
        shadowOf(phone).setLine1Number("+821098765432");
        // The string 0 stands for no member. The field is static and would otherwise carry over
        // from an earlier test.
        Member.m_CustomerID = "0";
    }

    private static String text(MemberInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MemberInfoActivity register(String name) {
        MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tvName)).setText(name);
        ((TextView) activity.findViewById(R.id.tvAddr)).setText("부산시 해운대구");
        // The join button carries the logout id; its label, not its id, tells which action a click
        // takes.
        Button join = activity.findViewById(R.id.btnLogOut);
        // Cleared so that the wait below ends only on the toast this click causes, not on the one
        // shown at creation (see anEmptyNameIsRefused).
        ShadowToast.reset();
        join.performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void anEmptyNameIsRefused() {
        MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        // Opening with no member name already shows the required-name toast, before any click.
        assertEquals("회원명은 필수 입니다!", ShadowToast.getTextOfLatestToast());
        assertEquals("가  입", text(activity, R.id.btnLogOut));
        assertEquals("010-9876-5432", text(activity, R.id.tvTel));
    }

    @Test
    public void aPhoneWithoutALineNumberStillOpensTheScreen() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A null line number must not crash the screen; the phone field then reads just the two
        // dashes.
        shadowOf(phone).setLine1Number(null);
        MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        assertEquals("--", text(activity, R.id.tvTel));
    }

    @Test
    public void registrationFillsTheFields() {
        MemberInfoActivity activity = register("김철수");
        assertEquals("가입 완료!", ShadowToast.getTextOfLatestToast());
        assertEquals("로그아웃", text(activity, R.id.btnLogOut));
        // Any nonzero id means the server assigned one.
        assertNotEquals(0, Integer.parseInt(Member.m_CustomerID));
        assertEquals("김철수", text(activity, R.id.tvName));
        assertEquals("01098765432", text(activity, R.id.tvTel));
        assertEquals("부산시 해운대구", text(activity, R.id.tvAddr));
        assertEquals("0", text(activity, R.id.tvPoint));
    }

    @Test
    public void aFailedRegistrationSaysSoAndCanBeTriedAgain() {
        // A name made of one space is refused: the failure toast arrives, the id stays 0 and the
        // button stays on join.
        MemberInfoActivity refused = register(" ");
        assertEquals("가입 실패!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Member.m_CustomerID);
        assertEquals("가  입", text(refused, R.id.btnLogOut));

        // With the server stopped the request gets no answer, which must end in the same failure
        // toast and label; the next test's before-hook calls start() and brings it back.
        TestServer.stop(); // no answer at all
        MemberInfoActivity unanswered = register("김철수");
        assertEquals("가입 실패!", ShadowToast.getTextOfLatestToast());
        assertEquals("가  입", text(unanswered, R.id.btnLogOut));
    }

    @Test
    public void logOutThenLogIn() {
        // MainActivity is built first so that its btn_login background can be checked. The member
        // fields are set only afterwards, so the member screen opens with Hong's name filled in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Member.m_CustomerID = "1";
        Member.m_CustomerName = "홍길동";
        MemberInfoActivity activity = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
        assertEquals("홍길동", text(activity, R.id.tvName));

        // With a member present, a click logs out: the id returns to 0, the name is cleared, the
        // label turns to login and MainActivity's button shows the login drawable.
        activity.findViewById(R.id.btnLogOut).performClick();
        assertEquals("0", Member.m_CustomerID);
        assertEquals("", text(activity, R.id.tvName));
        assertEquals("로그인", text(activity, R.id.btnLogOut));
        assertEquals(R.drawable.btn_login, shadowOf(main.btn_login.getBackground()).getCreatedFromResId());

        // A second click, now with no member, starts the member screen from MainActivity and puts
        // the logout drawable back on its button.
        activity.findViewById(R.id.btnLogOut).performClick();
        assertEquals(MemberInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.btn_logout, shadowOf(main.btn_login.getBackground()).getCreatedFromResId());
    }
}
