/*
 * Adds a clear button to a text field as its end compound drawable. The TextWatcher installed in
 * the constructor shows the icon whenever the text is non-empty and forwards every change to the
 * optional ITextChangeListener. onTouchEvent treats a release over the icon as a clear: it empties
 * the text, which makes the watcher hide the icon again, and then calls the OnCancelClickListener.
 */
package com.elsaro.musicalmemory.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;


/**
 * An edit field with a clear icon at its end. The icon shows while there is text; a tap on it
 * empties the field and tells the OnCancelClickListener. Text changes reach the ITextChangeListener.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private OnCancelClickListener onCancelClickListener;
    private ITextChangeListener listener;

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws a drawable at its own bounds, so without these the icon would
        // have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(watcher);
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setListener(ITextChangeListener listener) {
        this.listener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right-hand slot; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts only while the icon is shown and x lies between the end of the text
        // area and the inner right padding. For example, width 600, total right padding 80 and
        // padding 16 give 520 < x < 584.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // The text is emptied before the callback, so the OnCancelClickListener already sees
            // an empty field and the ITextChangeListener has already been told of the change.
            setText("");
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (listener != null) {
                listener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The icon is updated even when no listener is set.
            setClearIconVisible(s.length() > 0);
            if (listener != null) {
                listener.afterTextChanged(s);
            }
        }
    };
}
