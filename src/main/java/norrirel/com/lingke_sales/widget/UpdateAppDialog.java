/*
 * Prompt that asks whether to download a new version; the second button only dismisses the dialog,
 * and callers set the first button's action through getFirstButton.
 */
package norrirel.com.lingke_sales.widget;

import android.content.Context;
import android.view.View;

public class UpdateAppDialog extends AppDialog {

    public UpdateAppDialog(Context context) {
        super(context);
        setTitle("发现新版本");
        setMessage("是否下载新版本？");
        getFirstButton().setText("立即下载");
        getSecondButton().setText("以后再说");
        getSecondButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
