/*
 * Shows a help page for the paired band in a WebView, picked from the saved device name and the
 * BLE device mode. onCreate inflates the layout, binds the views with ButterKnife and configures
 * the WebView. It then reads the stored DeviceInfo2 under key "DEVICE_INFO", reduces its name to a
 * short model tag, and loads DOC_HOST plus a page path chosen from that tag. Links followed inside
 * the page are reloaded in the same WebView, and the back arrow closes the activity.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

public class FAQActivity extends BaseActivity {
    /** Host of the FAQ pages; the system property hitfit.doc.url, when set, points them at another server. */
    static final String DOC_HOST = System.getProperty("hitfit.doc.url", "http://doc.vendor.example");
    @BindView(R.id.goBack)
    ImageView goBack;
    @BindView(R.id.title)
    NormalTextViewHal title;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Must follow setContentView, since it looks up webView and the other fields in the layout
        // just set; webView is null before this line.
        ButterKnife.bind(this);
        // These settings are applied before any loadUrl, so the first page already runs with
        // JavaScript, DOM storage and the database enabled.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21; MIXED_CONTENT_NEVER_ALLOW keeps a secure
        // page from loading insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        title.setText(getString(R.string.faq_title));
        // A null result means no device info is stored, which falls back to the tag "028".
        DeviceInfo2 info = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        String deviceName;
        if (info != null) {
            // The first substring match wins, so order matters. "M1" beats every later test, and a
            // name containing "019Lite2" is tagged before the "DW-019Lite" test can claim it.
            // Example: "DW-019LiteX" fails every earlier test and yields "019LiteX".
            if (info.getName().contains("M1")) {
                deviceName = "M1";
            } else if (info.getName().contains("M2")) {
                deviceName = "M2";
            } else if (info.getName().contains("019F")) {
                deviceName = "019F";
            } else if (info.getName().contains("019Gt")) {
                deviceName = "019Gt";
            } else if (info.getName().contains("019Gx")) {
                deviceName = "019Gx";
            } else if (info.getName().contains("019Gs")) {
                deviceName = "019Gs";
            } else if (info.getName().contains("019Lite2")) {
                // The tag is lower-case here, and the equals test below compares against the same
                // lower-case "019lite2".
                deviceName = "019lite2";
            } else if (info.getName().contains("027T")) {
                deviceName = "027T";
            } else if (info.getName().contains("019GC")) {
                deviceName = "019GC";
            } else if (info.getName().contains("019LiteX")) {
                deviceName = "019LiteX";
            } else if (info.getName().contains("DW-019Lite")) {
                deviceName = "019Lite";
            } else {
                deviceName = "028";
            }

        } else {
            deviceName = "028";
        }
        // Device mode 2 is tested before any tag, so in that mode only "019Lite" and "019F" get
        // their own pages, and every other tag, including "M1", loads page 614.
        if (BleManager.getInstance().getDeviceMode() == 2) {
            if (deviceName.equals("019Lite")) {

                webView.loadUrl(DOC_HOST + "/index.php?s=/page/648");
            } else if (deviceName.equals("019F")) {

                webView.loadUrl(DOC_HOST + "/index.php?s=/page/682");
            } else {
                webView.loadUrl(DOC_HOST + "/index.php?s=/page/614");
            }
        } else if (deviceName.equals("M1")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/641");
        } else if (deviceName.equals("M2")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/642");
        } else if (deviceName.equals("019Gt")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/749");
        } else if (deviceName.equals("019Gs")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/749");
        } else if (deviceName.equals("019Gx")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/744");
        } else if (deviceName.equals("019lite2")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/746");
        } else if (deviceName.equals("027T")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/813");
        } else if (deviceName.equals("019GC")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/812");
        }
        else if (deviceName.equals("019LiteX")) {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/827");
        } else {
            webView.loadUrl(DOC_HOST + "/index.php?s=/page/749");
        }
        // Replaces the default link handling. On API 21 and above the request's URL is reloaded
        // into this WebView; below that, the request object's string form is used. Either way, the
        // base WebViewClient's result is returned.
        webView.setWebViewClient(new WebViewClient() {
            //WebView加载web资源
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

                if (Build.VERSION.SDK_INT >= 21) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                } else {
                    webView.loadUrl(webResourceRequest.toString());
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
    }

    /**
     * Bound to goBack by FAQActivity_ViewBinding; finish() closes this page.
     */
    @OnClick(R.id.goBack)
    public void onViewClicked() {
        finish();
    }
}
