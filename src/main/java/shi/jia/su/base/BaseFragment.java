/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the layout from getLayoutId, binds
 * ButterKnife to it and calls initViews. This happens each time the view is created, while
 * initData runs only on the first onViewCreated of the fragment instance, tracked by needInit. It
 * offers an info tip that closes itself after one second, routes returns from the permission
 * screen to onSystemPermissionBack, and in onDestroy unregisters from EventBus if registered and
 * cancels its dialogs.
 */
package shi.jia.su.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    protected FragmentActivity activity;
    protected Context context;
    /**
     * True until the first onViewCreated; afterwards a recreated view skips initData.
     */
    private boolean needInit = true;

    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // Inflating with a null parent means the root element's layout_ attributes are not applied
        // by this call.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        // Runs on every view creation, after binding, so it can use the bound views.
        initViews();
        return view;
    }

    protected void initViews() {
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The flag is cleared after initData, so loading runs once per fragment instance even if
        // the view is rebuilt.
        if (needInit) {
            initData();
            needInit = false;
        }
    }

    protected void initData() {
    }

    /**
     * Stores the dialog in loadingDialog, so it closes and replaces any loading dialog and is
     * closed by the same one-second dismiss.
     */
    protected void showTipDialog(View view, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(info);
        dismissLoadingDialog();
        loadingDialog = builder.create();
        loadingDialog.show();
        // The timer runs on the given view's queue and closes whatever dialog loadingDialog holds
        // when it fires.
        view.postDelayed(this::dismissLoadingDialog, 1000);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the system permission screen
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered only if registered, since subclasses choose whether to register with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Cancelling and clearing the dialog drops the fragment's reference to it.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}
