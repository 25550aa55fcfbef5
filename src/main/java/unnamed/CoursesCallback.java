package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

final class CoursesCallback implements Callback {
    final CourseApi outer;
    private final Context context;

    CoursesCallback(CourseApi outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Object data) {
        String courses = (String) data;
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("lib_name", courses).commit();
    }
}
