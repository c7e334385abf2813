/*
 * A row of single-character EditText boxes for entering a code. initViews creates codeLength boxes
 * that share one text watcher, one key listener and one focus listener. Typing moves focus to the
 * first empty box, and delete moves it back to the last filled one. Once every box holds a
 * character, the joined code goes to the OnCompleteListener and the boxes are disabled. onMeasure
 * spreads the boxes evenly across the available width by recomputing horizontalMargin, which
 * onLayout then uses to place them.
 */
package com.garnoren.recruitment.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnoren.recruitment.R;

public class VerificationCodeInput1 extends ViewGroup {

    private int codeLength = 4;
    private int itemWidth = 120;
    private int itemHeight = 120;
    private int horizontalMargin = 14;
    private int verticalMargin = 14;
    private String inputType = "password";
    private Drawable focusedBackground = null;
    private Drawable unfocusedBackground = null;

    private OnCompleteListener completeListener;

    public VerificationCodeInput1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The values read below replace the field defaults. itemWidth and itemHeight keep 120 px
        // only when their attributes are absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);

        codeLength = ta.getInt(R.styleable.VerificationCodeInput_box, 4);
        horizontalMargin = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_h_padding, 0);
        verticalMargin = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_v_padding, 0);
        focusedBackground = ta.getDrawable(R.styleable.VerificationCodeInput_box_bg_focus);
        unfocusedBackground = ta.getDrawable(R.styleable.VerificationCodeInput_box_bg_normal);

        // getString returns null when the attribute is absent. In that case none of the input-type
        // branches in initViews match, and the boxes keep EditText's default input behaviour.
        inputType = ta.getString(R.styleable.VerificationCodeInput_text_input_type);

        itemWidth = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_width, itemWidth);
        itemHeight = (int) ta.getDimension(R.styleable.VerificationCodeInput_child_height, itemHeight);
        ta.recycle();

        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs only for a non-empty box, so clearing a box with delete neither moves
                // focus nor reports completion. Typing 1 into the first of four empty boxes moves
                // focus to the second.
                if (s.length() != 0) {
                    focusFirstEmpty();
                    notifyCompleteIfFilled();
                }
            }
        };

        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
                // Focus moves to the last filled box with the cursor after its character.
                // Returning false lets the box still process the delete key itself; a key on an
                // empty box goes to the box that now has focus, so one press deletes a character.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusLastFilled();
                    View focused = findFocus();
                    if (focused != null && focused != v) return focused.onKeyDown(keyCode, event);
                }
                return false;
            }
        };

        for (int index = 0; index < codeLength; index++) {
            EditText editText = new EditText(getContext());
            // measureChild reads only the width and height of these params. The margins set here
            // are not used by onMeasure or onLayout, which space the boxes from the fields
            // instead.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            layoutParams.gravity = Gravity.CENTER;

            editText.setOnKeyListener(keyListener);

            updateBackground(editText, false);

            editText.setTextColor(Color.BLACK);
            editText.setLayoutParams(layoutParams);
            editText.setGravity(Gravity.CENTER);
            // Each box holds at most one character; focusLastFilled and notifyCompleteIfFilled
            // rely on this.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

            if ("number".equals(this.inputType))
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            else if ("password".equals(this.inputType))
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            else if ("text".equals(this.inputType))
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            else if ("phone".equals(this.inputType))
                editText.setInputType(InputType.TYPE_CLASS_PHONE);

            editText.setId(index);
            editText.setEms(1);
            editText.addTextChangedListener(watcher);
            editText.setOnFocusChangeListener(focusChangeListener);

            // Children are added in order, so child index i is box i for the focus scans, the code
            // concatenation and the layout.
            this.addView(editText, index);
        }
    }

    private void focusLastFilled() {
        // Scans backward from the last box. The cursor is placed after the character so that the
        // next delete removes it. If no box is filled, focus stays where it is.
        for (int index = (getChildCount() - 1); index >= 0; index--) {
            EditText editText = (EditText) getChildAt(index);
            if (editText.getText().length() == 1) {
                editText.requestFocus();
                editText.setSelection(1);
                break;
            }
        }
    }

    private void focusFirstEmpty() {
        // If every box is filled, focus is left unchanged.
        for (int index = 0, count = getChildCount(); index < count; index++) {
            EditText editText = (EditText) getChildAt(index);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                break;
            }
        }
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The background is switched only while the box shows the unfocused drawable or is
            // empty. As a result, a filled box that loses focus keeps the focused drawable.
            if (v.getBackground() == VerificationCodeInput1.this.unfocusedBackground || TextUtils.isEmpty(((EditText)v).getText().toString()))
                updateBackground((EditText) v, hasFocus);
        }
    };

    private void updateBackground(EditText editText, boolean hasFocus) {
        // If the drawable for the requested state is null, the box's background is left as it is.
        if (this.unfocusedBackground != null && !hasFocus) {
            editText.setBackground(this.unfocusedBackground);
        } else if (this.focusedBackground != null && hasFocus) {
            editText.setBackground(this.focusedBackground);
        }
    }

    private void notifyCompleteIfFilled() {
        StringBuilder sb = new StringBuilder();
        boolean filled = true;
        // Stops at the first empty box. With boxes holding 1, 2, 3 and 4, the listener receives
        // 1234 and all boxes are then disabled, so further input is blocked until setEnabled(true)
        // is called.
        for (int index = 0; index < codeLength; index++) {
            String text = ((EditText) getChildAt(index)).getText().toString();
            if (text.length() == 0) {
                filled = false;
                break;
            } else {
                sb.append(text);
            }
        }

        if (filled && completeListener != null) {
            completeListener.onComplete(sb.toString());
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Applies the state to every box, which is how completion blocks further input.
        for (int index = 0, count = getChildCount(); index < count; index++) {
            getChildAt(index).setEnabled(enabled);
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Children inflated from XML get LinearLayout params, the same type that initViews builds.
        return new LinearLayout.LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth();
        if (measureWidth == LayoutParams.MATCH_PARENT)
            measureWidth = getScreenWidth();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            View childView = getChildAt(0);

            // Every box is sized from the first child's measurements.
            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();

            // The gap is the leftover width split into childCount + 1 equal parts. For a width of
            // 1080 px with four 120 px boxes, that gives (1080 - 480) / 5 = 120 px, and the
            // requested width becomes 4 * 120 + 5 * 120 = 1080.
            if (measureWidth != LayoutParams.WRAP_CONTENT)
                horizontalMargin = (measureWidth - measuredWidth * childCount) / (childCount + 1);
            // The height is one box plus verticalMargin above and below. resolveSize fits both
            // dimensions to the parent's measure specs.
            setMeasuredDimension(
                    resolveSize(measuredWidth * childCount + horizontalMargin * (childCount + 1), widthMeasureSpec),
                    resolveSize(measuredHeight + verticalMargin * 2, heightMeasureSpec));
        }
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.setVisibility(VISIBLE);

            int subWidth = view.getMeasuredWidth();
            int subHeight = view.getMeasuredHeight();

            // Boxes are placed left to right with horizontalMargin before each one. With a 120 px
            // gap and 120 px boxes, box 2 starts at 120 + 240 * 2 = 600.
            int subLeft = horizontalMargin + (horizontalMargin + subWidth) * i;
            int subTop = verticalMargin;
            view.layout(subLeft, subTop,
                    subLeft + subWidth, subTop + subHeight);
        }
    }

    public interface OnCompleteListener {
        /**
         * Receives the characters of all boxes joined in order.
         */
        void onComplete(String code);
    }
}
