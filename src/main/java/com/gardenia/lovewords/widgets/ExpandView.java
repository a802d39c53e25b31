/*
 * Wraps one TextView in a LinearLayout and collapses it to a few lines, or expands it, by
 * rewriting the TextView's layout height. setText and setHtmlText store the content and clear the
 * other kind, then collapse the text after two short posted delays, because line counts only exist
 * once the TextView has been laid out. changeTextExpand handles every state change: it measures,
 * clears the text, sets the height and puts the stored content back. While the text is collapsed,
 * a listener swallows all touches on it; expanding removes that listener.
 */
package com.gardenia.lovewords.widgets;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TextView收起展开
 */
public class ExpandView extends LinearLayout {

    private Context mContext;
    private boolean isExpanded;  //是否处于展开
    private int minLine = 3;  //收起时最多显示的行数
    private TextView mContentView;
    private String mContent;  //展示的内容
    private String mHtmlContent;   //展示的Html内容
    private LinearLayout.LayoutParams mLayoutParams;//控件布局参数
    private ViewGroup.LayoutParams mRootLayoutParams;//整个跟布局参数

    public ExpandView(Context context) {
        super(context);
        isExpanded = false;
        mContent = "";
        mHtmlContent = "";
        init(context);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isExpanded = false;
        mContent = "";
        mHtmlContent = "";
        init(context);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isExpanded = false;
        mContent = "";
        mHtmlContent = "";
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        addTextView();
    }

    //添加TextView
    private void addTextView() {
        mContentView = new TextView(mContext);
        // changeTextExpand later overwrites this same params object's height.
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayoutParams = this.getLayoutParams();
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        mContentView.setTextIsSelectable(true);
        mContentView.setEllipsize(TextUtils.TruncateAt.END);
        mContentView.setScroller(null);
        mContentView.setOnTouchListener(mOnTouchListener);
        mContentView.setLineSpacing(5f, 1f);  //行间距
        // The minimum height is computed once, here, while minLine still holds its initial 3;
        // later setMinLineText calls don't change it.
        mContentView.setMinHeight(calculateHeight());
        removeAllViews();//防止重复添加view
        this.addView(mContentView, mLayoutParams);
    }

    /**
     * 显示普通字符串，清空Html内容
     *
     * @param contentText
     */
    public void setText(String contentText) {
        mContent = contentText;
        mHtmlContent = "";
        mContentView.setText(contentText);
        // The posted shrinkText posts again, so the collapse runs about 20 ms later, giving the
        // new text time to be laid out.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shrinkText();  //字符串默认是收起来的
            }
        }, 10);

    }

    public void setHtmlText(String htmlText) {
        mHtmlContent = htmlText;
        mContent = "";
        mContentView.setText(Html.fromHtml(mHtmlContent));
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shrinkText();  //字符串默认是收起来的
            }
        }, 10);
    }

    /**
     * @param minLine 最小收起行数
     */
    public void setMinLineText(int minLine) {
        // Applies at once, so the TextView should already be laid out; without a layout the line
        // count is 0 and the collapsed height is padding only.
        this.minLine = minLine;
        changeTextExpand();
    }

    public void expandText() {
        isExpanded = true;
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeTextExpand();
            }
        }, 10);
    }

    public void shrinkText() {
        isExpanded = false;
        //延迟后再切换状态
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeTextExpand();
            }
        }, 10);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void toggleExpand() {
        isExpanded = !isExpanded;
        changeTextExpand();
    }

    public void changeTextExpand() {
        int lineHeight = mContentView.getLineHeight();
        // Both values are read before the text is cleared, so they describe the current content.
        int lineCount = mContentView.getLineCount();
        mContentView.setText("");
        if (isExpanded) {
            mContentView.setOnTouchListener(null);
            // MATCH_PARENT gives the text this layout's full height instead of a height from its
            // line count.
            mLayoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            mContentView.setOnTouchListener(mOnTouchListener);
            // A minLine of 0 or less means no collapsing.
            if (minLine > 0 && lineCount > minLine) {
                lineCount = minLine;
            }
            // The line height already holds the line spacing. Example: a 45 px line height, 3
            // lines and 10 px of padding on each side give 45*3 + 20 = 155 px. The padding used is
            // this layout's own, not the TextView's.
            mLayoutParams.height = lineHeight * lineCount + getPaddingBottom() + getPaddingTop();
        }
        //提交高度
        mContentView.setLayoutParams(mLayoutParams);
        // Plain content wins over HTML. The setters leave at most one of the two non-empty, and
        // when both are empty the text stays cleared.
        if (!TextUtils.isEmpty(mContent)) {
            mContentView.setText(mContent);
        } else if (!TextUtils.isEmpty(mHtmlContent)) {
            mContentView.setText(Html.fromHtml(mHtmlContent));
        }
    }

    /**
     * 计算最小收起高度
     *
     * @return 最小收起高度
     */
    private int calculateHeight() {
        if (minLine <= 0) {
            return LayoutParams.MATCH_PARENT;
        } else {
            int lineHeight = mContentView.getLineHeight();
            // Example: a 45 px line height, 5 px extra spacing, 3 lines and no padding give 45*2 +
            // 5*3 = 105. The padding here is the TextView's own.
            int lineCount = minLine - 1;
            return (int) (lineHeight * lineCount + mContentView.getLineSpacingExtra() * minLine + mContentView.getPaddingBottom() + mContentView.getPaddingTop());
        }
    }


    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            // Returning true consumes every touch, so while the text is collapsed it can't be
            // selected or focused by touch.
            return true;  //消费触摸事件
        }
    };

    public void setTextColor(int color) {
        mContentView.setTextColor(color);
    }
}
