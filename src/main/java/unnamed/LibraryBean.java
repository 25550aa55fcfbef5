package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One word library of the course list: its type (the table is "lib_table_" + type), name, zip URL
 * (file), version (extra) and the completion shown on its card. Travels as the extra "LibraryBean".
 */
public final class LibraryBean implements Parcelable {
    public int type;
    public String name;
    public String file;
    public String extra;
    public float progress;

    /**
     * progress is not read from JSON and stays 0 until it is set.
     */
    public static LibraryBean fromJson(JSONObject object) throws JSONException {
        LibraryBean bean = new LibraryBean();
        bean.type = object.getInt("type");
        bean.name = object.getString("name");
        bean.file = object.getString("file");
        // A missing extra gives null, not an empty string.
        bean.extra = object.optString("extra", null);
        return bean;
    }

    public static final Creator<LibraryBean> CREATOR = new Creator<LibraryBean>() {
        @Override
        public LibraryBean createFromParcel(Parcel in) {
            LibraryBean bean = new LibraryBean();
            bean.type = in.readInt();
            bean.name = in.readString();
            bean.file = in.readString();
            bean.extra = in.readString();
            bean.progress = in.readFloat();
            return bean;
        }

        @Override
        public LibraryBean[] newArray(int size) {
            return new LibraryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Keep this order the same as createFromParcel. Reordering one side without the other puts
        // values into the wrong fields.
        out.writeInt(type);
        out.writeString(name);
        out.writeString(file);
        out.writeString(extra);
        out.writeFloat(progress);
    }
}
