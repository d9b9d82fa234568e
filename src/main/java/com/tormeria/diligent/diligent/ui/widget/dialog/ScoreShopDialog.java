/*
 * Shows one Good from the score shop: its category-prefixed title and icon, description, stock
 * count, image and remaining validity. In buy mode it shows confirm and cancel buttons and a
 * payment line. Otherwise it shows only a close button. The good, context and mode come from the
 * constructor fields rather than arguments, so an instance the system recreates has no good and
 * dismisses itself in onCreate. The click listener is wired only in onCreateDialog, so setOnClick
 * has to be called before the dialog is shown.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Good;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.Date;

@SuppressLint("ValidFragment")
public class ScoreShopDialog extends DialogFragment {
    private Context mContext;
    private View mView;
    private Good good;
    private OnClick listener;
    /**
     * These are looked up in onCreateDialog. initData reads them, so it runs only after every
     * lookup is done.
     */
    TextView title, date, count, desc, ok, cancel, close, info;
    ImageView img, type;
    View splitLine, split;
    /**
     * Buy mode is the default, so the two-argument constructor opens with the confirm and cancel
     * buttons.
     */
    private boolean isBuy = true;

    /**
     * Used by the system to recreate a shown dialog, whose good and listener are gone: it closes
     * at once (see onCreate).
     */
    public ScoreShopDialog() {
    }

    public ScoreShopDialog(Context context, Good good) {
        this.mContext = context;
        this.good = good;
    }

    public ScoreShopDialog(Context context, Good good, boolean buy) {
        this.mContext = context;
        this.good = good;
        isBuy = buy;
    }

    /**
     * Takes effect only if called before onCreateDialog runs, since that is the only place the
     * buttons get their handlers.
     */
    public void setOnClick(OnClick listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off showsDialog before dismissing keeps the fragment from building the dialog,
        // where initData would read fields of the missing good.
        if (good == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the context given to the constructor, not the fragment's host activity.
        Dialog dialog = new Dialog(mContext, R.style.Dialog1);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_score_shop, null);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.addContentView(mView, param);

        title = (TextView) mView.findViewById(R.id.tv_title);
        date = (TextView) mView.findViewById(R.id.tv_date);
        count = (TextView) mView.findViewById(R.id.tv_count);
        desc = (TextView) mView.findViewById(R.id.tv_desc);
        info = (TextView) mView.findViewById(R.id.tv_info);

        ok = (TextView) mView.findViewById(R.id.tv_ok);
        cancel = (TextView) mView.findViewById(R.id.tv_cancel);
        close = (TextView) mView.findViewById(R.id.tv_close);

        img = (ImageView) mView.findViewById(R.id.iv_good_img);
        type = (ImageView) mView.findViewById(R.id.iv_type);

        splitLine = mView.findViewById(R.id.split_line);
        split = mView.findViewById(R.id.split);

        // Without a listener, ok and cancel have no click handlers at all.
        if (listener != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's score must be strictly greater than the price. For example, a
                    // score of 100 against a price of 100 gets the low-score toast.
                    if (UserManager.getUser().getUserScore() > good.getNeedScore()) {
                        if (good.getTotalCount() > 0) {
                            // The dialog does not dismiss itself here; what happens next is left
                            // to the listener.
                            listener.ok();
                        } else {
                            ToastUtils.toast("物品数量不足,无法兑换");
                        }
                    } else {
                        ToastUtils.toast("积分不足,努力去赚取吧");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also leaves dismissal to the listener.
                    listener.cancel();
                }
            });
        }

        // Close is always wired, but it is visible only when not in buy mode.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Buy mode shows the confirm, cancel and payment text. View mode hides them and shows only
        // close.
        if (isBuy) {
            close.setVisibility(View.GONE);
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            info.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }

        initData();

        return dialog;
    }


    private void initData() {
        split.setBackgroundColor(Tool.getSplitColor());
        desc.setText("说明：" + good.getWelfareContent());
        count.setText("数量：" + good.getTotalCount());
        // The image URL is the fixed load prefix followed by the good's image path.
        ImageLoader.getInstance().displayImage(Contant.Http.IMAGE_LOAD + good.getWelfareImage(), img);
        Date endDate = Http.convertDate(good.getEndTime());
        // Date type 2 shows the no-expiry label. Every other type counts down to the end time.
        if (good.getDateType() == 2) {
            date.setText("有效期：无期");
        } else {
            // Milliseconds until the end time; a negative value means the end time has already
            // passed.
            long d = endDate.getTime() - new Date().getTime();
            if (d < 0) {
                date.setText("有效期：已过期");
            } else {
                // Remaining days, rounded
                BigDecimal b = new BigDecimal(d * 1.0 / 1000 / 60 / 60 / 24);
                // For example, 129,600,000 ms left is 1.5 days, which HALF_UP rounds to 2. A value
                // of 1.4 days shows 1.
                b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
                date.setText("有效期：" + b.intValue() + "天");
            }
        }
        // Types 1 to 3 each get their own prefix and icon. Any other type gets the "other" prefix
        // with the type 3 icon.
        switch (good.getWelfareType()) {
            case 1:
                title.setText("现金类-" + good.getWelfareTitle());
                type.setImageResource(R.drawable.xianjin_logo);
                break;
            case 2:
                title.setText("物品类-" + good.getWelfareTitle());
                type.setImageResource(R.drawable.shiwu_logo);
                break;
            case 3:
                title.setText("制度类-" + good.getWelfareTitle());
                type.setImageResource(R.drawable.zhidu_logo);
                break;
            default:
                title.setText("其他类-" + good.getWelfareTitle());
                type.setImageResource(R.drawable.zhidu_logo);
                break;
        }
        // Built after the switch, so the confirmation text quotes the title with its category
        // prefix.
        info.setText("确认支付" + good.getNeedScore() + "积分\n兑换“" + title.getText().toString() + "”");
    }


    /**
     * The dialog calls ok only after its score and stock checks pass. Cancel is passed straight
     * through.
     */
    public interface OnClick {
        void ok();

        void cancel();
    }

}
