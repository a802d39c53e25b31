/*
 * Builds a vertical reading page in code: a rounded card holding an image as wide as the screen
 * and half as tall, then a side-padded text view below it. Each setter stores its value in a
 * field, applies it to the child view at once and returns this so calls can chain, while each
 * getter returns the stored field. The image comes from a resource id or a URL or path and is
 * hidden when that input is zero or blank. A quick tap in the middle third of the screen width is
 * handled as a center tap.
 */
package com.calvilia.common.uikit.reader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;

import com.calvilia.common.utils.utils.GlideUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.ToastUtils;

public class ReaderView extends LinearLayout {

    private ImageView mImageView;

    private TextView mTextView;

    private String mText;

    private String mRichText;

    /**
     * Keeps the last non-blank value; a blank call hides the image but leaves this unchanged.
     */
    private String mImageUrlOrPath;

    /**
     * Keeps the last nonzero id; passing 0 hides the image without clearing this.
     */
    private int mImageResId;

    /**
     * Stays 0 until setTextSize is called, since init never sets a text size.
     */
    private int mTextSizeDPValue;

    private int mTextColor;

    private int mBackGroundColor;

    private int mBackGroundResource;

    /**
     * Read once in init and never refreshed; both the image size and the center-tap test depend on
     * it.
     */
    private int mScreenWidth;

    private int mImgWidth;

    /**
     * Half the width, e.g. a 1080 px wide screen gives a 1080 by 540 px image.
     */
    private int mImgHeight;


    private Context mContext;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before init, which uses it for every child view and every dp conversion.
        mContext = context;
        init(attrs);
    }

    // 行间距--每行的间距(单位像素)
    private float addLineSpacing = 30f;
    // 行间距--以前行高为基准的倍率
    private float multiLineSpacing = 1.1f;
    private int textPaddingBothSide = 0;

    private void init(AttributeSet attrs) {
        this.setOrientation(VERTICAL);
        textPaddingBothSide = OsUtils.dp2px(mContext, 16);
        mScreenWidth = OsUtils.getScreenWidth(mContext);
        mImgWidth = mScreenWidth;
        mImgHeight = mImgWidth / 2;
        mImageView = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(mImgWidth, mImgHeight);
        // The card wraps its child, so its size follows the image's fixed params.
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CardView cardView = new CardView(mContext);
        cardView.setRadius(OsUtils.dp2px(mContext, 5));
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setContentPadding(0, 0, 0, 0);
        cardView.setLayoutParams(containerParams);
        cardView.addView(mImageView);
        this.addView(cardView);
        mTextView = new FitTextView(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextView.setLetterSpacing(0f);
        }
        // If the text view has no layout params yet, wrap_content ones are made so the 16dp top
        // margin can be applied.
        LayoutParams tvParams = (LayoutParams) mTextView.getLayoutParams();
        if (tvParams == null) {
            tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        tvParams.setMargins(0, OsUtils.dp2px(mContext, 16), 0, 0);
        mTextView.setLayoutParams(tvParams);
        // Each line's height is the base height times 1.1 plus 30 px, e.g. a 40 px line takes 74
        // px.
        mTextView.setLineSpacing(addLineSpacing, multiLineSpacing);

        // 设置文字内容距离两边间距
        mTextView.setPadding(textPaddingBothSide, 0, textPaddingBothSide, 0);

        // Safe only after mTextView is created, because both setters write straight to it.
        setTypeFace(Typeface.MONOSPACE);
        setTextColor(Color.BLACK);
        this.addView(mTextView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private long downTime = 0;
    private long upTime = 0;
    private float downPosition = 0;
    private float upPosition = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downPosition = event.getX();
                downTime = System.currentTimeMillis();
                // The down event is taken, so the up event of the tap comes here too.
                return true;

            case MotionEvent.ACTION_UP:
                upPosition = event.getX();
                upTime = System.currentTimeMillis();
                // A tap counts only when down and up both fall in the middle third and take under
                // 300 ms, e.g. on a 1080 px screen x must lie between 360 and 720.
                if (isCenterInWidth(downPosition) && isCenterInWidth(upPosition) && upTime - downTime < 300) {
                    ToastUtils.toast(mContext, "点击了屏幕中间");
                    return true;
                }
                break;
            default:
                break;
        }
        // Other actions, and ups that are not center taps, go to the default handling.
        return super.onTouchEvent(event);
    }

    private boolean isCenterInWidth(float pos) {
        // Both bounds are strict, so a touch exactly at one third or two thirds of the width is
        // not central.
        return pos < (mScreenWidth * 2.0 / 3d) && (pos > mScreenWidth * 1.0 / 3);
    }

    public ReaderView setBackGroundResource(@DrawableRes int backGroundResource) {
        mBackGroundResource = backGroundResource;
        // Only the getter reads the stored id; a later setBackGroundColor replaces the drawable
        // without resetting it.
        setBackgroundResource(mBackGroundResource);
        return this;
    }

    public int getBackGroundResource() {
        return mBackGroundResource;
    }

    public ReaderView setBackGroundColor(int backGroundColor) {
        mBackGroundColor = backGroundColor;
        this.setBackgroundColor(mBackGroundColor);
        return this;
    }

    public int getBackGroundColor() {
        return mBackGroundColor;
    }

    public ReaderView setImageResId(int resId) {
        // Zero means no image, so the image view is hidden instead of being given an invalid
        // resource.
        if (resId != 0) {
            mImageResId = resId;
            mImageView.setVisibility(VISIBLE);
            mImageView.setImageResource(mImageResId);
        } else {
            mImageView.setVisibility(GONE);
        }
        return this;
    }

    public int getImageResId() {
        return mImageResId;
    }

    public ReaderView setImageUrlOrPath(String urlOrPath) {
        // Whitespace-only input such as a single space also hides the image, because of the
        // trimmed check.
        if (!TextUtils.isEmpty(urlOrPath) && !TextUtils.isEmpty(urlOrPath.trim())) {
            mImageView.setVisibility(VISIBLE);
            mImageUrlOrPath = urlOrPath;
            GlideUtils.with(mContext).load(mImageUrlOrPath).into(mImageView);
        } else {
            mImageView.setVisibility(GONE);
        }
        return this;
    }

    public String getImageUrlOrPath() {
        return mImageUrlOrPath;
    }

    public ReaderView setTextSize(int textSizeDP) {
        mTextSizeDPValue = textSizeDP;
        // The value is read as dp, so the pixel size scales with screen density.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSizeDPValue);
        return this;
    }

    public int getTextSize() {
        return mTextSizeDPValue;
    }

    public ReaderView setTextColor(int textColor) {
        mTextColor = textColor;
        mTextView.setTextColor(mTextColor);
        return this;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public ReaderView setText(String text) {
        mText = text;
        mTextView.setText(mText);
        return this;
    }

    public String getText() {
        return mText;
    }

    public ReaderView setRichText(String richText) {
        mRichText = richText;
        // Shares mTextView with setText, so whichever of the two runs last decides the shown text,
        // while getText still returns the earlier plain string.
        mTextView.setText(Html.fromHtml(mRichText));
        return this;
    }

    public String getRichText() {
        return mRichText;
    }

    public ReaderView setTypeFace(Typeface tf) {
        mTextView.setTypeface(tf);
        return this;
    }
}
