/*
 * Builds a centred dialog from an inflated layout. The nested Builder inflates the content view,
 * edits its child views in place and reads pixel sizes from dimension resources, and then create()
 * picks a constructor by theme. The constructors copy the builder's settings. onCreate applies
 * them when the dialog is first created, setting the content, outside-touch cancelling, and the
 * window's size and gravity. setContentView(int) has to run before any Builder method that looks
 * up a child, because those calls act on the inflated view straight away.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class CustomDialog extends Dialog {
    private View contentView;
    private boolean canceledOnTouchOutside;
    private int width;
    private int height;

    /**
     * Width, height and the outside-touch flag are copied here, so Builder setters called after
     * create() don't reach this dialog. The content view is the same object, though, so later
     * edits to its children still show.
     */
    public CustomDialog(@NonNull Builder builder) {
        super(builder.context);
        Context context = builder.context;
        this.width = builder.width;
        this.height = builder.height;
        this.canceledOnTouchOutside = builder.cancelable;
        this.contentView = builder.view;
    }

    /**
     * Copies the builder in the same way as the one-argument constructor, and passes the theme on
     * to Dialog.
     */
    public CustomDialog(@NonNull Builder builder, int themeResId) {
        super(builder.context, themeResId);
        Context context = builder.context;
        this.width = builder.width;
        this.height = builder.height;
        this.canceledOnTouchOutside = builder.cancelable;
        this.contentView = builder.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.contentView);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        // Width and height are raw pixel values from the Builder's dimension resources, and both
        // are 0 when their setters were never called.
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.height = this.height;
        attributes.width = this.width;
        window.setAttributes(attributes);
    }

    public static final class Builder {
        private Context context;
        private int width;
        private int height;
        private View view;
        private boolean cancelable;
        private int themeResId;

        public Builder(Context context) {
            this.themeResId = -1;
            this.context = context;
        }

        public CustomDialog.Builder setWidthResource(int id) {
            // getDimensionPixelOffset truncates toward zero, so a dimension worth 10.7px gives a
            // width of 10.
            this.width = context.getResources().getDimensionPixelOffset(id);
            return this;
        }


        /**
         * Sets the dialog theme; -1 keeps the default theme.
         */
        public CustomDialog.Builder setTheme(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public CustomDialog.Builder setContentView(int id) {
            // The view is inflated without a parent, so the root's XML layout params aren't
            // applied, and the window size comes from width and height instead. Calling this again
            // replaces the view and drops edits made to the earlier one.
            this.view = LayoutInflater.from(context).inflate(id, null);
            return this;
        }

        public CustomDialog.Builder setHeightResource(int id) {
            this.height = context.getResources().getDimensionPixelOffset(id);
            return this;
        }

        /**
         * Only controls cancelling on a touch outside the window: the value goes to
         * setCanceledOnTouchOutside, not Dialog.setCancelable.
         */
        public CustomDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog.Builder setViewVisible(int id, boolean visible) {
            View viewById = this.view.findViewById(id);
            if (visible) {
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }

            return this;
        }

        public CustomDialog.Builder setLayoutVisible(int id, boolean visible) {
            // The view found by id must be a RelativeLayout, or the cast throws
            // ClassCastException.
            RelativeLayout viewById = (RelativeLayout) this.view.findViewById(id);
            if (visible) {
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }
            return this;
        }

        public CustomDialog.Builder setOnClickListener(int id, View.OnClickListener listener) {
            this.view.findViewById(id).setOnClickListener(listener);
            return this;
        }

        /**
         * The target must be a NormalTextView or a subclass of it. setTextVisible and
         * setTextColor have the same rule.
         */
        public CustomDialog.Builder setText(int id, String text) {
            ((NormalTextView) this.view.findViewById(id)).setText(text);
            return this;
        }

        public CustomDialog.Builder setTextVisible(int id, boolean visible) {
            NormalTextView viewById = (NormalTextView) this.view.findViewById(id);
            if (visible) {
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
            }
            return this;
        }

        public CustomDialog.Builder setTextColor(int id, int color) {
            ((NormalTextView) this.view.findViewById(id)).setTextColor(color);
            return this;
        }

        public CustomDialog create() {
            // -1 selects the constructor without a theme, so Dialog keeps its default theme.
            if (this.themeResId != -1) {
                return new CustomDialog(this, this.themeResId);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
