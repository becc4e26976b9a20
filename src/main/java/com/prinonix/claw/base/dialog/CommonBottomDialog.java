/*
 * Shows one caller-supplied view inside a fixed frame layout, in a dialog window that spans the
 * full width and sits at the bottom of the screen, or at the top when isUp is set. A hierarchy
 * listener on the inner container dismisses the dialog once that view is removed from it. dismiss
 * detaches the listener so that onDismiss, which empties the container, cannot re-enter dismiss,
 * and show attaches it again. MenuBuilder builds a list of rows from a menu resource or added
 * items, sets that list as the dialog's view, and routes a row tap to one listener before
 * dismissing.
 */
package com.prinonix.claw.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.prinonix.claw.R;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomDialog extends Dialog {

    private FrameLayout mContainer;
    private LayoutInflater mInflater;
    private View contentView;
    private View childView;
    private ViewGroup.OnHierarchyChangeListener mHierarchyListener;

    public CommonBottomDialog(@NonNull Context context) {
        this(context, 0, false);
    }

    public CommonBottomDialog(@NonNull Context context, int theme) {
        this(context, theme, false);
    }

    public CommonBottomDialog(@NonNull Context context, int theme, boolean isUp) {
        // A theme of 0 selects the default white bottom style.
        super(context, theme == 0 ? R.style.ClawBottomViewWhite : theme);
        mInflater = LayoutInflater.from(context);

        contentView = mInflater.inflate(R.layout.claw_dialog_common_bottom, null);
        mContainer = contentView.findViewById(R.id.dialog_content);

        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        // These go through the platform's single show and dismiss listener slots, so a caller who
        // sets its own listener replaces them and onShow and onDismiss stop running.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                CommonBottomDialog.this.onShow();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonBottomDialog.this.onDismiss();
            }
        });

        Window win = getWindow();
        if (win != null) {
            // Width fills the screen and height follows the content; gravity then pins the window
            // to one edge.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = isUp ? Gravity.TOP : Gravity.BOTTOM;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.ClawDialogBottomAnim);
        }

        mHierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Only removal of the current child view from the container counts; other views,
                // or removals deeper in the tree, are ignored.
                if (parent == mContainer && childView == child) {
                    CommonBottomDialog.this.dismiss();
                }
            }
        };
        mContainer.setOnHierarchyChangeListener(mHierarchyListener);
    }

    public CommonBottomDialog setView(@LayoutRes int layoutId) {
        return setView(mInflater.inflate(layoutId, null));
    }

    public CommonBottomDialog setView(View view) {
        // Earlier children are not removed here, so calling setView twice leaves both views in the
        // frame.
        childView = view;
        // addView throws if the view already has a parent, so the view is detached from its old
        // parent first.
        if (childView.getParent() != null) {
            ViewGroup parent = (ViewGroup) childView.getParent();
            parent.removeView(childView);
        }
        mContainer.addView(childView);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    protected void onShow() {

    }

    protected void onDismiss() {
        // After a dismiss the container is empty, so a dialog shown again needs setView first.
        // Overrides should call super to keep this clearing.
        mContainer.removeAllViews();
    }

    @Override
    public void show() {
        mContainer.setOnHierarchyChangeListener(mHierarchyListener);
        super.show();
    }

    @Override
    public void dismiss() {
        // The listener is cleared first and restored in show().
        mContainer.setOnHierarchyChangeListener(null);
        super.dismiss();
    }

    /**
     * Its only step is inflate, which hands over to a MenuBuilder loaded from the menu resource.
     */
    public static class Builder {

        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }


        public MenuBuilder inflate(@MenuRes int menuId) {
            return new MenuBuilder(context, menuId);
        }
    }

    public static class MenuBuilder {
        private OnClickListener listener;
        private int theme = R.style.ClawBottomViewWhite;
        /**
         * Opaque ARGB colour applied to each row's title; dark() swaps it together with the theme.
         */
        private int textColor = 0xff434343;

        private List<MenuI> menuItems;
        private Context context;
        private CommonBottomDialog dialog;

        /**
         * Starts with no items; rows come only from addMenuItem calls made before build.
         */
        public MenuBuilder(Context context) {
            this.context = context;
            this.menuItems = new ArrayList<>();
        }

        public MenuBuilder(Context context, @MenuRes int menuId) {
            this.context = context;
            // The PopupMenu serves only to supply a Menu to inflate into. Each top-level item's
            // id, title and icon is copied into a MenuI.
            PopupMenu menu = new PopupMenu(context, null);
            Menu menuI = menu.getMenu();
            MenuInflater inflater = new MenuInflater(context);
            inflater.inflate(menuId, menuI);
            int size = menuI.size();
            this.menuItems = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                android.view.MenuItem item = menuI.getItem(i);
                menuItems.add(new MenuI(item.getItemId(), item.getTitle(), item.getIcon()));
            }
        }

        public void addMenuItem(int menuId, CharSequence title) {
            menuItems.add(new MenuI(menuId, title));
        }

        public void addMenuItem(MenuI item) {
            menuItems.add(item);
        }

        /**
         * A click is reported only while the dialog is showing, so a second tap before the window
         * closes reports nothing.
         */
        private void onClick(int itemId) {
            if (listener != null && dialog.isShowing()) listener.onMenuClicked(itemId);
            // Runs after every tap, with or without a listener, so a row click always closes the
            // dialog.
            dialog.dismiss();
        }

        public MenuBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public MenuBuilder setTheme(@StyleRes int themeId) {
            this.theme = themeId;
            return this;
        }

        public MenuBuilder dark() {
            setTheme(R.style.ClawBottomViewThemeDark);
            setTextColor(0xfffafafa);
            return this;
        }

        public MenuBuilder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * dialog is set only by build, so setTitle must come after build and applies to that
         * dialog; called earlier, it throws a NullPointerException. Show the dialog that build
         * returned, because MenuBuilder.show builds a fresh dialog without the title.
         */
        public MenuBuilder setTitle(CharSequence title) {
            if (title == null) {
                dialog.getContentView().findViewById(R.id.menu_title).setVisibility(View.GONE);
            } else {
                TextView view = dialog.getContentView().findViewById(R.id.menu_title);
                if (view != null) {
                    view.setText(title);
                    view.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        public MenuBuilder setTitle(@StringRes int title) {
            // Resource ids are positive, so 0 or a negative value hides the title instead of
            // looking it up.
            if (title <= 0) {
                dialog.getContentView().findViewById(R.id.menu_title).setVisibility(View.GONE);
            } else {
                TextView view = dialog.getContentView().findViewById(R.id.menu_title);
                if (view != null) {
                    view.setText(title);
                    view.setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        public CommonBottomDialog build() {
            // Each call makes a new dialog and replaces the stored one that setTitle and onClick
            // use.
            dialog = new CommonBottomDialog(context, theme);
            dialog.setView(R.layout.claw_bottom_dialog_menu);
            // menu_root lives in the menu layout just added as the child, and is found through the
            // outer content view.
            ViewGroup container = dialog.getContentView().findViewById(R.id.menu_root);
            for (MenuI i : menuItems) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated against the container to get its layout params, but not attached until
                // attach, after all fields are set.
                MenuItem item = new MenuItem(inflater, container);
                item.setId(i.itemId);
                item.setTitle(i.title);
                item.setTextColor(textColor);
                // A null icon leaves the icon view as the item layout defines it.
                item.setIcon(i.icon);
                item.attach(container);
                item.setOnClickListener(this);
            }
            return dialog;
        }

        public void show() {
            build().show();
        }

        @FunctionalInterface
        public interface OnClickListener {
            void onMenuClicked(int menuId);
        }

        /**
         * One inflated row; its click goes back to the builder with the id given by setId.
         */
        private static class MenuItem implements View.OnClickListener {
            private final View view;
            private TextView textView;
            private ImageView imageView;
            private MenuBuilder listener;
            private int id;

            public MenuItem(LayoutInflater inflater, ViewGroup root) {
                view = inflater.inflate(R.layout.claw_bottom_dialog_menu_item, root, false);
                textView = view.findViewById(R.id.menu_item_title);
                imageView = view.findViewById(R.id.menu_item_icon);
            }

            public void setOnClickListener(MenuBuilder listener) {
                view.setOnClickListener(this);
                this.listener = listener;
            }

            public void setTextColor(int color) {
                textView.setTextColor(color);
            }

            public void setTitle(CharSequence title) {
                textView.setText(title);
            }

            public void setIcon(Drawable icon) {
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            public void attach(ViewGroup container) {
                container.addView(view);
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(id);
            }
        }

        /**
         * Immutable item record; the two-argument form leaves the icon null.
         */
        public static class MenuI {
            public final int itemId;
            public final CharSequence title;
            public final Drawable icon;

            public MenuI(int itemId, CharSequence title) {
                this(itemId, title, null);
            }

            public MenuI(int itemId, CharSequence title, Drawable icon) {
                this.itemId = itemId;
                this.title = title;
                this.icon = icon;
            }
        }
    }
}
