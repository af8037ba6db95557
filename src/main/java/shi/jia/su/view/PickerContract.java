package shi.jia.su.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

import shi.jia.su.activty.PickerMediaActivity;
import shi.jia.su.entity.MediaModel;
import shi.jia.su.entity.PickerMediaParameter;
import shi.jia.su.entity.PickerMediaResutl;

/**
 * Opens PickerMediaActivity with the parameter's type, min and max, and answers with a result for
 * the parameter's request code. The request code is not sent to the picker: it is kept here from
 * createIntent until parseResult, so one contract serves one launch at a time.
 */
public class PickerContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResutl> {

    /**
     * This default stays in place until the first createIntent call.
     */
    private int requestCode = PickerMediaParameter.DEFAULT_REQUEST_CODE;

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        // Kept for parseResult. A second launch before the first answers overwrites it.
        requestCode = input.getRequestCode();
        Intent intent = new Intent(context, PickerMediaActivity.class);
        intent.putExtra("type", input.getType());
        intent.putExtra("min", input.getMin());
        intent.putExtra("max", input.getMax());
        return intent;
    }

    /**
     * A cancelled pick, or one without the "pickerMedia" list, gives a result whose isPicker is
     * false and whose list is empty.
     */
    @Override
    public PickerMediaResutl parseResult(int resultCode, Intent intent) {
        // The request code is set even for a cancelled pick, so the caller can still tell which
        // request ended.
        PickerMediaResutl result = new PickerMediaResutl(requestCode);
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // The key must match the one under which PickerMediaActivity puts its list.
            ArrayList<MediaModel> data = intent.getParcelableArrayListExtra("pickerMedia");
            if (data != null) {
                result.addData(data);
            }
        }
        return result;
    }
}
