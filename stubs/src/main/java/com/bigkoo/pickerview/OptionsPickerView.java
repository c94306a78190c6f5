// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x, which no registry
// serves): a bottom sheet with two linked option columns (each option shown by its toString(); the
// second column lists the options that belong to the first column's choice), a Cancel and an OK
// button. OK hands the chosen indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Builds and shows a bottom-sheet dialog of two option columns from the Builder's settings.
 * setPicker stores the option lists and clamps the starting indexes to them. show() builds a fresh
 * dialog on each call. Tapping an option in the first column sets option1, swaps in the matching
 * second-column list and clamps option2 to it, while tapping the second column only sets option2.
 * The columns here are tappable ListViews, where Android-PickerView draws scrolling wheel views,
 * and there is no third column.
 */
public class OptionsPickerView {

    /** Colour of the options that are not chosen. */
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    /** Visible height of the option columns, in dp. */
    private static final int COLUMNS_HEIGHT_DP = 200;

    private final Builder builder;
    private List<?> options1Items = Collections.emptyList();
    private List<? extends List<?>> options2Items;
    private int option1;
    private int option2;

    public interface OnOptionsSelectListener {
        /** The chosen indexes; options3 is 0, as there are two columns. v is the OK button. */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int bgColor = Color.WHITE;
        private int contentTextSize = 18;
        private int dividerColor = 0xFFD5D5D5;
        private int selectOption1;
        private int selectOption2;
        private int subCalSize = 17;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = Color.BLACK;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int textColorCenter = 0xFF2A2A2A;
        private boolean centerLabel = true;
        private String label1;
        private String label2;
        private int backgroundId = 0x60000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** Background of the option columns. */
        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** Option text size, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** Colour of the lines between options. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** The options chosen when the picker first shows. */
        public Builder setSelectOptions(int option1, int option2) {
            this.selectOption1 = option1;
            this.selectOption2 = option2;
            return this;
        }

        /** Text size of the Cancel and OK buttons, in sp. */
        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Colour of the chosen option in each column. */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** True: each column's label sits beside it at mid height; false: at the top. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Labels shown beside the columns; label3 has no column here. */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            return this;
        }

        /** Colour of the shade over the screen around the sheet. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        option1 = builder.selectOption1;
        option2 = builder.selectOption2;
    }

    /** options2Items.get(i) lists the second column's options for the first column's option i. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        option1 = clamp(option1, options1Items);
        option2 = clamp(option2, secondColumn());
    }

    public void show() {
        final Context context = builder.context;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout shade = new FrameLayout(context);
        shade.setBackgroundColor(builder.backgroundId);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setClickable(true);
        shade.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, context.getString(android.R.string.cancel), builder.cancelColor);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, context.getString(android.R.string.ok), builder.submitColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        sheet.addView(titleBar);

        LinearLayout columns = new LinearLayout(context);
        columns.setBackgroundColor(builder.bgColor);
        final Column column1 = new Column(options1Items, 1);
        final Column column2 = new Column(secondColumn(), 2);
        addColumn(columns, column1, builder.label1);
        if (options2Items != null) {
            addColumn(columns, column2, builder.label2);
        }
        sheet.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(COLUMNS_HEIGHT_DP)));

        column1.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option1 = position;
                column2.items = secondColumn();
                option2 = clamp(option2, column2.items);
                column1.notifyDataSetChanged();
                column2.notifyDataSetChanged();
            }
        });
        column2.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option2 = position;
                column2.notifyDataSetChanged();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null && !options1Items.isEmpty()) {
                    builder.listener.onOptionsSelect(option1, option2, 0, v);
                }
            }
        });

        dialog.setContentView(shade);
        dialog.show();
    }

    private List<?> secondColumn() {
        if (options2Items == null || option1 >= options2Items.size()) {
            return Collections.emptyList();
        }
        return options2Items.get(option1);
    }

    private void addColumn(LinearLayout columns, Column column, String label) {
        column.list.setAdapter(column);
        column.list.setDivider(new ColorDrawable(builder.dividerColor));
        column.list.setDividerHeight(1);
        column.list.setSelection(Math.max(0, column.chosen() - 2));
        columns.addView(column.list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (label != null && label.length() > 0) {
            TextView labelView = new TextView(builder.context);
            labelView.setText(label);
            labelView.setTextColor(builder.textColorCenter);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            labelView.setGravity(builder.centerLabel ? Gravity.CENTER_VERTICAL : Gravity.TOP);
            labelView.setPadding(dp(4), dp(12), dp(12), dp(12));
            columns.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        return button;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int clamp(int index, List<?> items) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    /** One option column: a list that shows its chosen option in the centre colour. */
    private class Column extends BaseAdapter {
        final ListView list = new ListView(builder.context);
        final int number;
        List<?> items;

        Column(List<?> items, int number) {
            this.items = items;
            this.number = number;
        }

        int chosen() {
            return number == 1 ? option1 : option2;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(builder.context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, dp(10), 0, dp(10));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            text.setText(String.valueOf(items.get(position)));
            text.setTextColor(position == chosen() ? builder.textColorCenter : TEXT_COLOR_OUT);
            return text;
        }
    }
}
