/*
 * A LinearLayoutManager that only forwards the context constructor and adds no behavior of its
 * own.
 */
package norrirel.com.lingke_sales.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
