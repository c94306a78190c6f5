/*
 * Shows a star-rating prompt with a rate button and a not-now button, each tap stream throttled
 * and handed to addDisposable from onCreate. A rate tap with no stars shows a tip; otherwise it
 * records the "RATE_5_STAR" preference, sends five-star raters to this app's store page and lower
 * raters to the feedback page, notifies both optional listeners and dismisses. A not-now tap
 * notifies the cancel listener and dismisses. Listeners are set through the two setters and may be
 * left null.
 */
package com.elsaro.musicalmemory.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.ui.activity.SimpleBackPage;
import com.elsaro.musicalmemory.ui.activity.SimplePageActivity;
import com.elsaro.musicalmemory.ui.widget.ratingbar.MaterialRatingBar;
import com.elsaro.musicalmemory.util.PointEvent;
import com.elsaro.musicalmemory.util.ShareUtils;
import com.elsaro.musicalmemory.util.SharedPreferencesUtil;
import com.elsaro.musicalmemory.util.ToastAUtil;
import com.elsaro.musicalmemory.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RateStarDialog extends BaseDialog {
    /**
     * The five view fields are assigned by RateStarDialog_ViewBinding from the layout returned by
     * provideLayoutId.
     */
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tv_rate_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_rate)
    Button btnRate;
    @BindView(R.id.btn_no)
    Button btnNotNow;

    /**
     * Both listeners are optional; every call site checks them for null first.
     */
    private ICancelRateListener cancelRateListener;
    private IRefreshCoinsListener coinsListener;

    /**
     * rateNow fires after a rating of any nonzero value has been handled, and cancelRate fires on
     * the not-now button.
     */
    public interface ICancelRateListener {
        void cancelRate();
        void rateNow();
    }

    public interface IRefreshCoinsListener {
        void refreshCoins();
    }

    public RateStarDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    /**
     * btnRate and btnNotNow are used right after super.onCreate, so they must already be bound
     * when it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // throttleFirst passes the first tap and drops any further taps for 3 seconds, so a double
        // tap at 0 s and 1 s acts once.
        addDisposable(RxView.clicks(btnRate)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        float rating = ratingBar.getRating();
                        // An untouched bar reads 0, which only shows a tip and leaves the dialog
                        // open.
                        if(rating <= 0f){
                            ToastAUtil.showToast(context, UiUtils.getString(R.string.not_choose_star_tip));
                        } else {
                            // The flag is stored for every nonzero rating, not just five stars.
                            SharedPreferencesUtil.setBoolean(context,
                                    "RATE_5_STAR", true);
                            // Only a full 5 earns the coins event, the call to
                            // ShareUtils.addVipTimeSelf and the store page; for example 4.5 goes
                            // to the feedback page instead.
                            if(rating>=5){
                                PointEvent.youngtunes_coins_cl(7,
                                        UiUtils.getInteger(R.integer.rate_get_coins));
                                ShareUtils.addVipTimeSelf(false, 0);
                                gotoGP();
                            } else {
                                gotoDetail(context, SimpleBackPage.FEEDBACK);
                            }
                            // refreshCoins is called after either branch, before the dialog is
                            // dismissed.
                            if(coinsListener != null){
                                coinsListener.refreshCoins();
                            }
                            if(cancelRateListener != null){
                                cancelRateListener.rateNow();
                            }
                            // The check keeps dismiss from running on a dialog that is no longer
                            // showing.
                            if(isShowing()){
                                dismiss();
                            }
                        }
                    }
                }));

        addDisposable(RxView.clicks(btnNotNow)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(cancelRateListener != null){
                            cancelRateListener.cancelRate();
                        }
                        if(isShowing()){
                            dismiss();
                        }
                    }
                }));
    }

    /**
     * Builds a view intent for the store details page of this app's package id and starts it from
     * the dialog's context field.
     */
    private void gotoGP() {
        String packageName = getContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        context.startActivity(intent);
    }

    public void setCoinsListener(IRefreshCoinsListener listener){
        this.coinsListener = listener;
    }
    public void setCancelRateListener(ICancelRateListener listener){
        this.cancelRateListener = listener;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.layout_rate_star;
    }

    /**
     * The parameter hides the context field; a null context opens nothing. The page travels as its
     * integer value under "BUNDLE_KEY_PAGE" for SimplePageActivity to read.
     */
    private void gotoDetail(Context context, SimpleBackPage page){
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, SimplePageActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }
}
