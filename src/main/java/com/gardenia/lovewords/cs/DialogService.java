/*
 * Shows a full-screen dialog that lists contact channels from a HomeServiceInfo and opens the app
 * for the row the user taps. The HomeServiceInfo constructor sets up the layout and window, then
 * calls initView, initEvent and initAdapter in that order, because the later two use the views the
 * first one looks up. Each row's tap is dispatched on its platform string: "wx" goes to
 * openWechat, "qqgroup" fires a deep-link intent, and "qq" goes to openQQ with the row's number.
 * The two static helpers take only a Context, so they do not depend on any dialog state.
 */
package com.gardenia.lovewords.cs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvilia.common.utils.utils.ToastUtils;
import com.gardenia.lovewords.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DialogService extends Dialog {
    /**
     * Looked up by initView; initAdapter gives it a layout manager and an adapter only when there
     * is a list to show.
     */
    private RecyclerView service_list;
    /**
     * Stays null when homeServiceInfo or its platform list is null.
     */
    private CommonAdapter<ServiceListInfo> mAdapter;

    private HomeServiceInfo homeServiceInfo;
    private Context context;
    private ImageView service_close;

    public DialogService(Context context, int theme) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    public DialogService(Context context, HomeServiceInfo homeServiceInfo) {
        super(context, R.style.CommonDialog);
        this.homeServiceInfo = homeServiceInfo;
        this.context = context;
        setContentView(R.layout.dialog_service);
        // Clearing the window background and the decor view's padding lets the layout draw right
        // up to the window edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // MATCH_PARENT in both dimensions makes the dialog cover the screen; the edited params
        // take effect only once they are passed back through setAttributes.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // These calls must follow setContentView, because findViewById in initView returns null
        // before a layout is set.
        initView();
        initEvent();
        initAdapter();
    }

    private void initView() {
        service_list = findViewById(R.id.service_list);
        service_close = findViewById(R.id.service_close);
    }

    private void initEvent() {
        service_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter() {
        // With a null homeServiceInfo or a null list, the method sets no adapter, so the list area
        // stays empty.
        if (homeServiceInfo != null)
            if (homeServiceInfo.getPlatformlist() != null) {
                service_list.setLayoutManager(new LinearLayoutManager(context));
                service_list.setAdapter(mAdapter = new CommonAdapter<ServiceListInfo>(context, R.layout.item_service, homeServiceInfo.getPlatformlist()) {
                    @Override
                    protected void convert(ViewHolder holder, ServiceListInfo item, int position) {
                        holder.setImageResource(R.id.service_logo, item.logoDrawable);
                        // Appending "" turns a null title into the text "null" instead of passing
                        // null to setText; the description line does the same.
                        holder.setText(R.id.service_task_name, item.getTitle() + "");
                        holder.setText(R.id.service_task_desc, "" + item.getDesc() + "");
                        // The divider is hidden only for the first row: layout position 0 gives
                        // false, and every later row gives true.
                        holder.setVisible(R.id.view_line, holder.getLayoutPosition() != 0);
                        holder.setOnClickListener(R.id.service_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // equals is called on the literal, so a row with a null platform
                                // matches no branch and the tap does nothing.
                                if ("wx".equals(item.getPlatform())) {
                                    // This branch uses the adapter's mContext, while the other
                                    // branches use the dialog's context field.
                                    ToastUtils.toastLong(mContext, "已经复制微信：service_demo\n请打开微信添加");
                                    openWechat(mContext);

                                } else if ("qqgroup".equals(item.getPlatform())) {
                                    Intent intent = new Intent();
                                    // If no installed app handles this URI, startActivity throws
                                    // and the catch shows a toast instead of crashing.
                                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + ""));
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        // 未安装手Q或安装的版本不支持
                                        ToastUtils.toast(context, "未安装手Q或安装的版本不支持自动加群");
                                    }

                                } else if ("qq".equals(item.getPlatform())) {
                                    // openQQ itself handles an empty or null qqNum.
                                    openQQ(context, item.qqNum);
                                }
                            }
                        });
                    }
                });

            }
    }

    /**
     * 跳转微信
     */
    public static void openWechat(Context context) {
        // The explicit component together with ACTION_MAIN and CATEGORY_LAUNCHER starts that app
        // the way its launcher icon would; FLAG_ACTIVITY_NEW_TASK is needed when context is not an
        // Activity.
        try {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void openQQ(Context context, String qqNum) {
        // TextUtils.isEmpty is true both for null and for a zero-length string; either case takes
        // the else branch, which only shows a toast.
        if (!TextUtils.isEmpty(qqNum)) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;//uin是发送过去的qq号码
                // startActivity throws when no app handles the mqqwpa scheme; the catch logs the
                // exception and shows a toast.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toast(context, "没有安装qq");
            }
        } else {
            ToastUtils.toast(context, "QQ号不存在，请添加客服微信：service_demo");
        }

    }
}
