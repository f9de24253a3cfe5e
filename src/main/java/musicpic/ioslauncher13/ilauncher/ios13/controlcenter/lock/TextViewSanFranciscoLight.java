/*
 * A TextView that sets its typeface from a bundled asset font in the two-argument constructor,
 * which layout inflation calls.
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter.lock;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewSanFranciscoLight extends TextView {

    public TextViewSanFranciscoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new Typeface is created for each instance, and a missing asset makes createFromAsset
        // throw.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoLight.ttf"));
    }
}
