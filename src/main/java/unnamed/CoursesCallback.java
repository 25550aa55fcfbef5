/*
 * Saves the raw course response text under the preference key lib_name in the context's default
 * shared preferences; a failure does nothing and leaves any earlier value in place.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

final class CoursesCallback implements Callback<String> {
    final CourseApi api;
    private final Context context;

    CoursesCallback(CourseApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String courses) {
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("lib_name", courses).commit();
    }
}
