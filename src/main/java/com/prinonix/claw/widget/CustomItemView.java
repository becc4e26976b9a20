/*
 * Builds a list-item row that inflates a layout holding an icon and a title, fills both from the
 * claw_icon and claw_title XML attributes, and lays the theme's selectable item background over
 * the row as its foreground. Every constructor funnels into init, which has to run before any
 * setter because the setters write through the binding it creates. The icon setters and the text
 * title setter hide their view when given nothing to show, so a row without an icon or title
 * collapses that slot instead of leaving blank space.
 */
package com.prinonix.claw.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.LayoutCustomItemBinding;

public class CustomItemView extends FrameLayout {
    /**
     * Created in init with attachToParent true, so the inflated views become children of this
     * frame; it is null until init has run.
     */
    private LayoutCustomItemBinding binding;

    public CustomItemView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CustomItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = LayoutCustomItemBinding.inflate(LayoutInflater.from(context), this, true);
        // A null attrs from the one-argument constructor still works here: the lookups return
        // their defaults, so the icon id becomes 0 and the title null, and both views end up gone.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.claw_CustomItemViewClaw);
        int icon = a.getResourceId(R.styleable.claw_CustomItemViewClaw_claw_icon, 0);
        String title = a.getString(R.styleable.claw_CustomItemViewClaw_claw_title);
        a.recycle();

        setIcon(icon);
        setTitle(title);

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, typedValue ends up holding the resource id of the theme's
        // selectableItemBackground, which the next lookup reads.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

        final int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable drawable = array.getDrawable(0);

        // As a foreground, the pressed highlight is drawn above the icon and title rather than
        // hidden behind them.
        setForeground(drawable);
        array.recycle();
    }

    public void setIcon(@DrawableRes int res) {
        // Resource ids are positive, so 0 (the attribute default) or any negative value hides the
        // icon; a layout with no claw_icon gives 0 and therefore GONE.
        if (res <= 0) {
            binding.icon.setVisibility(GONE);
        } else {
            binding.icon.setVisibility(VISIBLE);
            binding.icon.setImageResource(res);
        }
    }

    public void setIcon(Drawable drawable) {
        if (drawable == null) {
            binding.icon.setVisibility(GONE);
        } else {
            binding.icon.setVisibility(VISIBLE);
            binding.icon.setImageDrawable(drawable);
        }
    }

    /**
     * Unlike the CharSequence overload, this one never changes visibility, so a title hidden
     * earlier by an empty string stays hidden after this call.
     */
    public void setTitle(@StringRes int res) {
        binding.title.setText(res);
    }

    public void setTitle(CharSequence text) {
        // TextUtils.isEmpty is true for both null and "", so either value hides the title.
        if (TextUtils.isEmpty(text)) {
            binding.title.setVisibility(GONE);
        } else {
            binding.title.setVisibility(VISIBLE);
            binding.title.setText(text);
        }
    }
}
