/*
 * Hosts the passcode screen and picks its fragment once. When the "enable_passcode" preference is
 * true, a verification fragment goes into the R.id.fragment container; otherwise a fragment to set
 * up a new passcode does.
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter.lock;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.App;
import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.R;

public class PasscodeActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        // Skipped on recreation because the fragment manager restores the fragment already added,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            App app = (App) getApplication();
            Fragment fragment = app.preferences.getBoolean("enable_passcode", false)
                    ? new PasscodeVerifyFragment() : new PasscodeSetupFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }
}
