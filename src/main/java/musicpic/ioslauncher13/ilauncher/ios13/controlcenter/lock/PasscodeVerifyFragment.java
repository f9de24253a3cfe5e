/*
 * Asks for the stored four-digit passcode on a blurred wallpaper background, then acts on the
 * request code the launching activity passed in. Key presses edit passcodeInput in onClick, and
 * verifyPasscode then redraws the dots. At four digits it compares the input with the "passcode"
 * preference. A match either turns the passcode off and closes, or replaces this fragment with
 * PasscodeSetupFragment. A mismatch goes to PasscodeHelper, clears the input and redraws the dots
 * a second later.
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter.lock;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.App;
import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.R;

public class PasscodeVerifyFragment extends Fragment implements View.OnClickListener {
    /**
     * Read once in onCreateView from the intent's "request_code" extra; it is 1213 when the extra
     * is absent.
     */
    private int requestCode;
    private App app;
    private LinearLayout passcodeLayout;
    /**
     * Digits typed so far, at most four; created in bindViews.
     */
    private StringBuilder passcodeInput;
    private TextViewSanFranciscoLight title, cancelButton;
    private ImageView button0,button1,button2,button3,button4,button5,button6,button7,button8,button9,dot0,dot1,dot2,dot3,blurBackground;

    /**
     * bindViews runs after bindDigitButtons but before the view is returned, so the buffer and dot
     * views exist before any click arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_passcode, container, false);
        app = (App) getActivity().getApplication();
        passcodeLayout = view.findViewById(R.id.layout_passcodelock);
        this.requestCode = getActivity().getIntent().getIntExtra("request_code", 1213);
        passcodeLayout.setVisibility(View.VISIBLE);
        bindDigitButtons(view);
        bindViews(view);
        return view;
    }

    /**
     * Same mapping as in the setup screen: the first number dots solid, the rest hollow, and other
     * values leave them alone.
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

    /**
     * Only length 4 does more than redraw dots. It is reached from key presses and, after a wrong
     * entry, from the delayed runnable.
     */
    private void verifyPasscode() {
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
                // Exact string comparison of the typed digits with the stored preference value.
                if (this.app.preferences.getString("passcode", "").equals(this.passcodeInput.toString())) {
                    // 1213 turns the passcode off, 1243 goes on to set a new one
                    if (this.requestCode == 1213) {
                        this.app.editor.putBoolean("enable_passcode", false);
                        this.app.editor.commit();
                        getActivity().finish();
                    } else if (this.requestCode == 1243) {
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.replace(R.id.fragment, new PasscodeSetupFragment());
                        fragmentTransaction.commit();
                    }
                } else {
                    // The buffer is replaced before the delayed call is posted, so that call sees
                    // the new, empty input instead of the rejected digits.
                    PasscodeHelper.onWrongPasscode(getActivity());
                    this.passcodeInput = new StringBuilder();
                    title.setText(R.string.try_again);
                    PasscodeHelper.showWrongPasscodeDots(getActivity(), this.dot0, this.dot1, this.dot2, this.dot3);
                    // Clear the dots again after a second
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PasscodeVerifyFragment.this.verifyPasscode();
                        }
                    }, 1000);
                }
                default:
        }
    }

    /**
     * Digit keys append while fewer than four digits are held and then run verifyPasscode, so the
     * fourth digit triggers the check at once. For example, pressing 5, 5, 5 and 5 compares
     * "5555".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn0:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(0);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn1:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(1);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn2:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(2);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn3:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(3);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn4:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(4);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn5:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(5);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn6:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(6);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn7:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(7);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn8:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(8);
                    verifyPasscode();
                    return;
                }
                return;
            case R.id.btn9:
                if (this.passcodeInput.length() < 4) {
                    this.passcodeInput.append(9);
                    verifyPasscode();
                    return;
                }
                return;
            // Backspace while digits are held; with an empty buffer it closes the activity without
            // changing any preference.
            case R.id.btnCancel:
                if (this.passcodeInput.length() > 0) {
                    this.passcodeInput.deleteCharAt(this.passcodeInput.length() - 1);
                    verifyPasscode();
                    return;
                }
                getActivity().finish();
                return;
            default:
                return;
        }
    }

    /**
     * Besides binding the background, title, cancel button and dots, this creates the empty input
     * buffer that onClick and verifyPasscode rely on.
     */
    private void bindViews(View view) {
        this.blurBackground = view.findViewById(R.id.imgbgBlur);
        this.blurBackground.setImageDrawable(WallpaperManager.getInstance(getActivity()).getDrawable());
        this.title = view.findViewById(R.id.tvTitle);
        this.cancelButton = view.findViewById(R.id.btnCancel);
        this.dot0 = view.findViewById(R.id.lock_passcode_dot0);
        this.dot1 = view.findViewById(R.id.lock_passcode_dot1);
        this.dot2 = view.findViewById(R.id.lock_passcode_dot2);
        this.dot3 = view.findViewById(R.id.lock_passcode_dot3);
        this.cancelButton.setOnClickListener(this);
        this.passcodeInput = new StringBuilder();
    }

    /**
     * All ten digit buttons share this fragment as listener, and onClick separates them by view
     * id.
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
}
