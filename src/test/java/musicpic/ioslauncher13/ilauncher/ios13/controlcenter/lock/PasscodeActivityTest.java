/*
 * Robolectric tests that drive PasscodeActivity by clicking its keypad buttons, then check the
 * title text, the saved preferences and whether the activity finishes. Each test takes the App
 * instance and may seed passcode "1234" with the enable flag. It then starts the activity, adding
 * a "request_code" extra only when one is given. The cases cover setup with a matching or a
 * differing repeat, cancel as backspace and then close, and verification that either disables the
 * passcode or leads on to changing it. A wrong entry must vibrate and reset.
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.App;
import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.R;

@RunWith(RobolectricTestRunner.class)
public class PasscodeActivityTest {
    /**
     * Indexed by digit value, so tap maps the character '7' to KEYS[7].
     */
    private static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    private PasscodeActivity start(Integer requestCode) {
        Intent intent = new Intent(app, PasscodeActivity.class);
        if (requestCode != null) {
            intent.putExtra("request_code", requestCode);
        }
        // setup() runs the lifecycle through create, start and resume, so the fragment is attached
        // before any key is clicked.
        return Robolectric.buildActivity(PasscodeActivity.class, intent).setup().get();
    }

    private PasscodeActivity startWithPasscode1234(Integer requestCode) {
        // commit writes synchronously, so the flag is stored before the activity reads
        // enable_passcode in onCreate.
        app.editor.putString("passcode", "1234").putBoolean("enable_passcode", true).commit();
        return start(requestCode);
    }

    private static void tap(PasscodeActivity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // Only digit characters are valid here: 'a' - '0' gives 49, which indexes past the
            // ten-entry array.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static String title(PasscodeActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void setPasscode() {
        PasscodeActivity activity = start(null);
        tap(activity, "1234");
        assertEquals(activity.getString(R.string.repeat_enter_passcode), title(activity));
        tap(activity, "1234");
        assertEquals("1234", app.preferences.getString("passcode", null));
        assertTrue(app.preferences.getBoolean("enable_passcode", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentRepeatSavesNothing() {
        PasscodeActivity activity = start(null);
        // Eight taps: 1234 as the first entry, then 5678 as a repeat that does not match.
        tap(activity, "12345678");
        assertFalse(app.preferences.contains("passcode"));
        assertFalse(app.preferences.getBoolean("enable_passcode", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelRemovesLastDigitThenCloses() {
        PasscodeActivity activity = start(null);
        // Tapping 19, cancelling the 9 and then tapping 234 leaves the four digits 1, 2, 3, 4, so
        // the title moves to the repeat prompt. A cancel with no digits entered then closes the
        // activity.
        tap(activity, "19");
        activity.findViewById(R.id.btnCancel).performClick();
        tap(activity, "234");
        assertEquals(activity.getString(R.string.repeat_enter_passcode), title(activity));
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verifyTurnsPasscodeOff() {
        // With request code 1213, the test expects a correct entry to clear enable_passcode and
        // finish.
        PasscodeActivity activity = startWithPasscode1234(1213);
        tap(activity, "1234");
        assertFalse(app.preferences.getBoolean("enable_passcode", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verifyThenChangePasscode() {
        // With 1243, a correct entry is expected to swap in the setup fragment.
        // executePendingTransactions applies that swap before the instanceof check.
        PasscodeActivity activity = startWithPasscode1234(1243);
        tap(activity, "1234");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof PasscodeSetupFragment);
        // New passcode 5678, entered and then repeated.
        tap(activity, "56785678");
        assertEquals("5678", app.preferences.getString("passcode", null));
    }

    @Test
    public void wrongPasscodeVibratesAndResets() {
        PasscodeActivity activity = startWithPasscode1234(1213);
        tap(activity, "9999");
        assertEquals(activity.getString(R.string.try_again), title(activity));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(app.preferences.getBoolean("enable_passcode", false));
        assertFalse(activity.isFinishing());

        // Advancing the main looper by one second lets the delayed reset run. Afterwards dot3
        // shows the hollow drawable again and a correct entry is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView dot = activity.findViewById(R.id.lock_passcode_dot3);
        // Drawables are compared by ConstantState because each getDrawable call returns a new
        // object.
        assertSame(activity.getDrawable(R.drawable.passcode_dot_hollow).getConstantState(), dot.getDrawable().getConstantState());
        tap(activity, "1234");
        assertFalse(app.preferences.getBoolean("enable_passcode", true));
    }
}
