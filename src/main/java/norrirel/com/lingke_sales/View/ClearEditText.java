/*
 * An EditText that shows the platform delete icon on its right only while it is focused and holds
 * text, and empties itself when that icon is tapped. Focus changes and text changes both re-run
 * the visibility check, so the icon follows either one. A tap inside the icon's strip clears the
 * text, then calls the optional clear listener.
 */
package norrirel.com.lingke_sales.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * 带清除按钮的输入框
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFocus;
    private OnClearClickListener onClearClickListener;

    public interface OnClearClickListener {
        void onClick();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
        // Bounds must be set here because setCompoundDrawables draws each drawable at its own
        // bounds; without them the icon would have zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view listens to itself, so a later setOnFocusChangeListener call from outside
        // replaces this and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        onClearClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from width minus total right padding (padding plus icon plus drawable
        // padding) to width minus plain padding. Example: width 600, padding 10, icon 40 and no
        // drawable padding accept 550 < x < 590.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
            if (onClearClickListener != null) {
                onClearClickListener.onClick();
            }
        }
        // The event still goes on to EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set while unfocused leaves the icon hidden; the focus handler shows it once focus
        // arrives.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    /**
     * 晃动输入框
     */
    public void setShakeAnimation() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(5) makes the 0 to 10 px move swing back and forth five times, between
        // -10 and +10 px, over the 1000 ms.
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
