/*
 * Opens the private "settings" preferences once at application start and keeps one shared editor,
 * so activities reach both by casting getApplication().
 */
package musicpic.ioslauncher13.ilauncher.ios13.controlcenter;

import android.app.Application;
import android.content.SharedPreferences;

public class App extends Application {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        this.preferences = getSharedPreferences("settings", MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }
}
