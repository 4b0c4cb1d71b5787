/*
 * Shows a report dialog for one comment: a header with name and text, one radio button per reason
 * from own_report_reasons, and a submit button. Submitting with a reason picked sends commentId,
 * authorId and reason, each passed through DES.DesEncrypt, as a POST through getData. handleMsg
 * reads the reply from the message's json entry, closes the loading dialog and either dismisses on
 * status 1 or shows the error text. show() must run before any reply arrives, since handleMsg
 * dismisses the dialog it builds.
 */
package com.zentetec.wharf.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseRequestResponse;
import com.zentetec.wharf.commen.ConstantValue;
import com.zentetec.wharf.utils.DES;
import com.zentetec.wharf.utils.JsonUtils;
import com.zentetec.wharf.utils.NetworkUtil;

// Reports a comment: pick a reason and POST it to the comment report path.
public class ShortVideoInformDialog extends BaseRequestResponse {
    private Activity mContext;
    /**
     * id and authorId are sent with the report, while userName and content only appear in the
     * dialog header.
     */
    private String id, authorId, userName, content;
    private Dialog dialog;

    public ShortVideoInformDialog(Activity context, String id, String authorId, String userName, String content) {
        this.mContext = context;
        this.id = id;
        this.authorId = authorId;
        this.userName = userName;
        this.content = content;
    }

    public void show() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report);
        ((TextView) dialog.findViewById(R.id.reportTargetTxt)).setText(userName + ": " + content);
        final RadioGroup reasonGroup = dialog.findViewById(R.id.reasonGroup);
        // Buttons made in code get generated ids when added to the RadioGroup, so
        // getCheckedRadioButtonId works without layout ids.
        for (String reason : mContext.getResources().getStringArray(R.array.own_report_reasons)) {
            RadioButton button = new RadioButton(mContext);
            button.setText(reason);
            reasonGroup.addView(button);
        }
        dialog.findViewById(R.id.reportSubmitBtn).setOnClickListener(v -> {
            // With nothing checked the id is -1, findViewById returns null and the user is
            // prompted to pick a reason.
            View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
            if (checked == null) {
                MToast.makeShortText(R.string.own_report_pick);
                return;
            }
            // The checked button's own text is sent as the reason, exactly as displayed.
            report(((RadioButton) checked).getText().toString());
        });
        dialog.show();
    }

    private void report(String reason) {
        // Without a network nothing is sent and the dialog stays open.
        if (NetworkUtil.isNetwork(mContext)) {
            // Loading is shown before the request, and handleMsg closes it on both success and
            // failure.
            LoadingDialog.showLoading(mContext);
            RequestParams params = new RequestParams();
            params.addBodyParameter("commentId", DES.DesEncrypt(id));
            params.addBodyParameter("authorId", DES.DesEncrypt(authorId));
            params.addBodyParameter("reason", DES.DesEncrypt(reason));
            // handleMsg doesn't check the second argument 1000, so any message this object
            // receives is handled as the report reply.
            getData(mContext, 1000, ConstantValue.REPORTCOMMENT, params, HttpRequest.HttpMethod.POST);
        } else {
            MToast.makeShortText(R.string.network_anomaly);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        LoadingDialog.closeLoading();
        String json = msg.getData().getString("json");
        // Only status 1 counts as success and closes the dialog; any other status leaves it open
        // and shows the error text as a long toast.
        if (JsonUtils.getStatus(json) == 1) {
            MToast.makeShortText(R.string.own_report_done);
            dialog.dismiss();
        } else {
            MToast.makeLongText(JsonUtils.getError(json));
        }
    }
}
