/*
 * Options for a media picker, built by chaining: each setter returns this, so new
 * PickerMediaParameter().video().max(9) sets type and max in one expression. It carries a type
 * code, a min and max count, a request code and a preselected list, and it is Parcelable, but only
 * type, min and max cross the parcel.
 */
package shi.jia.su.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {

    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";

    public static final int RESULT_OK = 1000;
    public static final int DEFAULT_REQUEST_CODE = 1001;

    /**
     * Distinct codes rather than bit flags: 0x3 equals 0x1 | 0x2, so the values cannot be combined
     * with OR.
     */
    public static final int TYPE_PICTURE = 0x1;
    public static final int TYPE_VIDEO = 0x2;
    public static final int TYPE_AUDIO = 0x3;

    private int type = TYPE_PICTURE;
    /**
     * With no setter calls, min and max are both 1; neither setter checks that min <= max or that
     * values are positive.
     */
    private int min = 1;
    private int max = 1;
    private int requestCode = DEFAULT_REQUEST_CODE;
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    public PickerMediaParameter() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them; a copy built here keeps
     * DEFAULT_REQUEST_CODE and an empty pickerData.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
    }

    public PickerMediaParameter audio() {
        this.type = TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter video() {
        this.type = TYPE_VIDEO;
        return this;
    }

    public PickerMediaParameter picture() {
        this.type = TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach this object; a null
     * list makes addAll throw NullPointerException after the old items are already cleared.
     */
    public PickerMediaParameter pickerData(List<MediaModel> data) {
        this.pickerData.clear();
        this.pickerData.addAll(data);
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the internal list itself, so edits by the caller change this object.
     */
    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };
}
