package app.tour.showcase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved progress of one sequence id: how many steps are done, or -1 once it is finished.
 */
public class ShowcaseCounter {

    public final SharedPreferences preferences;
    public final String key;

    public ShowcaseCounter(Context context, String key) {
        this.preferences = context.getSharedPreferences("showcase_progress", Context.MODE_PRIVATE);
        this.key = key;
    }

    public int getProgress() {
        return preferences.getInt(key, 0);
    }

    public void setProgress(int progress) {
        preferences.edit().putInt(key, progress).apply();
    }
}
