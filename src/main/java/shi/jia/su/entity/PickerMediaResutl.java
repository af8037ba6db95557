/*
 * Result of one media pick for a request code. isPicker stays false until addData runs, and
 * addData sets it true even for an empty list while replacing the stored items with a copy.
 */
package shi.jia.su.entity;

import java.util.ArrayList;

public class PickerMediaResutl {
    private boolean isPicker = false;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData = new ArrayList<>();

    public PickerMediaResutl(int requestCode) {
        this.requestCode = requestCode;
    }

    public void addData(ArrayList<MediaModel> data) {
        this.isPicker = true;
        this.resultData.clear();
        this.resultData.addAll(data);
    }

    public boolean isPicker() {
        return isPicker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
