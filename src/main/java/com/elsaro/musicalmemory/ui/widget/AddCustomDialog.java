package com.elsaro.musicalmemory.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.elsaro.musicalmemory.R;

/**
 * Asks for the name of a new playlist. The caller reads the name from getEditText() in its
 * positive listener and dismisses the dialog itself.
 */
public class AddCustomDialog extends Dialog {
    private final EditText editText;
    private final View positive;
    private final View negative;

    public AddCustomDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        setContentView(R.layout.dialog_add_custom);
        editText = findViewById(R.id.et_name);
        positive = findViewById(R.id.tv_ok);
        negative = findViewById(R.id.tv_cancel);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }
}
