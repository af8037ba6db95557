package shi.jia.su.listener;

import java.util.ArrayList;

import shi.jia.su.entity.MediaModel;

/**
 * Receives the media that the user picked in PickerMediaActivity; the list is never empty.
 */
public interface MediaCallback {
    /**
     * The list holds the chosen items, not copies made for the callback.
     */
    void onMediaSelected(ArrayList<MediaModel> data);
}
