/*
 * Dialog shell with a title, a message, two text buttons and a divider, all inflated from one
 * layout; subclasses and callers fill in the texts and attach click listeners through the getters.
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
import android.widget.TextView;

import norrirel.com.lingke.R;

public class AppDialog extends Dialog {

    private TextView titleTextView;
    private TextView descTextView;
    private TextView firstButton;
    private TextView secondButton;
    private View line2;

    public AppDialog(Context context) {
        super(context, R.style.custom_dialog);

        View view = View.inflate(getContext(), R.layout.dialog_layout, null);
        titleTextView = (TextView) view.findViewById(R.id.tv_title);
        descTextView = (TextView) view.findViewById(R.id.tv_desc);
        firstButton = (TextView) view.findViewById(R.id.btn_first);
        secondButton = (TextView) view.findViewById(R.id.btn_second);
        line2 = view.findViewById(R.id.v_line2);
        setContentView(view);

        //设置Dialog 窗口的宽度、位置和背景
        final Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        float scale = getContext().getResources().getDisplayMetrics().density;
        // 300 dp is converted to pixels and rounded: at density 2.0 this gives 600.5, which
        // truncates to 600.
        lp.width = (int) (300 * scale + 0.5f);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * This overloads Dialog.setTitle with a String parameter, so only String arguments reach it;
     * it forces the title visible before setting its text.
     */
    public void setTitle(String title) {
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
    }

    public void setMessage(String message) {
        descTextView.setVisibility(View.VISIBLE);
        descTextView.setText(message);
    }

    public TextView getFirstButton() {
        return firstButton;
    }

    public TextView getSecondButton() {
        return secondButton;
    }

    public View getLine2() {
        return line2;
    }
}
