package shi.jia.su.activty;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shi.jia.su.R;
import shi.jia.su.base.BaseActivity;

/**
 * Feedback form. The text goes to the device's mail app, addressed to the feedback address.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText etFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(this::submit);
    }

    /**
     * An empty text shows a warning and stays; otherwise the mail app gets the text, a success tip
     * shows and the screen closes after it.
     */
    private void submit(View view) {
        // Trimmed first, so text of only spaces counts as empty.
        String text = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showWarningDialog(view, "请输入反馈内容");
            return;
        }
        // ACTION_SENDTO with a mailto Uri is answered only by mail apps; with none installed,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " 意见反馈");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(intent);
        showSuccessDialog(view, "提交成功");
        // The one-second delay lets the success tip be seen. Posting on the view runs finish on
        // the UI thread.
        view.postDelayed(this::finish, 1000);
    }
}
