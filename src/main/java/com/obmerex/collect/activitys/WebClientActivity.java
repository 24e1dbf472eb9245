/*
 * Shows a web page, whose address comes from the intent extras, in a WebView and reacts to the
 * pages it loads. The WebViewClient checks each navigation: certain URLs mark a target page that
 * blocks going back, URLs ending in pdf are downloaded and handed to PDFClientActivity, and URLs
 * ending in action=scan open the barcode scanner after a camera-permission check. Replies from the
 * scanner and the PDF screen go back into the page as JavaScript calls. The flags isWebViewError,
 * isHome2TargetPage, isDowning and needClearHistory carry state between the web callbacks, the
 * download listener and the back handling. The WebChromeClient moves full-screen video into a
 * landscape overlay on the window's decor view.
 */
package com.obmerex.collect.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.zxing.client.android.CaptureActivity;
import com.obmerex.collect.ConfigConstant;
import com.obmerex.collect.R;
import com.obmerex.collect.download.FileDownloadUtils;
import com.obmerex.collect.download.inter.DownloadListener;
import com.obmerex.collect.utils.AndroidUtils;
import com.obmerex.collect.utils.DialogHelper;
import com.obmerex.collect.utils.Toaster;
import com.obmerex.collect.utils.ViewUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

/**
 * Implements DownloadListener so the PDF download started in shouldOverrideUrlLoading reports back
 * here, and OnClickListener for the error text and the header arrow.
 */
@SuppressLint("SetJavaScriptEnabled")
@Instrumented
public class WebClientActivity extends Activity implements DownloadListener,View.OnClickListener{

	TextView webview_error;
	View header_back;
    WebView mWebView;
    Dialog loading;
    View layout_header;
    String name;
    String url;
    String delay2Page;
    
    String finish_url;//加载到该地址时关闭页面
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * on a non-target page shows the toast.
     */
    private long mExitTime;
    /**
     * Set by onReceivedError and cleared in onPageStarted. onPageFinished reads it to swap the web
     * view for the error text, and onProgressChanged reads it to drop the loading dialog.
     */
    boolean isWebViewError = false;
    /**
     * Set only by goHomePage and used once in doUpdateVisitedHistory.
     */
    boolean needClearHistory = false;
    boolean isHome2TargetPage ;//是否到达目标页，之后不允许返回首页
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		// Order matters: initUI finds mWebView, init reads the url, and initWebView needs both to
		// start loading.
		initUI();
		init(savedInstanceState);
		initWebView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    private void init(Bundle savedInstanceState) {
		// the extras stay in the intent when the screen is re-created
		name = getIntent().getStringExtra("name");
		url = getIntent().getStringExtra("url");
		finish_url = getIntent().getStringExtra("finish_url");
	}

    @Override
	protected void onDestroy() {
		// Closes the loading dialog first, and detaches the clients before destroy so the
		// anonymous clients get no further callbacks.
		dismiss();
		if(mWebView != null) {
			mWebView.clearHistory();
			mWebView.clearFormData();
	        mWebView.clearCache(true);
	        mWebView.setWebViewClient(null);
	        mWebView.setWebChromeClient(null);
	        mWebView.removeAllViews();
	        mWebView.destroy();
	        mWebView = null;
		}
		
		super.onDestroy();
	}

	private void initUI() {
    	mWebView = (WebView)findViewById(R.id.webview);
    	layout_header = findViewById(R.id.layout_headerview);
    	header_back = findViewById(R.id.header_left_small);
    	
    	webview_error = (TextView) findViewById(R.id.webview_error);
		webview_error.setOnClickListener(this);
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
    	WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//和js交互
        // Exposes JSHook to page scripts under the name ios, so a page can call
        // ios.ScanningAction().
        mWebView.addJavascriptInterface(new JSHook(), "ios");

        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        
        webSettings.setSavePassword(false);//禁止保存密码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面不运行http脚本
        }
        
        // Every load goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        // Starts the first load and marks it as a target page; the clients below are attached
        // after this call.
        load();
        mWebView.setWebViewClient(new WebViewClient(){
        	//pdf双重拦截
        	private String first_url="";
        	
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				isWebViewError = true;
			}
			
			// Returns true only when a PDF or scan URL is handled here; every other URL loads
			// normally. first_url filters the second of two back-to-back calls for the same URL. A
			// call with X sets first_url to X and handles it. A repeated X resets first_url to
			// empty and returns false without handling it, and a third X is handled again.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isOverride = false;
				if(url.equals(first_url)) {//如果第二次和第一次的url一致，则不操作
					Log.d("urltest","第二次和第一次一致::::" +first_url);
					first_url = "";
				} else {
					first_url = url;
					if(ConfigConstant.DEBUG) {
						Log.v("HttpClient", "shouldOverrideUrlLoading url : " + url);
					}
					
					// Any of these fragments marks a target page, which hides the header arrow and
					// blocks back navigation. Any other URL here clears the flag but does not show
					// the arrow again.
					if(url.contains("special=resultMark") 
							|| url.contains("onlineTestIndex")
							|| url.contains("h5Course/h5MainIndex")
							|| url.contains("h5Course/index")
							|| url.contains("h5Course/h5MainMenu")
							) {//到达目标页，隐藏返回箭头
						if(ConfigConstant.DEBUG) {
							Log.v("HttpClient", "shouldOverrideUrlLoading special=resultMark in~~~~~~~");
						}
						isHome2TargetPage = true;
						setBackActionHide(true);
					} else {
						isHome2TargetPage = false;
					}
					
					// The file name is the text after the last slash of whatever follows the last
					// PDFurl=. For viewer?PDFurl=files/doc/a.pdf, pdfUrl is files/doc/a.pdf and
					// fileName is a.pdf; without PDFurl= the whole URL is used.
					if (url.toLowerCase().endsWith("pdf")) {
						String[] urls = url.split("PDFurl=");
						if(urls.length<1) return true;
						String pdfUrl = urls[urls.length - 1];
						int urlsIndex = pdfUrl.lastIndexOf("/");
						String fileName = pdfUrl.substring(urlsIndex + 1, pdfUrl.length());
						File file = new File(FileDownloadUtils.getDefaultDownloadDir(WebClientActivity.this), fileName);
						Log.e("pdfUrl", pdfUrl);
						// A file already on disk opens at once. Otherwise one download starts, and
						// further PDF clicks are swallowed while isDowning stays true, until
						// endDownload opens the file.
						if (!file.exists() || isDowning) {
							Log.e("pdfUrl", "文件未下载完毕" + file.getAbsolutePath() + file.exists() + file.length()+isDowning);
							if(isDowning) return true;
							FileDownloadUtils downloadUtils = FileDownloadUtils.getInstance(WebClientActivity.this);
							downloadUtils.setData(pdfUrl, fileName).setDownloadListener(WebClientActivity.this);
							Log.e("pdfUrl", pdfUrl);
							downloadUtils.start();
							isDowning = true;
					        isOverride = true;
						} else {
							Log.e("pdfUrl", "文件已下载完毕" + file.getAbsolutePath() + file.exists() + file.length());
							goPdfActivity(file.getAbsolutePath());
							isOverride = true;
						}
					} else if(url.endsWith("action=scan")) {
						// Without camera permission the user is either told to enable it or asked
						// for it. A grant continues in onRequestPermissionsResult, and the scan
						// result returns through onActivityResult.
						if(ContextCompat.checkSelfPermission(WebClientActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			        		if (ActivityCompat.shouldShowRequestPermissionRationale(WebClientActivity.this,Manifest.permission.CAMERA)) {
								Toast.makeText(WebClientActivity.this, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
			        		} else {
			        			ActivityCompat.requestPermissions(WebClientActivity.this,
			        					new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
			        		}
			        	} else {
			        		startActivityForResult(new Intent(WebClientActivity.this, CaptureActivity.class), REQUEST_SCANNING_CODE);
			        	}
				        isOverride = true;
					}
				}
				
				return isOverride;
			}
			
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		super.onPageStarted(view, url, favicon);
        		
        		// finish_url matches as a substring, so any URL containing it closes the screen
        		// instead of showing the loading dialog.
        		if(finish_url != null && url.contains(finish_url)) {//到达结束地址则关闭
        			finish();
        		} else {
        			show();
        			isWebViewError = false;
        		}
        	}
        	
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	if(ConfigConstant.DEBUG) {
        			Log.v("HttpClient", "onPageFinished url : " + url);
        		}
            	// Only one of the error text and the web view stays visible, depending on whether
            	// onReceivedError fired since the page started.
            	if(isWebViewError) {
            		ViewUtils.setGone(webview_error,false);
        			ViewUtils.setGone(mWebView,true);
        		} else {
        			ViewUtils.setGone(webview_error, true);
        			ViewUtils.setGone(mWebView, false);
        		}
            	
            	if(delay2Page != null) {
            		if(ConfigConstant.DEBUG) {
            			Log.v("HttpClient", "onPageFinished delay2Page : " + delay2Page);
            		}
        			// Posting defers the extra load until this callback returns; the runnable
        			// clears delay2Page so the page loads only once.
        			Handler handler = new Handler();
        			handler.post(new Runnable(){
        				@Override
        				public void run() {
        					mWebView.loadUrl(delay2Page);
        					delay2Page = null;
        				}
        			});
        		}
            }
            
        	@Override
        	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        		super.doUpdateVisitedHistory(view, url, isReload);
        		// The flag is cleared before loading so the reload's own history update does not
        		// repeat this step. The history is wiped before the start url loads again.
        		if(needClearHistory) {
        			needClearHistory = false;
	        		try {
	        			mWebView.clearHistory();
	        			mWebView.loadUrl(WebClientActivity.this.url);
	        		} catch(Exception e) {
	        			e.printStackTrace();
	        		}
        		}
        	}
        });
        
        mWebView.setWebChromeClient(new WebChromeClient(){
        	@Override
            public void onProgressChanged(WebView view, int newProgress) {
            	if (newProgress == 100) {
            		if(!isWebViewError) {
            			dismiss();
            		}
                }
            	if(isWebViewError) {//web页面出错，则隐藏菊花图
            		dismiss();
            	}
            }
        	
        	@Override
        	 public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        		 // Acts only on console messages containing consoleAction=playVideo. A status of 0
        		 // shows webview_no_network, any status other than 0 and 1 shows
        		 // webview_play_video_tip, and 1 shows nothing. Returning false leaves the default
        		 // console handling in place.
        		 int netStatus = AndroidUtils.getAPNType(WebClientActivity.this);
        		 if(consoleMessage.message().contains("consoleAction=playVideo")) {
        			String mes = "";
        			getString(R.string.webview_no_network);
        			if(netStatus == 0) {
        				mes = getString(R.string.webview_no_network);
        				DialogHelper.confirm(WebClientActivity.this, mes, null).show();
        			} else if(netStatus != 1){
        				mes = getString(R.string.webview_play_video_tip);
        				DialogHelper.confirm(WebClientActivity.this, mes, null).show();
        			}
        		 }
        		 return false;
        	 }
        	
        	@Override
        	public View getVideoLoadingProgressView() {
				// Returns an empty full-size frame as the video loading view.
				FrameLayout frameLayout = new FrameLayout(WebClientActivity.this);
				frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        		return frameLayout;
        	}
        	
            @Override
			public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            	showCustomView(view, callback);
            }
            
            @Override
			public void onHideCustomView() {
            	hideCustomView();
            }
        });
    }
    
	/**
	 * A non-null customView means a full-screen video overlay is showing; goBack and
	 * hideCustomView test it.
	 */
	private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * A second request while an overlay is showing is refused by telling its callback the view is
	 * hidden. Otherwise the view goes into a black FullscreenHolder laid over the whole decor
	 * view, the status bar is hidden, and the screen turns landscape.
	 */
	private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(this);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
		// 视频全屏时切换为横屏
		if(getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Undoes showCustomView: the status bar comes back, the overlay is removed, state is cleared
	 * before the callback is told, and portrait is set only if the screen is still landscape. With
	 * no overlay it does nothing.
	 */
	private void hideCustomView() {
		if (customView == null) {
			return;
		}
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		// Show the content view.
		mWebView.setVisibility(View.VISIBLE);
		// 退出全屏时恢复竖屏
		if(getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Black backdrop for full-screen video; onTouchEvent returns true, so every touch that reaches
	 * it is consumed.
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}

	}
	
	/**
	 * Shared match-parent params used for both the video view and its holder.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    /**
     * True while a PDF download runs. It is set when the download starts and by updataDownload,
     * and cleared when the download ends, fails or is cancelled.
     */
    boolean isDowning;
    @Override
	public void updataDownload(float percent) {
		isDowning = true;
	}
    
	@Override
	public void endDownload(String path) {
		// A finished download opens the PDF screen straight away with the saved path.
		goPdfActivity(path);
		isDowning = false;
	}
	
	@Override
	public void failDownload() {
		isDowning = false;
	}
	
	@Override
	public void cancelDownload() {
		isDowning = false;
	}

	@Override
	public void onClick(View v) {
       	CrashTrail.getInstance().onClickEventEnter(v,this);
        // Tapping the error text reloads the page; the small header arrow goes through the checks
        // in goBack.
        switch (v.getId()) {
        case R.id.webview_error:
        	mWebView.reload();
        	break;
        case R.id.header_left_small:
			goBack();
			break;
		}
	}
	
	/**
	 * Request codes for the PDF screen and the scanner; onActivityResult tells the two replies
	 * apart by them.
	 */
	public static final int REQUEST_PDF_CODE = 101;
	public static final int REQUEST_SCANNING_CODE = 100;
	
	/**
	 * Passes type 1 and the file path as extras; the reply comes back to onActivityResult under
	 * REQUEST_PDF_CODE.
	 */
	private void goPdfActivity(String path) {
		Intent intent = new Intent(this, PDFClientActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("pdf_file_path", path);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, REQUEST_PDF_CODE);
	}
	
	private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN, so only that flag changes: passing 0 clears it and
        // leaves the other window flags as they are.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
	/**
	 * 通过页面逻辑处理左上角箭头
	 */
	private void setBackActionHide(boolean hide) {
		// A null header counts as shown, and visibility changes only when the requested state
		// differs from the current one.
		boolean currentHide = (header_back != null && header_back.getVisibility() != View.VISIBLE);
		if(currentHide != hide) {
			if(ConfigConstant.DEBUG) {
				Log.v("HttpClient", "setBackActionHide : " + currentHide + " , " + hide);
			}
			ViewUtils.setInvisible(header_back,hide);
		}
	}
	
	private void load() {
		// Creates the loading dialog that show and dismiss toggle from page callbacks; a missing
		// name hides the whole header.
		this.loading = DialogHelper.loadingDialog(this);
		if(name == null) {
			ViewUtils.setGone(layout_header, true);
		}
		mWebView.loadUrl(url);
		isHome2TargetPage = true;//首次加载为目标页
	}
	
	private void show() {
		if(loading != null && !loading.isShowing()) {
			loading.show();
		}
	}
	private void dismiss() {
		if(loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}
    
	/**
	 * On a target page back closes the screen at once; elsewhere two presses within 2000 ms are
	 * needed. A press at t shows the toast and stores t; a press at t+1500 finishes, while one at
	 * t+2500 shows the toast again.
	 */
	public void exit() {
		if(isHome2TargetPage) {//目标页直接退出
			finish();
		} else if((System.currentTimeMillis() - mExitTime) > 2000){
			Toast.makeText(WebClientActivity.this, "再按一次退出教学服务功能", Toast.LENGTH_SHORT).show();
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	
	@Override   
	//按到返回按钮时
	public boolean onKeyDown(int keyCode, KeyEvent event)   
	{   
		// Handles only the first event of a held back key; other keys return false for default
		// handling.
		boolean isKeyDown = false;
	    if(keyCode == KeyEvent.KEYCODE_BACK   
	            && event.getRepeatCount() == 0)   
	    {   
	    	exit();
	        isKeyDown = true;
	    }   
	   
	    return isKeyDown;   
	}

    /**
     * js 交互接口
     */
	public class JSHook{
		@JavascriptInterface
	    public void ScanningAction() {
	        // Second camera path, used by page scripts. AndPermission asks for the camera, and a
	        // grant opens the same scanner with REQUEST_SCANNING_CODE.
	        AndPermission.with(WebClientActivity.this)
	                .requestCode(REQUEST_SCANNING_CODE)
	                .permission(Manifest.permission.CAMERA)
	                .callback(new PermissionListener() {
	                    @Override
	                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
	                        startActivityForResult(new Intent(WebClientActivity.this, CaptureActivity.class), REQUEST_SCANNING_CODE);
	                    }

	                    @Override
	                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
	                        Toast.makeText(WebClientActivity.this, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
	                    }
	                }).start();
	    }

	}
    
    /**
     * Loads the start url and sets needClearHistory so that doUpdateVisitedHistory then wipes the
     * back stack.
     */
    private void goHomePage() {
    	if(ConfigConstant.DEBUG) {
			Log.v("HttpClient", "goHomePage");
		}
    	mWebView.loadUrl(url);
    	needClearHistory = true;
    }
    /**
     * Checks in this order: a target page only shows a tip, an open video overlay is closed, web
     * history is used, and only when there is no history does the screen finish.
     */
    private void goBack() {
		if(isHome2TargetPage) {//目标页不允许返回
			Toaster.show(WebClientActivity.this,R.string.webview_go_result_tip);
		} else if(customView != null) {
			hideCustomView();
		} else if(mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_SCANNING_CODE && data != null) {
			// 扫码内容转义后再拼入js字符串
			String scanned = data.getData().toString().replace("\\", "\\\\").replace("'", "\\'");
			mWebView.loadUrl("javascript:getCourseId('" + scanned + "')");
	    }
		
		// Only result code 200 from the PDF screen is passed on. pdf_read_result defaults to 0
		// when absent and is sent to the page's changPdfStatus.
		if(requestCode == REQUEST_PDF_CODE && resultCode == 200) {
			int result = data.getIntExtra("pdf_read_result", 0);
			Log.v("HttpClient","result = " + result);
			mWebView.loadUrl("javascript:changPdfStatus('" + result + "')");
	    }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		// Passes resume and pause on to the web view so it follows the activity lifecycle.
		mWebView.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	
	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		mWebView.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The scanner opens only for CAMERA_PERMISSION_REQUEST_CODE with the first permission
		// granted; every other case shows the toast.
		if (requestCode != CAMERA_PERMISSION_REQUEST_CODE
				|| !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			Toast.makeText(this, "未获得摄像头权限", Toast.LENGTH_SHORT).show();
		} else {
			startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCANNING_CODE);
		}
	}
	
	/**
	 * Request code for the ActivityCompat camera request made in shouldOverrideUrlLoading;
	 * onRequestPermissionsResult compares against it.
	 */
	private final static int CAMERA_PERMISSION_REQUEST_CODE = 1;
	
	@Override
	public void finish() {
		super.finish();
		// Every finish path, such as exit, goBack or reaching finish_url, also reports the finish
		// to ActivityInfo.
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	
	@Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }
	
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
