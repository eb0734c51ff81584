/*
 * Warning variant that sets all four texts itself; its second button dismisses the dialog, while
 * the first button's action is left to callers.
 */
package norrirel.com.lingke_sales.widget;

import android.content.Context;
import android.view.View;

public class WarningAppDialog extends AppDialog {

    public WarningAppDialog(Context context) {
        super(context);
        setTitle("");
        setMessage("");
        getFirstButton().setText("");
        getSecondButton().setText("");
        getSecondButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
