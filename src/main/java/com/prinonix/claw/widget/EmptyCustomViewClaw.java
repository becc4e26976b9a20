/*
 * A frame holding one image and one text from its binding. setErrorType swaps both for the empty
 * or error state and shows the frame; any other type hides it.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.ClawViewCustomEmptyBinding;

/**
 * Covers a list while it has nothing to show: setErrorType(2) empty, 3 content (hidden), 4 error.
 */
public class EmptyCustomViewClaw extends FrameLayout {
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_ERROR = 4;

    /**
     * Inflated with this frame as parent and attached, so the layout's views become children of
     * this frame.
     */
    private final ClawViewCustomEmptyBinding binding;

    public EmptyCustomViewClaw(Context context) {
        this(context, null);
    }

    public EmptyCustomViewClaw(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ClawViewCustomEmptyBinding.inflate(LayoutInflater.from(context), this, true);
        // Stays hidden until a caller asks for the empty or error state.
        setVisibility(GONE);
    }

    public void setErrorType(int type) {
        switch (type) {
            case TYPE_EMPTY:
                binding.img.setImageResource(R.drawable.claw_ic_empty);
                binding.emptyText.setText(R.string.claw_empty_text);
                setVisibility(VISIBLE);
                break;
            case TYPE_ERROR:
                binding.img.setImageResource(R.drawable.claw_ic_error);
                binding.emptyText.setText(R.string.claw_error_text);
                setVisibility(VISIBLE);
                break;
            // Type 3 and any value not listed above end up here, hiding the cover so the list
            // beneath shows.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
