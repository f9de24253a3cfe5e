/*
 * Static feedback for a wrong passcode entry: a short vibration, or all four dots filled and
 * shaken.
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter.lock;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import musicpic.ioslauncher13.ilauncher.ios13.controlcenter.R;

public class PasscodeHelper {

    /**
     * Vibrates for 200 milliseconds through the single-duration call, which is deprecated from API
     * 26.
     */
    public static void onWrongPasscode(Activity activity) {
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
    }

    // All four dots filled, shaken side to side
    public static void showWrongPasscodeDots(Activity activity, ImageView dot0, ImageView dot1, ImageView dot2, ImageView dot3) {
        // One Animation instance is loaded and started on every dot, so the four shake together.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        for (ImageView dot : new ImageView[]{dot0, dot1, dot2, dot3}) {
            dot.setImageResource(R.drawable.passcode_dot_soild);
            dot.startAnimation(shake);
        }
    }
}
