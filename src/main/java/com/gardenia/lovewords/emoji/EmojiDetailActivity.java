/*
 * Shows the images of one emoji collection in a four-column grid and saves them to the camera
 * folder on request. The collection id comes from the launching intent in beforeOnCreate and is
 * posted to the detail endpoint in loadData; the returned items are appended to mData, which the
 * adapter displays. The toolbar's download item offers to save every item, and a long press offers
 * to save one. After the user confirms, storage permissions are requested, and once they are
 * granted an OkDownload task is queued for each chosen link. A listener added in initView shows a
 * toast when the downloads end and is removed in onDestroy.
 */
package com.gardenia.lovewords.emoji;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.task.XExecutor;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.dialog.CustomDialog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.OnXToolBarMenuClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.uikit.toolbar.XToolBarMenuItem;
import com.calvilia.common.utils.utils.ApkUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.calvilia.permissions.utils.PermissionHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.emoji.adapter.EmojiDetailAdapter;
import com.gardenia.lovewords.emoji.bean.EmojiDetailBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EmojiDetailActivity extends BaseActivity {
    private XToolBarLayout mXtoolbar;
    private RecyclerView mRecyclerView;

    /**
     * Filled by loadData's success callback and displayed by mAdapter; the download methods read
     * links from it, either by position or for every item.
     */
    private List<EmojiDetailBean.Data> mData = new ArrayList<>();
    private EmojiDetailAdapter mAdapter;

    /**
     * Read in beforeOnCreate from the "emojiInfoId" extra that EmojiActivity puts in its Bundle,
     * and sent as the detail request's parameter.
     */
    private String emojiInfoId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_detail;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
        emojiInfoId = getIntent().getStringExtra("emojiInfoId");
    }

    /**
     * Set in onCreate to the DCIM/Camera folder under the external storage root, for example
     * <root>/DCIM/Camera.
     */
    private String mEmojiDownloadFolder;
    /**
     * Kept in a field so that onDestroy can remove exactly the listener that initView added.
     */
    private XExecutor.OnAllTaskEndListener mAllTaskEndListener;

    @Override
    protected void onCreate() {
        mEmojiDownloadFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
        // Both settings go to the shared OkDownload instance, so they hold for every task it runs
        // afterwards, not only for this screen's tasks.
        OkDownload.getInstance().setFolder(mEmojiDownloadFolder);
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);
        // initView runs before loadData so that mAdapter exists when the response arrives and the
        // end-of-downloads listener is registered before any download is queued.
        initView();
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        // The collection id is sent as a form parameter of the POST.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TEmojiInfoDetailC/detail")
                .params("emojiInfoId", emojiInfoId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        EmojiDetailBean bean = new Gson().fromJson(response.body(), EmojiDetailBean.class);
                        // A null parse result or null data leaves mData untouched; otherwise every
                        // returned item is appended after any items already there.
                        if (bean != null && bean.getData() != null) {
                            mData.addAll(bean.getData());
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the grid empty and shows no message.
                        dismissProgressDialog();
                    }
                });
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mXtoolbar.setTitle("表情详情");
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        List<XToolBarMenuItem> menuItems = new ArrayList<>();
        // The text "download" also serves as the key that onItemClick compares, so both strings
        // must stay identical.
        XToolBarMenuItem downloadMenu = new XToolBarMenuItem(R.drawable.icon_download, "download");
        // dp2px converts the dp values into pixels for the current screen density.
        downloadMenu.setIconPadding(OsUtils.dp2px(mActivity, 3));
        downloadMenu.setIconMarginEnd(OsUtils.dp2px(mActivity, 16));
        downloadMenu.setIconColorFilter(ContextCompat.getColor(mActivity, R.color.love_pink));
        menuItems.add(downloadMenu);
        mXtoolbar.setMenuList(menuItems);
        mXtoolbar.setOnMenuClickListener(new OnXToolBarMenuClickListener() {
            @Override
            public void onItemClick(String text, View view, int index) {
                // When isAll is true, the position argument (here 0) is ignored.
                if (text.equals("download")) {
                    // 全部下载。 toolbar点击 需要申请权限。
                    showDownloadDialog(true, "是否下载全部表情到相册？", 0);
                }
            }
        });
        // The grid has four columns and scrolls vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4, RecyclerView.VERTICAL, false));
        // The adapter is created over mData and stored in mAdapter in the same statement, so
        // loadData's callback can notify it.
        mRecyclerView.setAdapter(mAdapter = new EmojiDetailAdapter(mActivity, R.layout.item_emoji_detail_layout, mData));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 单张下载。 需要申请权限。
                showDownloadDialog(false, "是否下载此表情到相册？", position);
                // Returning true consumes the long press.
                return true;
            }
        });

        // 监听下载完毕的回调，页面关闭时移除
        OkDownload.getInstance().addOnAllTaskEndListener(mAllTaskEndListener = new XExecutor.OnAllTaskEndListener() {
            @Override
            public void onAllTaskEnd() {
                // The toast uses the application context rather than this activity.
                ToastUtils.toast(getApplicationContext(), "下载完成");
            }
        });
    }

    /**
     * Identifies this permission request to PermissionHelper; the result comes back through
     * onRequestPermissionsResult carrying the same code.
     */
    private int request_code = 10123;

    /**
     * isAll chooses between downloading every item and downloading one; position is read only when
     * isAll is false. Nothing is downloaded unless the user confirms and both storage permissions
     * are granted.
     */
    private void showDownloadDialog(boolean isAll, String message, final int position) {
        new CustomDialog.Builder(mActivity)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        PermissionHelper.requestPermissions(
                                mActivity,
                                request_code,
                                new PermissionHelper.Callback() {
                                    @Override
                                    public void onGranted() {
                                        // Runs only after both READ and WRITE external storage
                                        // permissions are granted; denial and never-ask-again do
                                        // nothing and show no message.
                                        if (isAll) {
                                            startDownloadAll();
                                        } else {
                                            startDownloadOne(position);
                                        }
                                    }

                                    @Override
                                    public void onDenied(String... permissions) {
                                    }

                                    @Override
                                    public void onNeverAskAgain(String... permissions) {
                                    }
                                },
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        );
                    }
                })
                .setTitle("下载提示")
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .create()
                .show();

    }

    private void startDownloadOne(final int position) {
        // The toast appears before the task is queued, so it shows even if the download later
        // fails.
        ToastUtils.toast(getApplicationContext(), "正在下载请稍后...");
        // The request URL is the server root plus the item's link; for example, a link of
        // "e/1.gif" requests the path "/e/1.gif" on that host. The same link also serves as the
        // task tag and the listener's tag.
        GetRequest<File> request = OkGo.<File>get("http://203.0.113.10:8080/" + mData.get(position).getLink());
        OkDownload
                .request(mData.get(position).getLink(), request)
                .extra1(".jpg")
                .register(new DownloadListener(mData.get(position).getLink()) {
                    @Override
                    public void onStart(Progress progress) {
                    }

                    @Override
                    public void onProgress(Progress progress) {
                    }

                    @Override
                    public void onError(Progress progress) {
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        // Only completion does any work here: the finished file's absolute path
                        // goes to ApkUtils.notifyGalleryRefresh, while start, progress, error and
                        // removal are ignored.
                        ApkUtils.notifyGalleryRefresh(mActivity, file.getAbsolutePath());
                    }

                    @Override
                    public void onRemove(Progress progress) {
                    }
                })
                .save()
                .start();
    }

    /**
     * Queues one task for each item in mData as it stands now; if the detail request has not
     * returned yet, mData is empty and only the toast appears.
     */
    private void startDownloadAll() {
        ToastUtils.toast(getApplicationContext(), "正在下载请稍后...");
        for (EmojiDetailBean.Data item : mData) {
            // Uses the same URL and tag scheme as startDownloadOne, with one task per item.
            GetRequest<File> request = OkGo.<File>get("http://203.0.113.10:8080/" + item.getLink());
            OkDownload
                    .request(item.getLink(), request)
                    .extra1(".jpg")
                    .register(new DownloadListener(item.getLink()) {
                        @Override
                        public void onStart(Progress progress) {
                        }

                        @Override
                        public void onProgress(Progress progress) {
                        }

                        @Override
                        public void onError(Progress progress) {
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            // As in startDownloadOne, only a finished file is passed on for the
                            // gallery refresh.
                            ApkUtils.notifyGalleryRefresh(mActivity, file.getAbsolutePath());
                        }

                        @Override
                        public void onRemove(Progress progress) {
                        }
                    })
                    .save()
                    .start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionHelper match it to the callback registered in
        // showDownloadDialog, so that onGranted can run.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Removes the same instance that initView added, so the shared OkDownload instance no
        // longer holds a listener tied to this destroyed activity.
        OkDownload.getInstance().removeOnAllTaskEndListener(mAllTaskEndListener);
        super.onDestroy();
    }
}
