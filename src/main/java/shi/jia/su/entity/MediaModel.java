/*
 * Holds one media-store item. MediaLoader builds it from cursor columns, and it travels between
 * screens as a Parcelable, for example in the picker's result list. Only width and height can
 * change after it is built. The Parcel constructor and writeToParcel must handle the fields in the
 * same order, because CREATOR rebuilds objects through that constructor.
 */
package shi.jia.su.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture, audio or video of the media store. flag is 0 for a picture, 1 for an audio and 2
 * for a video; duration is the text shown for durationV, which is in milliseconds.
 */
public class MediaModel implements Parcelable {

    private final String path;
    private final String name;
    private final String duration;
    /**
     * MediaLoader stores 0 here when the store has no duration for the item.
     */
    private final long durationV;
    /**
     * Width and height are 0 when the store gives no size. They are the only fields that have
     * setters.
     */
    private int width;
    private int height;
    private final int flag;

    public MediaModel(String path, String name, String duration, long durationV, int width, int height, int flag) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.durationV = durationV;
        this.width = width;
        this.height = height;
        this.flag = flag;
    }

    /**
     * Read order must match writeToParcel.
     */
    protected MediaModel(Parcel in) {
        // Reads each field in the same order writeToParcel wrote it. Two fields of the same type
        // read out of order, such as width and height, would swap values without any error.
        path = in.readString();
        name = in.readString();
        duration = in.readString();
        durationV = in.readLong();
        width = in.readInt();
        height = in.readInt();
        flag = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeLong(durationV);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(flag);
    }

    /**
     * Parcel readers, such as getParcelableArrayListExtra, use this to rebuild single objects and
     * arrays.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
