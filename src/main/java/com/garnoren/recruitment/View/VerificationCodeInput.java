/*
 * A row of single-character boxes for entering a code. It builds codeLength EditTexts from styled
 * attributes, lays them side by side with fixed margins, and passes the joined text to an
 * OnCompleteListener once every box holds a character. Typing moves focus to the first empty box
 * through afterTextChanged, and the delete key clears and focuses the last filled box through
 * handleBackspace. setItemActive swaps box backgrounds between the active and inactive drawables
 * as focus moves. The editTexts list and the view's children hold the same boxes in the same
 * order, and some methods index into both.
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
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnoren.recruitment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic editview for verification codes input
 */
public class VerificationCodeInput extends LinearLayout implements TextWatcher {


    /**
     * Default 6, replaced by the box attribute in the constructor. createInputViews,
     * notifyCompletion, setText and onMeasure all loop over this count.
     */
    private int codeLength = 6;
    private int horizontalMargin;
    private int verticalMargin;
    /**
     * Defaults in pixels, used only when child_width or child_height is absent.
     */
    private int itemWidth = 80;
    private int itemHeight = 80;
    private Drawable activeBackground;
    private Drawable inactiveBackground;
    private Drawable secondaryBackground;
    private Drawable disabledBackground;
    private int textColor;

    /**
     * One of "number", "password", "text" or "phone"; any other value, or none, leaves the phone
     * input type set in createInputViews.
     */
    private String inputMode;
    private OnCompleteListener completeListener;
    private boolean cursorVisible = false;
    private List<EditText> editTexts = new ArrayList<EditText>();
    /**
     * notifyCompletion rebuilds this from the leading filled boxes on each addition, so it can
     * hold a partial code such as "12" when later boxes are empty.
     */
    private StringBuilder inputCode = new StringBuilder();
    private int currentIndex = 0;

    // one for all.
    View.OnKeyListener keyListener=new View.OnKeyListener() {

        // Returns false so the delete key still reaches the box's own handling. One press clears
        // one box: the key's release is not a second delete.
        public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode==KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN){
                handleBackspace();
            }
            return false;
        }
    };


    /**
     * Changes a box's background only when the box shows the inactive background or is empty. A
     * filled box that loses focus keeps the active background, while an empty box turns active on
     * focus and inactive when it leaves.
     */
    View.OnFocusChangeListener focusListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if(v.getBackground() == inactiveBackground || TextUtils.isEmpty(((EditText)v).getText().toString())){
                setItemActive((EditText) v, hasFocus);
            }

        }
    };

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Missing values fall back to 6 boxes, zero margins, black text and 80 px boxes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput);
        codeLength = a.getInt(R.styleable.VerificationCodeInput_box, 6);
        horizontalMargin = (int) a.getDimension(R.styleable.VerificationCodeInput_child_h_padding, 0);
        verticalMargin = (int) a.getDimension(R.styleable.VerificationCodeInput_child_v_padding, 0);
        activeBackground = a.getDrawable(R.styleable.VerificationCodeInput_box_bg_focus);
        inactiveBackground = a.getDrawable(R.styleable.VerificationCodeInput_box_bg_normal);
        secondaryBackground = a.getDrawable(R.styleable.VerificationCodeInput_box_bg_alternate);
        disabledBackground = a.getDrawable(R.styleable.VerificationCodeInput_box_bg_off);
        textColor = a.getColor(R.styleable.VerificationCodeInput_text_color, Color.BLACK);
        inputMode = a.getString(R.styleable.VerificationCodeInput_text_input_type);
        itemWidth = (int) a.getDimension(R.styleable.VerificationCodeInput_child_width, itemWidth);
        itemHeight = (int) a.getDimension(R.styleable.VerificationCodeInput_child_height, itemHeight);

        a.recycle();

        // Must run after the attributes are read, because box count, sizes, margins, colour and
        // backgrounds all come from them.
        createInputViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void createInputViews() {
        EditText editText;
        for (int i = 0; i < codeLength; i++) {
            editText = (EditText) View.inflate(getContext(), R.layout.view_verification_code_input_edittext, null);
            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            params.bottomMargin = verticalMargin;
            params.topMargin = verticalMargin;
            params.leftMargin = horizontalMargin;
            params.rightMargin = horizontalMargin;
            params.gravity = Gravity.CENTER;
            if (i == 0) {
                setItemActive(editText, true);
                editText.requestFocus();
            } else {
                setItemActive(editText, false);
            }
            editText.setTextColor(textColor);
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            // Phone input is the default, and the inputMode checks below override it. "password"
            // keeps the phone keyboard and only masks the characters.
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
            // Replaces any filter from the inflated layout with a one-character limit, so each box
            // holds at most one character.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            if ("number".equals(inputMode))
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            else if ("password".equals(inputMode))
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            else if ("text".equals(inputMode))
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            else if("phone".equals(inputMode))
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            // Ids run from 0 to codeLength-1 in box order.
            editText.setId(i);
            editText.setEms(1);
            // Every box shares this view as its TextWatcher, so afterTextChanged can't tell which
            // box changed and scans all boxes.
            editText.addTextChangedListener(this);
            disableCopyPaste(editText);
            // Children and editTexts receive the boxes in the same order, which handleBackspace
            // depends on when it mixes getChildAt(i) with editTexts.get(i).
            addView(editText, i);
            editTexts.add(editText);
            // The key and focus listeners are single shared instances; each acts on the view
            // passed to it.
            editText.setOnKeyListener(keyListener);
            editText.setOnFocusChangeListener(focusListener);
        }
    }

    /**
     * Makes two passes. The first sets every box in the leading filled run active. The second
     * focuses and clears the last filled box and sets the box after it inactive. With "12_" in
     * three boxes, boxes 0 and 1 turn active, then box 1 is cleared and box 2 turns inactive,
     * leaving "1__". With all boxes empty, nothing happens.
     */
    private void handleBackspace() {
        EditText text;
        final int childCount = getChildCount();

        // Activate all leading filled children
        for (int i = 0; i < childCount; i++) {
            text = (EditText) getChildAt(i);
            if (text.getText().length() == 1) {
                setItemActive(editTexts.get(i), true);
            } else {
                break;
            }
        }
        // Find and clear the last filled one
        for (int i = childCount - 1; i >= 0; i--) {
            text = (EditText) getChildAt(i);
            if (text.getText().length() == 1) {
                text.requestFocus();
                if (i < childCount - 1) {
                    setItemActive(editTexts.get(i + 1), false);
                }
                text.setSelection(1); //we do this because there is a single char in text.
                // Clearing fires afterTextChanged with empty text, which does nothing, so focus
                // stays on this box and the listener isn't called.
                text.getText().clear();
                currentIndex = i;
                return;
            }
        }
    }

    /**
     * If every box is filled, focus stays where it is.
     */
    private void focusFirstEmpty() {
        final int childCount = getChildCount();
        EditText text;
        for (int i = 0; i < childCount; i++) {
            text = (EditText) getChildAt(i);
            if (text.getText().length() < 1) {
                text.requestFocus();
                break;
            }
        }
    }

    private void setItemActive(EditText editText, boolean isActive) {
        if (editText != null) {
            // focusListener compares backgrounds by identity with inactiveBackground, which works
            // because this exact instance is set here. A missing attribute drawable means
            // setBackground(null) removes the box background. This method only ever enables a box;
            // it never disables one.
            editText.setBackground(isActive ? activeBackground : inactiveBackground);
            if (isActive) {
                editText.setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds inputCode from the boxes in order and stops at the first empty one. The listener
     * fires only when all codeLength boxes are filled, for example with "123456", and fires again
     * on any later addition that leaves them all filled.
     */
    private void notifyCompletion() {
        boolean completed = true;
        String text;
        this.inputCode = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            text = ((EditText) getChildAt(i)).getText().toString();
            if (text.length() == 0) {
                completed = false;
                break;
            } else {
                inputCode.append(text);
            }
        }

        if (completed && completeListener != null) {
            completeListener.onComplete(inputCode.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Each box is measured against its fixed width and height from its LayoutParams.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }

        if (childCount > 0) {
            final View child = getChildAt(0);
            final int childHeight = child.getMeasuredHeight();
            final int childWidth = child.getMeasuredWidth();
            // Size comes from the first box: codeLength boxes with one horizontal margin between
            // neighbours, and one vertical margin above and below. With 6 boxes 80 px wide and 10
            // px margins, that gives (80+10)*6-10 = 530 by 80+20 = 100; resolveSize then fits this
            // to the parent's constraints.
            int heightCalculation = childHeight + verticalMargin * 2;
            int widthCalculation = (childWidth + horizontalMargin) * codeLength - horizontalMargin;

            setMeasuredDimension(resolveSize(widthCalculation, widthMeasureSpec),
                    resolveSize(heightCalculation, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int left, right, top, bottom, width;
        View child;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);

            child.setVisibility(VISIBLE);
            width = child.getMeasuredWidth();
            // Box i starts at (width + horizontalMargin) * i, so 80 px boxes with 10 px margins
            // start at 0, 90, 180 and so on, matching onMeasure's total width. Every box is also
            // forced visible.
            left = (width + horizontalMargin) * i;
            right = left + width;
            top = verticalMargin;
            bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only additions act: after a character lands, focus jumps to the first empty box, which
        // need not be the next one, and completion is checked. A clear, as in handleBackspace,
        // does nothing here.
        if (s.length() > 0) {
            focusFirstEmpty();
            notifyCompletion();
        }
    }

    /**
     * Fills boxes from the start with code's characters, ignoring any beyond codeLength, and
     * activates and focuses the box after each filled one; "12" in 6 boxes fills boxes 0 and 1 and
     * focuses box 2. Each setText also fires afterTextChanged, so filling every box reports
     * completion. Boxes past code's length keep their old text. A null or empty code clears every
     * box and gives focus back to the first.
     */
    public void setText(String code){
        if(!TextUtils.isEmpty(code)){
            EditText text;
            for(int i=0;i<codeLength;i++){
                text= (EditText) getChildAt(i);
                if(i<=code.length()-1){
                    text.setText(Character.toString(code.charAt(i)));
                    text.setSelection(1);
                    currentIndex=i;

                    if(i<codeLength-1){
                        text=(EditText)getChildAt(i+1);
                        setItemActive(text,true);
                        text.requestFocus();
                    }

                }
            }

        }else{
            EditText editText;
            for (int i = 0; i < codeLength; i++) {
                editText=(EditText) getChildAt(i);
                if (i == 0) {
                    setItemActive(editText, true);
                    editText.requestFocus();
                } else {
                    setItemActive(editText, false);
                }
                editText.getText().clear();
            }
            currentIndex=0;
        }
    }

    /**
     * Return input code from view
     */
    public String getText(){
        // Empty until notifyCompletion first builds inputCode.
        return inputCode.toString();
    }

    /**
     * Only false has an effect: it removes the touch listener and the shared focus listener from
     * every box, so backgrounds stop following focus. Passing true does nothing.
     */
    public void setCursorVisible(boolean visible) {
        if (!visible) {
            for (EditText editText : editTexts) {
                editText.setOnTouchListener(null);
                editText.setOnFocusChangeListener(null);
            }
        }
    }

    /**
     * Receives the full code, one character per box, each time all boxes become filled.
     */
    public interface OnCompleteListener {
        void onComplete(String code);
    }

    /**
     * Turns off long-press and text selection. An onCreateActionMode that returns false keeps the
     * copy/paste action mode from starting.
     */
    public static void disableCopyPaste(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);

        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

}
