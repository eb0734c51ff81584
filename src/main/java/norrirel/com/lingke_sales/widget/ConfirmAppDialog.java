/*
 * Single-button variant that hides the second button and its divider line, leaving only the first
 * button.
 */
package norrirel.com.lingke_sales.widget;

import android.content.Context;
import android.view.View;

public class ConfirmAppDialog extends AppDialog {

    public ConfirmAppDialog(Context context) {
        super(context);
        getFirstButton().setText("");
        getSecondButton().setVisibility(View.GONE);
        getLine2().setVisibility(View.GONE);
    }
}
