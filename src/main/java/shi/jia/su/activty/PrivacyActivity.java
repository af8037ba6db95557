/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the "type" extra that start sets.
 * Once each page finishes loading, it calls two JavaScript functions in the page with the company
 * name and the app name taken from resources.
 */
package shi.jia.su.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import shi.jia.su.R;
import shi.jia.su.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * type 0 opens the privacy policy, 2 opens the purchase notes, and any other value opens the
     * user agreement.
     */
    public static void start(Context context,int type){
        Intent i=new Intent(context, PrivacyActivity.class);
        i.putExtra("type",type);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initData() {
        // An Intent without the extra defaults to 0, which opens the privacy policy.
        int type=getIntent().getIntExtra("type",0);
        // JavaScript is enabled so that the evaluateJavascript calls in onPageFinished can run the
        // page's functions.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after the page has loaded so that setCompany is defined; the name is placed
                // inside single quotes, and the return value is ignored.
                webView.evaluateJavascript("setCompany(\'"+getString(R.string.companyname)+"\')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
                webView.evaluateJavascript("textModify(\'"+getString(R.string.app_name)+"\')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });

            }
        });

        // For example, start(context, 1) falls through to the last branch and shows the user
        // agreement.
        if(type==0){
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }else if(type==2){
            topBar.setTitle("购买须知");
            webView.loadUrl("file:///android_asset/vip.html");
        }else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
       // The left button only finishes this activity.
       topBar.addLeftImageButton(R.mipmap.back_white_icon,R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               finish();
           }
       });
    }

}
