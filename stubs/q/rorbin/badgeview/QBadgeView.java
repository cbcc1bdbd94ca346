/*
 * Stand-in for BadgeView (q.rorbin.badgeview), not served by any registry: the count badge,
 * rewritten on the target view's overlay.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A count drawn as a round badge over a corner of the bound target view (in its overlay). 0
 * hides it; above 99 it reads "99+" unless in exact mode.
 */
public class QBadgeView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable mDrawable = new BadgeDrawable();
    private View mTarget;
    private int mNumber;
    private boolean mExact;
    private float mPadding;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(px(11, true));
        mPadding = px(5, false);
        mOffsetX = mOffsetY = px(1, false);
    }

    private float px(float value, boolean sp) {
        return TypedValue.applyDimension(sp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP,
                value, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View target) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mDrawable);
        }
        mTarget = target;
        if (target != null) {
            mDrawable.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(mDrawable);
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (v == mTarget) {
                        mDrawable.setBounds(0, 0, r - l, b - t);
                    }
                }
            });
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        mNumber = number;
        mDrawable.invalidateSelf();
        return this;
    }

    public int getBadgeNumber() {
        return mNumber;
    }

    public QBadgeView setExactMode(boolean exact) {
        mExact = exact;
        mDrawable.invalidateSelf();
        return this;
    }

    /**
     * The flag is ignored here and no shadow is ever drawn, unlike the BadgeView library's
     * QBadgeView, which draws a shadow under the badge while this is on.
     */
    public QBadgeView setShowShadow(boolean showShadow) {
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        mDrawable.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? px(padding, false) : padding;
        mDrawable.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue ? px(size, true) : size);
        mDrawable.invalidateSelf();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        mDrawable.invalidateSelf();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? px(offsetX, false) : offsetX;
        mOffsetY = isDpValue ? px(offsetY, false) : offsetY;
        mDrawable.invalidateSelf();
        return this;
    }

    private String badgeText() {
        return !mExact && mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            // A negative number hides the badge in this stub, as 0 does, unlike the BadgeView
            // library's QBadgeView, which draws a small dot without text for a negative number.
            if (mNumber <= 0) {
                return;
            }
            Rect bounds = getBounds();
            String text = badgeText();
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            float height = textHeight + mPadding;
            float width = Math.max(height, mTextPaint.measureText(text) + mPadding * 2);
            int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            float left = horizontal == Gravity.LEFT ? bounds.left + mOffsetX
                    : horizontal == Gravity.RIGHT ? bounds.right - mOffsetX - width
                    : bounds.exactCenterX() - width / 2;
            float top = vertical == Gravity.TOP ? bounds.top + mOffsetY
                    : vertical == Gravity.BOTTOM ? bounds.bottom - mOffsetY - height
                    : bounds.exactCenterY() - height / 2;
            canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, mBackgroundPaint);
            canvas.drawText(text, left + width / 2, top + height / 2 - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
