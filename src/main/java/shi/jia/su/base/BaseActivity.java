/*
 * Base screen that sets up each subclass in a fixed order inside onCreate: status bar style, enter
 * animation, the initBeforeContent hook, the layout from getLayoutId, ButterKnife binding, then
 * initData. Because initData comes last, subclasses can use bound views there. It also offers QMUI
 * tip dialogs: a loading dialog that stays until dismissed, and warning, info and success tips
 * that close themselves after one second. A return from the system permission screen is routed to
 * the onSystemPermissionBack hook. onDestroy unregisters the screen from EventBus if it was
 * registered and cancels its dialogs.
 */
package shi.jia.su.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import shi.jia.su.R;

public abstract class BaseActivity extends QMUIActivity {

    protected BaseActivity activity;
    protected Context context;

    private AlertDialog alertDialog;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isImmersive returns false unless a subclass overrides it, so by default the status bar
        // gets light mode; returning true makes it translucent instead.
        if (isImmersive()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        // Both fields point to this instance so subclasses and lambdas can reach the screen under
        // either type.
        context = this;
        activity = this;
        // Enter animation for this screen; finish applies the matching back animations when it
        // closes.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Hook that runs before setContentView, so the layout and bound views do not exist yet
        // when it is called.
        initBeforeContent();
        setContentView(getLayoutId());
        // Binding has to follow setContentView because the views are looked up in the inflated
        // content; calling initData after it means subclasses see populated view fields.
        ButterKnife.bind(this);
        initData();
    }

    public boolean isImmersive() {
        return false;
    }

    protected void initBeforeContent() {
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Warning, info and success dialogs share tipDialog, so a newer one closes the older one and
     * takes its place.
     */
    protected void showWarningDialog(View view, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(info);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        // The one-second timer runs on the given view's message queue and closes whatever dialog
        // tipDialog holds when it fires.
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    protected void showLoadingDialog(String info) {
        // The previous loading dialog is closed before it is replaced.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(info);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // The reference is kept after dismissing; onDestroy cancels it and sets it to null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showInfoDialog(View view, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(info);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    protected void showSuccessDialog(View view, String info) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(info);
        dismissTipDialog();
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
    }

    public void dismissAlertDialog() {
        // Any exception thrown while dismissing is caught and printed rather than passed to the
        // caller.
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs by default; subclasses override it to react when the user comes back from the
     * permission screen.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back animations replace the default close transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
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
    protected void onDestroy() {
        // Only unregisters when registered, since each subclass decides whether to register with
        // EventBus; this happens before super.onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Cancelling and clearing both dialogs stops the finished screen from holding on to them.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
