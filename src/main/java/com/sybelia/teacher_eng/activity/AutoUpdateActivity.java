/*
 * Shows a version-update prompt as a titleless screen that touches outside of do not close, built
 * from a VersionCheck passed under the extra "bean"; the screen closes at once when none arrives.
 * The update flag picks the behavior: "0" closes, "1" offers an optional update unless the user
 * put it off earlier the same day, and "2" hides the postpone button so only updating remains.
 * Postponing stores today's date under "last_day" in preferences, which isFinish compares against.
 * Updating downloads the package on a worker thread into external storage while a progress dialog
 * fills, then hands the file to the system installer.
 */
package com.sybelia.teacher_eng.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sybelia.teacher_eng.R;
import com.sybelia.teacher_eng.application.PreferencesManager;
import com.sybelia.teacher_eng.set.Javabean.set.VersionCheck;
import com.sybelia.teacher_eng.utils.MyToastUtils;
import com.sybelia.teacher_eng.utils.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdateActivity extends Activity implements View.OnClickListener{
	private TextView content_tv;
	private Button not_update_btn,update_btn;
	
	private VersionCheck versionCheck=null;
	
	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setFinishOnTouchOutside(false);
		receiveBundle();
		// receiveBundle has already called finish() in this case; returning skips initUi and
		// loadData, which both read versionCheck.
		if(versionCheck==null){
			return;
		}
		initUi();
		loadData();
	}

	private void receiveBundle(){
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			versionCheck=(VersionCheck) bundle.getSerializable("bean");
		}
		if(versionCheck==null){
			finish();
		}
	}

	private void initUi(){
		setContentView(R.layout.dialog_activity_update);
		content_tv=(TextView) findViewById(R.id.content_tv);
		update_btn=(Button) findViewById(R.id.update_btn);
		update_btn.setOnClickListener(this);
		not_update_btn=(Button) findViewById(R.id.not_update_btn);
		not_update_btn.setOnClickListener(this);	
	}
	
	private void loadData(){
		content_tv.setText(versionCheck.getContent());
		switch (versionCheck.getUpdate()) {
		case "0":
			finish();
			break;
			
		// Closes only when isFinish is false, meaning "last_day" matches today's date: a postpone
		// stored earlier today makes the strings equal, so the prompt stays hidden until the date
		// changes.
		case "1":
			if(isFinish()==false)
				finish();
			break;
			
		case "2":
			not_update_btn.setVisibility(View.GONE);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Returns true when the prompt should be shown: nothing stored yet (the empty default) or a
	 * stored day that differs from today in yyyy-MM-dd form.
	 */
	private boolean isFinish(){
		boolean is_hint=false;
		String last_day=PreferencesManager.getInstance().getString("last_day", "");
		if(last_day.equals("")){
			is_hint=true;
		}else{
			String now_day=Tools.getNowTimeWithFormat("yyyy-MM-dd");
			if(!now_day.equals(last_day)){
				is_hint=true;
			}
		}
		
		return is_hint;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_btn:
			openDialog(Tools.getDownloadUrl(this));
			break;
			
		case R.id.not_update_btn:
			// Storing today makes isFinish return false, so "1" prompts close on their own for the
			// rest of the day.
			PreferencesManager.getInstance().putString("last_day", Tools.getNowTimeWithFormat("yyyy-MM-dd"));
			finish();
			break;

		default:
			break;
		}
	}
	
	private void openDialog(final String downloadUrl) {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		// Network and file work run off the UI thread, and the toast is posted back with
		// runOnUiThread because it touches the UI.
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(downloadUrl, pd);
					// Waits three seconds after the download finishes before the installer is
					// launched.
					sleep(3000);
					installApk(file);
					pd.dismiss();
				} catch (Exception e) {
					// No storage, a failed download or no installer: the dialog closes, so the
					// user can try again (or put a normal update off).
					pd.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MyToastUtils.toastText(AutoUpdateActivity.this, "下载失败");
						}
					});
				}

			}
		}.start();

	}
	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent); // 启动安装
	}

	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// The 5-second limit covers only connecting; setMax then takes the Content-Length,
			// which HttpURLConnection reports as -1 when the server sends none.
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			// The fixed name means each download overwrites the previous file.
			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			try {
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				// total counts bytes written, in the same unit as the max: after three full
				// 1024-byte reads the bar stands at 3072.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					pd.setProgress(total);
				}
			} finally {
				// The finally block closes the streams even when a read or write throws; the
				// exception still reaches openDialog's catch.
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		} else {
			// Without mounted external storage nothing is downloaded and null is returned.
			return null;
		}

	}
	
	/**
	 * Consumes Back presses so the prompt can only be left through its buttons.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
