/*
 * Shows a report dialog with three choices, each on its own row, plus report and cancel actions.
 * Tapping a row checks only that row's radio button and enables the report action. Report works
 * out a type of 1, 2 or 3 from the checked button, passes it to the optional listener and
 * dismisses. show skips a finishing activity and otherwise sizes the window to nine tenths of the
 * screen width, centered.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.util.DevicesUtils;

public class ReportDialog extends BaseDialog {
    /**
     * May stay null; onClickListeners checks before calling it.
     */
    IReportListener listener;
    @BindView(R.id.rdbt_1)
    RadioButton rdbt1;
    @BindView(R.id.rdbt_2)
    RadioButton rdbt2;
    @BindView(R.id.rdbt_3)
    RadioButton rdbt3;
    @BindView(R.id.tv_report)
    TextView tvReport;

    public ReportDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }
    @Override
    public int provideLayoutId() {
        return R.layout.layout_report;
    }
    /**
     * context must be an Activity here, since it is cast without a check.
     */
    @Override
    public void show() {
        if(((Activity)context).isFinishing()){
            return;
        }
        super.show();
        // The window settings are applied only after super.show().
        Window window = getWindow();
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        // Multiplying before dividing keeps the result close: a 1080-pixel-wide screen gives 972.
        params.width = DevicesUtils.getScreenWidth(context)*9/10;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
    @OnClick({R.id.ll_1,R.id.ll_2,R.id.ll_3,R.id.tv_report,R.id.tv_cancel})
    public void onClickListeners(View view){
        // All five clickable views share this method, so the view id selects the branch.
        switch (view.getId()) {
            // The rows act as one radio group by hand: each sets its own button and clears the
            // other two.
            case R.id.ll_1:
                rdbt1.setChecked(true);
                rdbt2.setChecked(false);
                rdbt3.setChecked(false);
                tvReport.setEnabled(true);
                break;
            case R.id.ll_2:
                rdbt1.setChecked(false);
                rdbt2.setChecked(true);
                rdbt3.setChecked(false);
                tvReport.setEnabled(true);
                break;
            case R.id.ll_3:
                rdbt1.setChecked(false);
                rdbt2.setChecked(false);
                rdbt3.setChecked(true);
                tvReport.setEnabled(true);
                break;
            case R.id.tv_report:
                // The type defaults to 1 and changes only when button 1 is unchecked, so button 2
                // gives 2, button 3 gives 3, and nothing checked still gives 1.
                int reportType = 1;
                if(!rdbt1.isChecked()){
                    if(rdbt2.isChecked()){
                        reportType = 2;
                    } else if(rdbt3.isChecked()){
                        reportType = 3;
                    }
                }
                if(listener != null)
                listener.onReportListener(reportType);
                // The report path dismisses without the isShowing check that cancel uses.
                dismiss();
                break;
            case R.id.tv_cancel:
                if(isShowing())
                dismiss();
                break;
            default:
                break;
        }
    }
    public void setListener(IReportListener listener){
        this.listener = listener;
    }
    public interface IReportListener{
        void onReportListener(int reportType);
    }
}
