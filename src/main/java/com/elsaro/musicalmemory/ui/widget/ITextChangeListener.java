package com.elsaro.musicalmemory.ui.widget;

import android.text.Editable;

/**
 * Text changes of a ClearEditText, passed on from its TextWatcher.
 */
public interface ITextChangeListener {
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
