/*
 * Runs a two-round, four-digit passcode setup screen over a blurred copy of the device wallpaper.
 * Each digit or cancel press changes passcodeInput through onClick, and refreshPasscode then
 * redraws the four dots with showDots. When the first round reaches four digits, it is kept as the
 * value to match and a second round starts. A matching second round stores the passcode, turns the
 * passcode on in the app's preferences and closes the activity. A mismatch clears only the second
 * round.
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter.lock;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.App;
import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.R;

public class PasscodeSetupFragment extends Fragment implements View.OnClickListener {
    private App app;
    /**
     * Stays false during the first round and is set true by promptRepeatPasscode once four digits
     * are typed; nothing resets it, so every later mismatch retries the confirmation round.
     */
    private boolean isConfirming = false;
    private LinearLayout passcodeLayout;
    /**
     * passcodeInput holds the digits of the round in progress; confirmPasscodeInput is only
     * assigned when the first round completes and then holds those four digits.
     */
    private StringBuilder passcodeInput,confirmPasscodeInput;
    private TextViewSanFranciscoLight title, cancelButton;
    private ImageView button0,button1,button2,button3,button4,button5,button6,button7,button8,button9,dot0,dot1,dot2,dot3,blurBackground;

    /**
     * The wallpaper drawable fills the background view, all buttons route clicks to this fragment,
     * and an empty input buffer is created before the view is returned, so no click can reach
     * onClick while passcodeInput is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_passcode,container,false);
        app = (App) getActivity().getApplication();
        blurBackground = view.findViewById(R.id.imgbgBlur);
        blurBackground.setImageDrawable(WallpaperManager.getInstance(getActivity()).getDrawable());
        passcodeLayout = view.findViewById(R.id.layout_passcodelock);
        passcodeLayout.setVisibility(View.VISIBLE);
        bindDigitButtons(view);
        dot0 = view.findViewById(R.id.lock_passcode_dot0);
        dot1 = view.findViewById(R.id.lock_passcode_dot1);
        dot2 = view.findViewById(R.id.lock_passcode_dot2);
        dot3 = view.findViewById(R.id.lock_passcode_dot3);
        title = view.findViewById(R.id.tvTitle);
        cancelButton = view.findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(this);
        this.passcodeInput = new StringBuilder();
        return view;
    }

    /**
     * All ten digit buttons share this fragment as listener; onClick tells them apart by view id.
     */
    private void bindDigitButtons(View view) {
        this.button0 = view.findViewById(R.id.btn0);
        this.button0.setOnClickListener(this);
        this.button1 = view.findViewById(R.id.btn1);
        this.button1.setOnClickListener(this);
        this.button2 = view.findViewById(R.id.btn2);
        this.button2.setOnClickListener(this);
        this.button3 = view.findViewById(R.id.btn3);
        this.button3.setOnClickListener(this);
        this.button4 = view.findViewById(R.id.btn4);
        this.button4.setOnClickListener(this);
        this.button5 = view.findViewById(R.id.btn5);
        this.button5.setOnClickListener(this);
        this.button6 = view.findViewById(R.id.btn6);
        this.button6.setOnClickListener(this);
        this.button7 = view.findViewById(R.id.btn7);
        this.button7.setOnClickListener(this);
        this.button8 = view.findViewById(R.id.btn8);
        this.button8.setOnClickListener(this);
        this.button9 = view.findViewById(R.id.btn9);
        this.button9.setOnClickListener(this);
    }

    /**
     * Each digit key appends its digit as a character while fewer than four are held, then
     * redraws; a press at four digits is ignored. For example, pressing 1, 2 and 3 gives "123" and
     * three solid dots.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn0:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(0);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn1:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(1);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn2:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(2);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn3:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(3);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn4:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(4);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn5:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(5);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn6:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(6);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn7:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(7);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn8:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(8);
                    refreshPasscode();
                    return;
                }
                return;
            case R.id.btn9:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(9);
                    refreshPasscode();
                    return;
                }
                return;
            // Acts as backspace; with nothing typed it closes the activity, leaving setup without
            // saving anything.
            case R.id.btnCancel:
                if (this.passcodeInput.length() > 0) {
                    this.passcodeInput.deleteCharAt(this.passcodeInput.length() - 1);
                    refreshPasscode();
                    return;
                }
                getActivity().finish();
                return;
            default:
                return;
        }
    }

    /**
     * Lengths 0 to 3 only redraw the dots. Length 4 also advances the setup: it ends the first
     * round, or in the second round saves or rejects.
     */
    private void refreshPasscode() {
        switch (this.passcodeInput.length()) {
            case 0:
                showDots(0);
                return;
            case 1:
                showDots(1);
                return;
            case 2:
                showDots(2);
                return;
            case 3:
                showDots(3);
                return;
            case 4:
                showDots(4);
                // First entry is kept and the user is asked to type it again
                if (!this.isConfirming) {
                    // Both fields now point at the same builder. Reassigning passcodeInput below
                    // leaves that builder holding the first four digits. promptRepeatPasscode must
                    // run before the reassignment because it requires a length of exactly four.
                    this.confirmPasscodeInput = this.passcodeInput;
                    promptRepeatPasscode();
                    this.passcodeInput = new StringBuilder();
                    // With the fresh empty buffer this recursion lands in case 0, so the four
                    // solid dots drawn just above are cleared at once.
                    refreshPasscode();
                } else if (this.passcodeInput.toString().equals(this.confirmPasscodeInput.toString())) {
                    // The digits are stored as a plain string under "passcode", next to the enable
                    // flag. Both are committed before the activity closes.
                    this.app.editor.putString("passcode", this.passcodeInput.toString());
                    this.app.editor.putBoolean("enable_passcode", true);
                    this.app.editor.commit();
                    getActivity().finish();
                } else {
                    // Only the second round is cleared. isConfirming stays true and
                    // confirmPasscodeInput is unchanged, so the user retries against the same
                    // first entry with the title left as the repeat prompt.
                    this.passcodeInput = new StringBuilder();
                    refreshPasscode();
                }
                default:
        }
    }

    /**
     * Does nothing unless exactly four digits are held and the first round is still in progress.
     * So a second call, or a call mid-entry, leaves the title and state untouched.
     */
    public void promptRepeatPasscode() {
        if (this.passcodeInput.length() == 4 && !this.isConfirming) {
            this.title.setText(getString(R.string.repeat_enter_passcode));
            this.isConfirming = true;
        }
    }

    /**
     * Fills the first number dots solid and the rest hollow. Any value outside 0 to 4 leaves the
     * dots as they are.
     */
    private void showDots(int number) {
        switch (number) {
            case 0:
                this.dot0.setImageResource(R.drawable.passcode_dot_hollow);
                this.dot1.setImageResource(R.drawable.passcode_dot_hollow);
                this.dot2.setImageResource(R.drawable.passcode_dot_hollow);
                this.dot3.setImageResource(R.drawable.passcode_dot_hollow);
                return;
            case 1:
                this.dot0.setImageResource(R.drawable.passcode_dot_soild);
                this.dot1.setImageResource(R.drawable.passcode_dot_hollow);
                this.dot2.setImageResource(R.drawable.passcode_dot_hollow);
                this.dot3.setImageResource(R.drawable.passcode_dot_hollow);
                return;
            case 2:
                this.dot0.setImageResource(R.drawable.passcode_dot_soild);
                this.dot1.setImageResource(R.drawable.passcode_dot_soild);
                this.dot2.setImageResource(R.drawable.passcode_dot_hollow);
                this.dot3.setImageResource(R.drawable.passcode_dot_hollow);
                return;
            case 3:
                this.dot0.setImageResource(R.drawable.passcode_dot_soild);
                this.dot1.setImageResource(R.drawable.passcode_dot_soild);
                this.dot2.setImageResource(R.drawable.passcode_dot_soild);
                this.dot3.setImageResource(R.drawable.passcode_dot_hollow);
                return;
            case 4:
                this.dot0.setImageResource(R.drawable.passcode_dot_soild);
                this.dot1.setImageResource(R.drawable.passcode_dot_soild);
                this.dot2.setImageResource(R.drawable.passcode_dot_soild);
                this.dot3.setImageResource(R.drawable.passcode_dot_soild);
                return;
            default:
        }
    }
}
