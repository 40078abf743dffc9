/*
 * Shows a web page, whose URL and title come as intent extras, in a WebView with JavaScript
 * enabled, plus a loading dialog and an error layout with a retry button. The WebViewClient keeps
 * link navigation inside the view. It shows a loading dialog on the first resource load and
 * dismisses it when the page finishes. On an error it records the failure and shows the error
 * layout. Retry reloads only after a recorded error and hides the layout through a delayed handler
 * message. The static isClosed flag is shared by all instances and stops the dialog from
 * reappearing once dismissed; onCreate and retry reset it.
 */
package com.dallezo.mcms_mo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallezo.mcms_mo.R;

public class MotherDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys; the title is read only when a URL extra is present.
     */
    public static final String MOTHER_TITLE = "com.dallezo.mcms_mo.mother_details_title";
    public static final String MOTHER_URL = "com.dallezo.mcms_mo.mother_details_url";

    private static String TAG = "MotherDetails";

    private WebView webView;

    Context mContext;
    /**
     * Static, so one value is shared by every instance of this screen.
     */
    private static boolean isClosed = false;

    private LinearLayout mlLayoutRequestError = null;
    private Handler mhErrorLayoutHide = null;
    /**
     * Gates the retry button: it reloads only while this is true.
     */
    private boolean mbErrorOccured = false;
    private boolean mbReloadPressed = false;

    String url;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_details);
        mContext = this;
        isClosed = false;
        context = mContext;


        Intent intent = getIntent();
        mlLayoutRequestError = (LinearLayout) findViewById(R.id.lLayoutRequestError);
        // Created here on the UI thread, so its messages are handled on that thread.
        mhErrorLayoutHide = getErrorLayoutHideHandler();
        // Without the URL extra, url stays null, so no page loads and retry is never wired.
        if (intent.hasExtra(MOTHER_URL)) {
            url = intent.getStringExtra(MOTHER_URL);
            setToolbarTitle(intent.getStringExtra(MOTHER_TITLE));
        }

        webView = (WebView) findViewById(R.id.webView1);
        // The retry button and the page are set up only when a URL was passed.
        if (url != null) {

            Button btnRetry = (Button) findViewById(R.id.btnRetry1);
            btnRetry.setOnClickListener(this);
            startWebView(url);


        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        Log.d(TAG, "Onclick Called" + mbErrorOccured);
        if (id == R.id.btnRetry1 && mbErrorOccured == true) {
            mbReloadPressed = true;
            // Replaces the failed page's content before startWebView installs a fresh client and
            // loads the URL again.
            webView.loadUrl("about:blank");
            startWebView(url);
            hideErrorLayout();
            // Reset so the new client can show its loading dialog again.
            isClosed = false;
            mbErrorOccured = false;
        }
    }

    @Override
    public void onBackPressed () {
        Log.d("HomeArticleWebView", "Cano bavk" + webView.canGoBack());
        // Back steps through WebView history first and leaves the screen only at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Each call installs a new client whose dialog field starts null, then enables JavaScript and
     * loads the URL.
     */
    private void startWebView(String url) {
        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("MainActivity", "Should override");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d("MainActivity", "URL" + url + MotherDetails.isClosed);
                // Skips showing a dialog on an activity that is closing.
                if (!((Activity) context).isFinishing()) {
                    //show dialog
                    if (progressDialog == null && MotherDetails.isClosed == false) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Loading...");
                        progressDialog.show();
                    }
                }
            }

            public void onPageFinished(WebView view, String url) {
                try {
                    Log.d("MainActivity", "On page finished");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // Later resource loads on this client see isClosed true and do not reopen
                        // the dialog.
                        isClosed = true;
                    } else if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Enables retry and shows the error layout over the page.
                mbErrorOccured = true;
                showErrorLayout();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    private WebChromeClient getChromeClient() {
        // Returns a client that only logs each progress value and then defers to the default
        // handling.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "new Progress" + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    private void setToolbarTitle(String title) {
    }

    private void showErrorLayout() {
        mlLayoutRequestError.setVisibility(View.VISIBLE);
    }

    private void hideErrorLayout() {
        // Posts message code 10000 after 200 ms; the handler ignores the code, so the layout hides
        // about 200 ms after retry.
        mhErrorLayoutHide.sendEmptyMessageDelayed(10000, 200);
    }

    private Handler getErrorLayoutHideHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Hides the error layout for any message received.
                mlLayoutRequestError.setVisibility(View.GONE);
                super.handleMessage(msg);
            }
        };
    }
}
