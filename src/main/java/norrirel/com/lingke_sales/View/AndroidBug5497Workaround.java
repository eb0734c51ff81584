/*
 * Shrinks an activity's content view to the visible window area when the soft keyboard covers much
 * of it, and restores full height once it doesn't. assistActivity attaches a global-layout
 * listener to the first child of the activity's content frame. On each layout pass the listener
 * measures the visible display frame and, only when that height changed, rewrites the child's
 * layout height and requests layout. It must be called after setContentView, because it reads
 * child 0 of the content frame.
 */
package norrirel.com.lingke_sales.View;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整内容高度
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    /**
     * Starts at zero, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            // Resizes only when more than a quarter of the root is hidden: root 2000 and visible
            // 1200 hide 800 > 500, so the height becomes 1200; visible 1900 hides only 100, so the
            // height is MATCH_PARENT.
            params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            // requestLayout triggers another layout pass, and the unchanged height then skips this
            // block, which keeps it from looping.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
