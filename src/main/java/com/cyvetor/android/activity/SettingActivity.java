/*
 * Runs the settings screen, with an about row, a logout row and a risk info row. The about row
 * opens AboutActivity directly. The other two rows share one listener that drops fast repeat
 * clicks and then dispatches by view id. Logout asks for confirmation, then sends UserBiz.logout
 * through RequestExecutor. On success it clears the in-memory user beans, the JPush alias, the
 * private key and the stored session preferences, and moves to LoginActivity. checkUpdate compares
 * the server's version code with the installed one and can start UpdateService. The back key
 * finishes the screen directly.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.UpdateBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.service.UpdateService;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.MathUtils;
import com.cyvetor.android.utils.NetWorkUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.SystemUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.TitleView;

public class SettingActivity extends BaseActivity {

	private TitleView titleview;
	private View view_about;
	private View view_login_out;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_setting;
	}
	
	@Override
	protected void initView() {

		// init and widgetListener dereference these fields, so initView has to run before them.
		titleview = (TitleView) findViewByIds(R.id.title_view);
		view_about= (View) findViewByIds(R.id.view_about);
		view_login_out= (View) findViewByIds(R.id.view_login_out);
	}

	@Override
	protected void init() {
		titleview.setTitle(R.string.activity_setting20);

		// This listener does not go through the shared one below, so it has no fast-click check.
		view_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void widgetListener() {
		titleview.setLeftBtnImg();
		android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// A click that isFastClick flags is dropped, so a double tap cannot open two
				// dialogs or queue two logout requests.
				if (OtherUtils.getInstance().isFastClick(v)) {
					return;
				}
				switch (v.getId()) {


					case R.id.view_login_out:
						DialogUtil.showMessageDg(SettingActivity.this, "",
								getString(R.string.activity_setting4), getString(R.string.cancel),
								getString(R.string.sure), null, new CustomDialog.OnDialogClickListener() {

									@Override
									public void onClick(final CustomDialog dialog, int which, Object tag) {
										// The dialog closes as soon as the user confirms, before
										// the request is queued, whatever the outcome.
										dialog.dismiss();
										RequestExecutor.addTask(new BaseTask() {

											@Override
											public ResponseBean sendRequest() {
												return UserBiz.logout();
											}

											@Override
											public void onSuccess(ResponseBean mResponseBean) {
												// The server's info message is toasted on success
												// here and on failure in onFail.
												ToastUtil.showToast(SettingActivity.this, mResponseBean.getInfo());

												//退出登录后取消jpush绑定的用户
												JPushInterface.deleteAlias(SettingActivity.this, 0);
												// Both cached user beans are cleared, so nothing
												// from the old session stays in BaseApplication.
												BaseApplication.getInstance().setUserInfoBean(null);
												BaseApplication.getInstance().setMineUserInfoBean(null);
												ConstantKey.initPrivateKey("");
												IntentUtil.gotoActivityAndFinish(SettingActivity.this, LoginActivity.class);
												// Each stored session value is blanked, except
												// managerClickFlag, which goes back to "1" rather
												// than empty.
												PreferencesUtil.put("role", "");
												PreferencesUtil.put("token", "");
												PreferencesUtil.put("jpushAlias", "");
												PreferencesUtil.put("bankCardBinded", "");
												PreferencesUtil.put("managerClickFlag", "1");
												PreferencesUtil.put("setpassword", "");
												PreferencesUtil.put("bindedcard", "");
												// The guide state is reset to null along with the
												// stored values.
												GuideUtil.newUserGuidance = null;
											}

											@Override
											public void onFail(ResponseBean mResponseBean) {
												ToastUtil.showToast(SettingActivity.this, mResponseBean.getInfo());

											}
										});
									}
								}, Gravity.CENTER);
						break;
					case R.id.view_risk:
						// WebActivity receives the page address under INTENT_KEY_STRING and the
						// title under INTENT_KEY_TITLE.
						Bundle bundle = new Bundle();
						bundle.putString(ConstantKey.INTENT_KEY_STRING,"http://www.company.example/client/html/apphtml/aboutus.html");
						bundle.putString(ConstantKey.INTENT_KEY_TITLE, getString(R.string.activity_setting1));
						// With no network only a toast appears, and the bundle is discarded.
						if(!NetWorkUtil.isNetworkAvailable()){
							ToastUtil.showToast(SettingActivity.this, getResources().getString(R.string.string_network_fail));
						}
						else{
							IntentUtil.gotoActivity(SettingActivity.this, WebActivity.class,bundle);

						}
						break;
				}
			}
		};

		view_login_out.setOnClickListener(listener);
		findViewByIds(R.id.view_risk).setOnClickListener(listener);
	}

	/**
	 * This BaseTask constructor also takes the activity, a wait message and a flag, unlike the
	 * no-argument one used for logout.
	 */
	private void checkUpdate() {
		RequestExecutor.addTask(new BaseTask(SettingActivity.this,
				getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean sendRequest() {
				return UserBiz.versionCheck();
			}

			@Override
			public void onSuccess(ResponseBean mResponseBean) {
				UpdateBean updateBean = (UpdateBean) mResponseBean.getObject();
				// The server sends the version code as a string. An empty value never prompts;
				// otherwise it is parsed with MathUtils.str2Int, and the prompt appears only when
				// it is strictly greater than the installed code. For example, "31" against 30
				// prompts, but "30" against 30 does not.
				if (!TextUtils.isEmpty(updateBean.getVersionCode())) {
					if (MathUtils.str2Int(updateBean.getVersionCode()) > SystemUtil
							.getAppVersionCode()) {
						DialogUtil.showMessageDg(SettingActivity.this,
								getString(R.string.activity_setting5), "发现新版本，是否更新？", getString(R.string.cancel),
								getString(R.string.sure), null, new CustomDialog.OnDialogClickListener() {

									@Override
									public void onClick(CustomDialog dialog,
														int id, Object tag) {
										Intent intent = new Intent();
										// Confirming starts UpdateService with the APK path extra,
										// and then dismisses the dialog.
										intent.putExtra(ConstantKey.INTENT_KEY_APK_PATH, "https://update.example/pkg/app-V3_0_0.apk");
										intent.setClass(SettingActivity.this, UpdateService.class);
										startService(intent);
										dialog.dismiss();
									}
								});
					}
				}
				// The info toast is shown whether or not an update prompt appeared.
				ToastUtil.showToast(SettingActivity.this,
						mResponseBean.getInfo());
			}

			@Override
			public void onFail(ResponseBean mResponseBean) {
				ToastUtil.showToast(SettingActivity.this,
						mResponseBean.getInfo());

				// After the toast, failure still starts UpdateService, with the size and path
				// extras both blank.
				Intent intent = new Intent();
				intent.putExtra(ConstantKey.INTENT_KEY_APK_SIZE, "");
				intent.putExtra(ConstantKey.INTENT_KEY_APK_PATH, "");
				intent.setClass(SettingActivity.this, UpdateService.class);
				startService(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back key event is consumed. finish runs only on the first ACTION_DOWN with a
		// repeat count of 0. ACTION_UP and auto-repeats also return true, so none of them reach
		// the default handling, and a held key finishes the activity once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


}
