/*
 * Wraps a Dialog that cannot be cancelled and whose style, layout and text view are looked up by
 * name through ResourceUtils at construction. If any lookup or setup throws, the fields stay null
 * and every later call does nothing.
 */
package com.ys.sdk.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.ys.sdk.base.utils.ResourceUtils;

public class LoadingDialog {

    private Dialog mDialog;
    private TextView tv_info;

    public LoadingDialog(Activity activity) {
        try {
            int styleId= ResourceUtils.getStyleId(activity,"ys_dialog");
            int layoutId = ResourceUtils.getLayoutId(activity,"ys_loading_dialog");
            int tv_info_id = ResourceUtils.getId(activity,"ys_tv_loading_dialog");
            mDialog=new Dialog(activity,styleId);
            mDialog.setContentView(layoutId);
            mDialog.setCancelable(false);
            tv_info = mDialog.findViewById(tv_info_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setContent(String info) {
        if (tv_info!=null) {
            tv_info.setText(info);
        }
    }

    /**
     * A null or empty message falls back to "loading...", so the label is rewritten on every show
     * and never keeps text from an earlier one.
     */
    public void show(String content) {
        if (!TextUtils.isEmpty(content)) {
            setContent(content);
        } else {
            setContent("loading...");
        }
        this.show();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Checks isShowing first, so calling dismiss twice or before show has no effect.
     */
    public void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
