package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One achievement: its type (1 first library, 2 days studied, 3 daily tasks), icon (-1 while not
 * earned), title, description and tip. Travels between screens as the extra "record_bean".
 */
public final class RecordBean implements Parcelable {
	public int type;
	public int iconResId;
	public String title;
	public String description;
	public String tip;

	/**
	 * Strings may be null, because Parcel's string read and write carry null through.
	 */
	public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
		@Override
		public RecordBean createFromParcel(Parcel in) {
			RecordBean bean = new RecordBean();
			bean.type = in.readInt();
			bean.iconResId = in.readInt();
			bean.title = in.readString();
			bean.description = in.readString();
			bean.tip = in.readString();
			return bean;
		}

		@Override
		public RecordBean[] newArray(int size) {
			return new RecordBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Keep this order the same as createFromParcel, field for field, or values land in the
		// wrong fields.
		out.writeInt(type);
		out.writeInt(iconResId);
		out.writeString(title);
		out.writeString(description);
		out.writeString(tip);
	}
}
