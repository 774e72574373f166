/*
 * Collects a feedback message and an email address, uploads the local log file through
 * PortraitUploader, then sends the feedback with a link to that log. Confirm checks the input,
 * shows a loading dialog, starts the upload and schedules timeoutTask on handler for 10 seconds.
 * Whichever of onSuccess or the timeout runs first calls submitFeedback, and submitPending keeps a
 * later upload success from submitting a second time. submitFeedback sends the request on a new
 * thread, clears the fields and reports success without waiting for the server.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.LoadingDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalEditText;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.EmailValidator;
import com.dorlebex.hitfitpro.util.FileLogger;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.Calendar;

/**
 * The activity is its own upload callback, so uploadLog passes this and the upload result arrives
 * in onSuccess or onFailure below.
 */
public class FeedBackActivity extends BaseActivity implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    @BindView(R.id.rlay_feedbackContext)
    RelativeLayout rlayFeedbackContext;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.edt_feedbackContext)
    NormalEditText edtFeedbackContext;
    @BindView(R.id.edt_userEmail)
    NormalEditText edtUserEmail;
    @BindView(R.id.btn_confirm)
    NormalButton btnConfirm;
    private Context context;

    /**
     * Created on the main thread, so it carries both the timeout and the request's replies there;
     * feedBack is given this handler with the code 1, and messages with what 1 are only logged
     * with arg1, arg2 and obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Log.d("dorlebex0403", msg.arg1 + "" + msg.arg2 + msg.obj);
            }
        }
    };
    /**
     * Log link sent with the feedback; it starts empty and only onSuccess sets it, so a submission
     * made by the timeout carries whatever value it holds at that moment.
     */
    private String logUrl = "";
    // true from confirm until the feedback for that confirm has been submitted
    private boolean submitPending = false;
    // submits the feedback without the log link if the upload takes too long
    Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            submitFeedback();
        }
    };

    private void initTitle() {
        tvTitle.setText(getResources().getString(R.string.feedback_title));
        tvSetup.setText("");
    }

    /**
     * Returns true when input is missing, which is the reverse of a pass: if either field's text
     * is null or blank, it shows the empty-input toast and returns true, and the caller stops. For
     * example, content "  " is blank, so the toast shows even with a valid email.
     */
    private boolean checkInput() {
        if (edtFeedbackContext.getText() == null || edtUserEmail.getText() == null) {
            //avoid the value of edittext is null
            Toast.makeText(this, HitFitApplication.getInstance().getResources().getString(R.string.feedback_inputIsEmpty), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!FormatUtil.isBlank(edtFeedbackContext.getText().toString()) && !FormatUtil.isBlank(edtUserEmail.getText().toString())) {
            return false;
        } else {
            Toast.makeText(this, HitFitApplication.getInstance().getResources().getString(R.string.feedback_inputIsEmpty), Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    /**
     * Opens the soft keyboard only when the input method is not already active for the feedback
     * layout, because toggleSoftInput would close a keyboard that is already open.
     */
    private void showKeyboard() {
        //show keyboard
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive(rlayFeedbackContext);
        //isOpen若返回true，则表示输入法打开
        if (!isOpen) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initTitle();
        // Kept for showKeyboard, which reads the input method service through it.
        context = this;
        new LoadingDialog(this, R.style.Dialog);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so submitFeedback cannot run and touch the views after the
        // activity is destroyed.
        handler.removeCallbacks(timeoutTask);
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.rlay_feedbackContext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                String userEmail = edtUserEmail.getText().toString();
                String userFeedBackContext = edtFeedbackContext.getText().toString();
                // The email is validated only when both fields have text; checkInput shows its
                // own toast otherwise. The email is trimmed for validation but sent untrimmed.
                if (checkInput()) {
                    break;
                } else if (!EmailValidator.isValidEmail(userEmail.trim())) {
                    Toast.makeText(this, R.string.feedback_checkFormat, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays until submitFeedback dismisses it, after either the upload
                    // or the timeout.
                    showLoadingDialog();
                    // Set before the upload starts so that onSuccess accepts the result.
                    submitPending = true;
                    uploadLog();
                    // 10000 ms means that if no upload success arrives within 10 seconds,
                    // timeoutTask submits anyway. This also covers a missing log file, because
                    // uploadLog then starts nothing and its false return is ignored here.
                    handler.postDelayed(timeoutTask, 10000);
                }
                break;

            // Tapping the area around the feedback box opens the keyboard and moves focus into the
            // box.
            case R.id.rlay_feedbackContext:
                showKeyboard();
                edtFeedbackContext.setFocusable(true);
                edtFeedbackContext.setFocusableInTouchMode(true);
                edtFeedbackContext.requestFocus();
                edtFeedbackContext.findFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException error, com.alibaba.sdk.android.oss.ServiceException exception) {
        // A failed upload is only logged; the pending timeout then submits the feedback.
        Log.d("dorlebex1_feedback", "onFailure: ");
    }

    @Override
    public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
        // Runs on the main thread because the flag check and the view updates in submitFeedback
        // must happen there, on the same thread as timeoutTask.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // False means the timeout has already submitted, so a late upload result is
                // ignored.
                if (!submitPending) {
                    return;
                }
                // The link ends with the upload's object key, which is the name uploadLog
                // generated.
                logUrl = "http://uploads.example/" + request.getObjectKey();
                submitFeedback();
                // Removed after submitting; both run on the main thread, so the timeout cannot
                // fire in between.
                handler.removeCallbacks(timeoutTask);
            }
        });

    }

    /**
     * Clears submitPending first so that a later onSuccess does nothing. Email and content are
     * read here on the main thread and handed to a new thread for the request. The fields are then
     * cleared and success is shown at once, without waiting for the reply that feedBack sends to
     * handler.
     */
    void submitFeedback() {
        submitPending = false;
        try {
            final String email = edtUserEmail.getText().toString();
            final String content = edtFeedbackContext.getText().toString();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApiClient.getHttpUtil().feedBack(email, content, logUrl, handler, 1);
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();

            Log.d("dorlebex1106", "feedback exception\t" + e.toString());
        }
        edtUserEmail.setText("");
        edtFeedbackContext.setText("");
        dismissLoadingDialog();
        Toast.makeText(this, getString(R.string.feedback_msgSuccess), Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns true only when the log file exists and an upload was started, and false otherwise;
     * the activity is passed as the completion callback.
     */
    boolean uploadLog() {
        FileLogger.getInstance();
        String logPath = FileLogger.getLogFilePath();
        File file = new File(logPath);
        if (file != null && file.exists()) {
            PortraitUploader pu = new PortraitUploader();
            pu.initClient();
            String time = String.valueOf(Calendar.getInstance().getTimeInMillis());

            // The object name is the MD5 hex of "log-" plus the current milliseconds, followed by
            // ".log". For millis 123456 it hashes "log-123456", which gives 32 hex characters and
            // then ".log", so each upload gets a new name.
            String MD5Time = FormatUtil.md5Hex("log-" + time) + ".log";
            pu.uploadAvatar(this, MD5Time, logPath, this);
            return true;
        } else {
            return false;
        }


    }
}
