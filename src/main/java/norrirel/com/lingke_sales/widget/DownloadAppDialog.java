/*
 * Centered 300 dp dialog that shows a number progress bar, which setNumberProgress updates from a
 * fraction of completion.
 */
package norrirel.com.lingke_sales.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import norrirel.com.lingke.R;

import com.daimajia.numberprogressbar.NumberProgressBar;

public class DownloadAppDialog extends Dialog {

    private NumberProgressBar numberProgressBar;

    public DownloadAppDialog(Context context) {
        super(context, R.style.custom_dialog);

        View view = View.inflate(getContext(), R.layout.dialog_download_layout, null);
        numberProgressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        setContentView(view);

        //设置Dialog 窗口的宽度、位置和背景
        final Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The width rule matches AppDialog: at density 3.0, 300 * 3.0 + 0.5 truncates to 900
        // pixels.
        lp.width = (int) (300 * scale + 0.5f);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setNumberProgress(float progress) {
        // The fraction is scaled to a whole percent by truncation, so 0.456 becomes 45 and 1.0
        // gives 100.
        int pro = (int) (progress * 100);
        numberProgressBar.setProgress(pro);
    }
}
