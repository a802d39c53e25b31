/*
 * Exercises the UI kit's widgets inside a plain AppCompatActivity under Robolectric: toolbar and
 * bottom-tab clicks, the privacy and custom dialogs, popup menus, the web viewer, box layouts
 * drawn to bitmaps, and the reader's centre tap. Listener callbacks append short strings to
 * events, so each test checks the exact sequence of callbacks it expects in one comparison. The
 * pixel tests opt into native graphics so that drawing produces real pixels. They render through
 * draw(), which lays a view out at 100 by 100 pixels, so the coordinates in their checks run from
 * 0 to 99.
 */
package com.calvilia.common.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvilia.common.policy.PrivacyPolicyDialog;
import com.calvilia.common.uikit.box.BoxLinearLayout;
import com.calvilia.common.uikit.box.BoxRelativeLayout;
import com.calvilia.common.uikit.dialog.CustomDialog;
import com.calvilia.common.uikit.dialog.ProgressFrameDialog;
import com.calvilia.common.uikit.indicator.BottomTabEntity;
import com.calvilia.common.uikit.indicator.BottomTabLayout;
import com.calvilia.common.uikit.indicator.ITabEntity;
import com.calvilia.common.uikit.indicator.OnTabSelectListener;
import com.calvilia.common.uikit.pop.XPopupMenu;
import com.calvilia.common.uikit.pop.XPopupMenuItem;
import com.calvilia.common.uikit.reader.ReaderView;
import com.calvilia.common.uikit.toolbar.OnXToolBarMenuClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.uikit.toolbar.XToolBarMenuItem;
import com.calvilia.common.uikit.toolbar.XToolBarMenuPop;
import com.calvilia.common.xwebview.ui.XWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UikitTest {
    private Activity activity;
    /**
     * Callback log filled by the listeners of one test. JUnit creates a new instance for each test
     * method, so the log starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A fresh resumed activity for each test gives the widgets an Activity context and a
        // window that dialogs and popups can attach to.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Returns the first view under root whose content description contains text, ignoring case.
     * found.get(0) throws IndexOutOfBoundsException when nothing matches, so the menu item must be
     * rendered with that description.
     */
    private static View menuIcon(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void toolbarMenuClickHandsBackTag() {
        XToolBarLayout toolbar = new XToolBarLayout(activity, null);
        // Each menu item pairs a label, an icon resource and a tag, and the tag is what the click
        // listener receives.
        toolbar.setMenuList(new ArrayList<>(Arrays.asList(new XToolBarMenuItem("收藏", R.drawable.uikit_ic_more, "collection"))));
        toolbar.setOnMenuClickListener(new OnXToolBarMenuClickListener() {
            @Override
            public void onItemClick(String tag, View view, int index) {
                events.add(tag + index);
            }
        });
        menuIcon(toolbar, "收藏").performClick();
        // refreshMenuList replaces the list, so the new item sits at index 0 again and the log
        // reads download0, not download1.
        toolbar.refreshMenuList(new ArrayList<>(Arrays.asList(new XToolBarMenuItem("下载", R.drawable.uikit_ic_more, "download"))));
        menuIcon(toolbar, "下载").performClick();
        assertEquals(Arrays.asList("collection0", "download0"), events);
    }

    @Test
    public void bottomTabsSelectAndReselect() {
        BottomTabLayout tabs = new BottomTabLayout(activity, null);
        ArrayList<ITabEntity> entities = new ArrayList<>();
        for (String t : new String[]{"话术", "实战", "社区", "我的"}) {
            entities.add(new BottomTabEntity(t, R.drawable.uikit_ic_more));
        }
        // setTabData builds one child view per entity, four here, which the count below checks.
        tabs.setTabData(entities);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select" + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect" + position);
            }
        });
        assertEquals(4, tabs.getChildCount());
        // Trace of the events: the first click on tab 1 selects it (select1), and the second click
        // on the now current tab reports reselect1. setCurrentTab(3) moves the selection without
        // logging anything, so the later click on tab 3 counts as reselect3.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick();
        tabs.setCurrentTab(3);
        tabs.getChildAt(3).performClick();
        assertEquals(Arrays.asList("select1", "reselect1", "reselect3"), events);
        // Each tab is a LinearLayout whose second child is the title TextView. The selected tab's
        // colour must differ from that of an unselected tab.
        TextView selected = (TextView) ((LinearLayout) tabs.getChildAt(3)).getChildAt(1);
        TextView other = (TextView) ((LinearLayout) tabs.getChildAt(1)).getChildAt(1);
        assertTrue(selected.getCurrentTextColor() != other.getCurrentTextColor());
    }

    @Test
    public void privacyDialogFourButtons() {
        // Each callback logs its button's name so the click order below can be matched exactly.
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity).setOnBtnClickCallback(new PrivacyPolicyDialog.OnBtnClickCallback() {
            @Override
            public void onCancelClick(PrivacyPolicyDialog d, View v) {
                events.add("cancel");
            }

            @Override
            public void onOkClick(PrivacyPolicyDialog d, View v) {
                events.add("ok");
            }

            @Override
            public void onPolicyClick(PrivacyPolicyDialog d, View v) {
                events.add("policy");
            }

            @Override
            public void onAgreementClick(PrivacyPolicyDialog d, View v) {
                events.add("agreement");
            }
        });
        dialog.show();
        // The ids are clicked in the same order as the expected log, which ties each button to
        // exactly one callback.
        for (int id : new int[]{R.id.policy_cancel, R.id.policy_sure, R.id.policy_read_policy, R.id.policy_read_aso}) {
            dialog.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("cancel", "ok", "policy", "agreement"), events);
        assertTrue(((TextView) dialog.findViewById(R.id.policy_message)).getText().toString().startsWith("欢迎使用"));
    }

    @Test
    public void dialogsPopupsAndWebViewOpenWithTheirResources() {
        // create() builds the dialog and show() displays it. That dialog is the shadow's latest
        // one, and its dialog_message view must hold the text given to setMessage.
        new CustomDialog.Builder(activity).setTitle("提示").setMessage("确定注销？")
                .setPositiveButton("确定", null).setNegativeButton("取消", null).create().show();
        assertEquals("确定注销？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        // The progress dialog just has to show without failing on its layout or style.
        Dialog progress = new ProgressFrameDialog(activity);
        progress.show();
        assertTrue(progress.isShowing());

        // The activity's content view serves as the anchor for both popups.
        View anchor = activity.findViewById(android.R.id.content);
        XPopupMenu menu = new XPopupMenu.Builder(activity)
                .setMenuItemList(new ArrayList<>(Arrays.asList(new XPopupMenuItem("复制", R.drawable.uikit_ic_more)))).create();
        menu.showAsDropDown(anchor);
        assertTrue(menu.isShowing());
        // XToolBarMenuPop is built directly from its numeric, drawable and boolean settings plus
        // one item; the check is that it shows when anchored.
        XToolBarMenuPop pop = new XToolBarMenuPop(activity, 0, 8, new ColorDrawable(0xFFFFFFFF), false,
                new ArrayList<>(Arrays.asList(new XToolBarMenuItem("分享", R.drawable.uikit_ic_more, "share"))));
        pop.showAsDropDown(anchor);
        assertTrue(pop.isShowing());

        // Opens the web viewer directly with data, type and title extras, and checks that the
        // header shows the title and the WebView exists.
        Intent intent = new Intent(activity, XWebViewActivity.class).putExtra("data", "h5_user_service.html")
                .putExtra("type", 1).putExtra("title", "用户协议");
        XWebViewActivity web = Robolectric.buildActivity(XWebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.xwebview_title)).getText().toString());
        assertNotNull(web.findViewById(R.id.xwebview));
    }

    /** Box layouts from XML attributes: the corner asked for is the one rounded; a gradient BoxLinearLayout draws its colours. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boxLayoutsRoundTheAskedCornerAndDrawTheirGradient() {
        // Sets a 30px radius on the bottom-left corner and a green fill through the backgroudColor
        // attribute.
        AttributeSet bottomLeft = Robolectric.buildAttributeSet().addAttribute(R.attr.bottomleft, "30px")
                .addAttribute(R.attr.backgroudColor, "#ff00ff00").build();
        // Both box layouts read the same attributes and must draw alike.
        for (View box : Arrays.asList(new BoxLinearLayout(activity, bottomLeft), new BoxRelativeLayout(activity, bottomLeft))) {
            Bitmap drawn = draw(box);
            // Worked check: with a 30px radius the arc's centre is at (30, 70). The pixel (2, 97)
            // lies about 38.9px from that centre, beyond the radius, so it must stay transparent.
            // The pixel (97, 97) sits in the unrounded bottom-right corner and is fully green.
            assertEquals(0, Color.alpha(drawn.getPixel(2, 97)));
            assertEquals(0xff00ff00, drawn.getPixel(97, 97));
        }
        // Turns on the gradient with red on the left and blue on the right. A pixel near each edge
        // must lean strongly to that side's colour, with a channel value over 200 of 255.
        AttributeSet gradient = Robolectric.buildAttributeSet().addAttribute(R.attr.gradient, "true")
                .addAttribute(R.attr.leftColor, "#ffff0000").addAttribute(R.attr.rightColor, "#ff0000ff").build();
        Bitmap drawn = draw(new BoxLinearLayout(activity, gradient));
        assertTrue(Color.red(drawn.getPixel(5, 50)) > 200 && Color.blue(drawn.getPixel(94, 50)) > 200);
    }

    /** A border given in dp is that many dp wide on a dense screen; without colours the box is white. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boxBorderKeepsItsDpWidthAndDefaultsToAWhiteFill() {
        // At xxhdpi the density is 3, so a 2dp border is 6px wide. x = 2 falls inside the red
        // border, while x = 8 lies past it in the fill, which is white when no fill colour is
        // given.
        AttributeSet border = Robolectric.buildAttributeSet().addAttribute(R.attr.boxwideSize, "2dp")
                .addAttribute(R.attr.boxColor, "#ffff0000").build();
        for (View box : Arrays.asList(new BoxLinearLayout(activity, border), new BoxRelativeLayout(activity, border))) {
            Bitmap drawn = draw(box);
            assertEquals(0xffff0000, drawn.getPixel(2, 50));
            assertEquals(0xffffffff, drawn.getPixel(8, 50));
        }
        // setCornerRadii on a layout built without attributes has to run without throwing; no
        // result is checked.
        new BoxRelativeLayout(activity).setCornerRadii(1, 2, 3, 4);
    }

    @Test
    public void popupLongPressIsConsumedAndReaderTakesACentreTap() {
        // The long-click listener logs the position it is given.
        XPopupMenu menu = new XPopupMenu.Builder(activity)
                .setMenuItemList(new ArrayList<>(Arrays.asList(new XPopupMenuItem("复制", R.drawable.uikit_ic_more))))
                .setOnMenuItemLongClickListener((m, position, tag) -> events.add("long" + position)).create();
        // Calls the ListView's long-click listener directly with a null view and id 0; only the
        // position reaches the logged event.
        ListView list = menu.getContentView().findViewById(R.id.x_popup_menu_listview);
        assertTrue("no click after a handled long press", list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        assertEquals(Arrays.asList("long0"), events);

        // The ReaderView sits in a FrameLayout that is measured and laid out at full screen width
        // and 400px high, so it has a definite size before touches are dispatched.
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(new ReaderView(activity));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        parent.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, width, 400);
        // A down and an up 50 ms apart at (width/2, 200), the middle of that area, form a tap, and
        // the reader answers it with its centre-tap toast.
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 2f, 200, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, width / 2f, 200, 0));
        assertEquals("点击了屏幕中间", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Measures the view at exactly 100 by 100, lays it out at the origin and draws it into a new
     * ARGB_8888 bitmap. Transparent pixels keep alpha 0, and colours can be read back with
     * getPixel.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
