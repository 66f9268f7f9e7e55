/*
 * Shows a single fixed web page titled "FAQ" inside a WebView. Links tapped on the page open in
 * the same view, and the back icon goes through onBackPressed.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlavan.spicyvideocall.livecallchat.R;

public class FAQ_SvcG_Activity extends AppCompatActivity {
    TextView titleText;
    ImageView backButton;
    WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__lxjk_faq);
        this.titleText = (TextView) findViewById(R.id.txtPageTitle);
        this.backButton = (ImageView) findViewById(R.id.imgBack);
        webView = (WebView) findViewById(R.id.webview);
        // The client is set before loadUrl, so link taps and redirects from the first page stay
        // inside this view.
        webView.setWebViewClient(new WebViewUrlClient());
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        // JavaScript is on so that scripted pages render.
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The address is fixed here rather than read from prefs.
        webView.loadUrl("https://www.tutorialspoint.com/android/android_webview_layout.htm");
        this.titleText.setText("FAQ");
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FAQ_SvcG_Activity.this.onBackPressed();
            }
        });
    }
    
    /**
     * Keeps navigation inside the WebView.
     */
    private class WebViewUrlClient extends WebViewClient {
        private WebViewUrlClient() {
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true stops the system from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
