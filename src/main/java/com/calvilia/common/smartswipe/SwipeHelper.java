/*
 * Registers a default creator for SmartSwipeRefresh's pull-to-refresh views. Headers use a
 * 96dp-tall, full-width ArrowHeader whose bow, arrow, string and line are all one colour on a
 * transparent background, and footers use NormalFooter. The instance and static methods register
 * identical creators, and each call replaces the default set before. The creator, not these
 * methods, builds the views, using the context the library passes in.
 */
package com.calvilia.common.smartswipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeRefresh;
import com.calvilia.common.smartswipe.footer.NormalFooter;
import com.calvilia.common.smartswipe.header.ArrowDrawable;
import com.calvilia.common.smartswipe.header.ArrowHeader;

public class SwipeHelper {
    private Context mContext;

    public SwipeHelper(Context context) {
        mContext = context;
    }

    /**
     * Must run before refresh views are created, since only views made later use this creator.
     */
    public void initRefreshStyle() {
        SmartSwipeRefresh.setDefaultRefreshViewCreator(new SmartSwipeRefresh.SmartSwipeRefreshViewCreator() {
            @Override
            public SmartSwipeRefresh.SmartSwipeRefreshHeader createRefreshHeader(Context context) {
                ArrowHeader arrowHeader = new ArrowHeader(context);
                // 96dp becomes pixels for the current density, e.g. 288 pixels at a density of
                // 3.0.
                final int headerHeight = SmartSwipe.dp2px(96, context);
                arrowHeader.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
                // The initializer receives the header and its arrow drawable, so all styling lives
                // in this callback.
                arrowHeader.setInitializer(new ArrowHeader.IArrowInitializer() {
                    @Override
                    public void onArrowInit(ArrowHeader header, ArrowDrawable arrow) {
                        // One parsed colour drives the bow, arrow and string; the line parses the
                        // same hex again.
                        final int color = Color.parseColor("#FB8888");

                        arrow.setBowColor(color);
                        arrow.setArrowColor(color);
                        arrow.setStringColor(color);

                        arrow.setLineColor(Color.parseColor("#FB8888"));
                        // Timing and skew values are passed straight to the drawable with no
                        // scaling here.
                        arrow.setSkewDuration(20f);
                        arrow.setSkewTan(0.05f);
                        arrow.setMissDuration(100L);

                        // A transparent background lets the content behind the header show
                        // through.
                        header.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
                return arrowHeader;
            }


            @Override
            public SmartSwipeRefresh.SmartSwipeRefreshFooter createRefreshFooter(Context context) {
                // A new footer is built for each request. Its loading animation is already running
                // after construction.
                return new NormalFooter(context);
            }
        });
    }

    /**
     * Static twin of the instance method. The lambda parameter shadows this method's context, so
     * views use the library-supplied one.
     */
    public static void initRefreshStyle(Context context) {
        SmartSwipeRefresh.setDefaultRefreshViewCreator(new SmartSwipeRefresh.SmartSwipeRefreshViewCreator() {
            @Override
            public SmartSwipeRefresh.SmartSwipeRefreshHeader createRefreshHeader(Context context) {
                ArrowHeader arrowHeader = new ArrowHeader(context);
                final int headerHeight = SmartSwipe.dp2px(96, context);
                arrowHeader.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
                arrowHeader.setInitializer(new ArrowHeader.IArrowInitializer() {
                    @Override
                    public void onArrowInit(ArrowHeader header, ArrowDrawable arrow) {
                        final int color = Color.parseColor("#FB8888");

                        arrow.setBowColor(color);
                        arrow.setArrowColor(color);
                        arrow.setStringColor(color);

                        arrow.setLineColor(Color.parseColor("#FB8888"));
                        arrow.setSkewDuration(20f);
                        arrow.setSkewTan(0.05f);
                        arrow.setMissDuration(100L);

                        header.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
                return arrowHeader;
            }


            @Override
            public SmartSwipeRefresh.SmartSwipeRefreshFooter createRefreshFooter(Context context) {
                return new NormalFooter(context);
            }
        });
    }
}
