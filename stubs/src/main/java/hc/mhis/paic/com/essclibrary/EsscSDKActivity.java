// Stand-in for the ESSC SDK's card page host (the SDK is served by no registry): a web view whose file
// chooser goes through UploadFileUtils (pictures for image types, video for video types, the camera when
// capture is asked) and whose page reports its result with ESSC.onResult(json).
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

public class EsscSDKActivity extends Activity {
    private ValueCallback<Uri[]> fileCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onResult(String json) {
                if (EsscSDK.getInstance().callBack != null) EsscSDK.getInstance().callBack.onESSCResult(json);
                finish();
            }
        }, "ESSC");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                String types = String.join(",", params.getAcceptTypes());
                if (types.contains("video")) {
                    UploadFileUtils.upLoadVideo(EsscSDKActivity.this, EsscSDKActivity.this, null, callback);
                } else if (params.isCaptureEnabled()) {
                    UploadFileUtils.upLoadTakePhoto(EsscSDKActivity.this, EsscSDKActivity.this, null, callback);
                } else {
                    UploadFileUtils.upLoadPic(EsscSDKActivity.this, EsscSDKActivity.this, null, callback);
                }
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UploadFileUtils.UPLOADPICCODE && requestCode != UploadFileUtils.UPLOADVIDEO || fileCallback == null) return;
        Uri uri = data != null && data.getData() != null ? data.getData()
                : requestCode == UploadFileUtils.UPLOADPICCODE ? UploadFileUtils.takePhotoUri : null;
        if (resultCode == RESULT_OK && uri != null) {
            fileCallback.onReceiveValue(new Uri[]{uri});
        } else {
            UploadFileUtils.upLoadCancle(null, fileCallback);
        }
        fileCallback = null;
    }
}
