package com.elsaro.musicalmemory.mvc.viewdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elsaro.musicalmemory.R;

/**
 * The "more" sheet of a finished download row: its name and a delete action.
 */
public class DownFileMoreDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final Runnable onDelete;

    public DownFileMoreDialog(Context context, String title, Runnable onDelete) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.onDelete = onDelete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_down_file_more);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_delete) {
            onDelete.run();
        }
        dismiss();
    }
}
