/*
 * Drives the profile tab. It binds the name, avatar, VIP button and menu items, refreshes the
 * user's record from the server when a login is stored, and renders the record from the copy kept
 * in LoveSpUtils. Re-rendering is triggered from three places: the initial view creation, a
 * RESULT_OK return from LoginActivity under request code 1001, and a UserInfoUpdateEvent posted on
 * EventBus. The fragment registers with EventBus before its view is built and unregisters in
 * onDestroy. Menu clicks open settings screens, a customer-service dialog, or a rewarded ad that
 * asks the server to upgrade the account.
 */
package com.gardenia.lovewords.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.calvilia.common.base.BaseFragment;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.CommonItemView;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.cardview.XCardImageView;
import com.calvilia.common.widget.roundview.XCircleImageView;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.collection.MyCollectionsActivity;
import com.gardenia.lovewords.cs.DialogService;
import com.gardenia.lovewords.cs.HomeServiceInfo;
import com.gardenia.lovewords.cs.ServiceListInfo;
import com.gardenia.lovewords.eventbus.UserInfoUpdateEvent;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.login.bean.UserInfo;
import com.gardenia.lovewords.settings.AboutUsActivity;
import com.gardenia.lovewords.settings.HelperActivity;
import com.gardenia.lovewords.settings.SettingsActivity;
import com.gardenia.lovewords.settings.UserInfoActivity;
import com.gardenia.lovewords.utils.ADHelper;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.adcore.base.ADCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 我的页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener
{

    private XCircleImageView mIvAvatar;
    private TextView mTvName;
    private ImageView mIvVip;
    private TextView mTvVipTips1;
    private TextView mTvVipTips2;
    private TextView tv_buy_vip_now;
    private XCardImageView mCardImageViewAd;
    private CommonItemView mItemViewTeacher;
    private CommonItemView mItemViewHelper;
    private CommonItemView mItemViewAboutUs;
    private CommonItemView mItemViewSettings;
    private TextView mTvSignToday;
    private CommonItemView mItemMyCollection;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_my;
    }

    @Override
    protected void beforeOnCreateView(Bundle savedInstanceState)
    {
        // Paired with the unregister in onDestroy; EventBus rejects a second register of the same
        // subscriber, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before loadData, since its callback ends in initData, which writes
        // to mTvName and tv_buy_vip_now.
        initView();
        loadData();
    }

    /**
     * Does nothing when no login is stored, leaving the layout's default name and button state.
     */
    private void loadData()
    {
        if (LoveSpUtils.getInstance(mActivity).isLogin())
        {
            PostRequest post = OkGo.<String>post("http://203.0.113.10:8080/ll/app/AppUserC/getUserInfo")
                    .params("token", LoveSpUtils.getInstance(mActivity).getToken());
            post.execute(new StringCallback()
            {
                @Override
                public void onSuccess(Response<String> response)
                {
                    XLog.d("response received");
                    // The parsed object is saved first and then read back by initData, so the
                    // screen always shows the stored copy rather than this local variable.
                    UserInfo userInfo = new Gson().fromJson(response.body(), UserInfo.class);

                    //保存userInfo
                    LoveSpUtils.getInstance(mActivity).saveUserInfo(userInfo);

                    // 显示数据
                    initData();
                }
            });
        }
    }

    /**
     * Only the name and the buy button change; userType "1" shows the button, and any other value,
     * for example "2", hides it.
     */
    private void initData()
    {
        UserInfo userInfo = LoveSpUtils.getInstance(mActivity).getUserInfo();
        if (userInfo != null && userInfo.getData() != null)
        {
            mTvName.setText(userInfo.getData().getUserName());
            if (userInfo.getData().getUserType().equals("1"))
            {
                //不是vip 才显示立即购买的按钮
                tv_buy_vip_now.setVisibility(View.VISIBLE);
            } else
            {
                //是vip
                tv_buy_vip_now.setVisibility(View.GONE);
            }
        }
    }

    private void initView()
    {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mIvVip = findViewById(R.id.iv_vip);
        mTvVipTips1 = findViewById(R.id.tv_vip_tips_1);
        mTvVipTips2 = findViewById(R.id.tv_vip_tips_2);
        tv_buy_vip_now = findViewById(R.id.tv_buy_vip_now);
        mCardImageViewAd = findViewById(R.id.card_imageview_ad);
        mItemViewTeacher = findViewById(R.id.item_view_teacher);
        mItemMyCollection = findViewById(R.id.item_my_collection);
        mItemViewHelper = findViewById(R.id.item_view_helper);
        mItemViewAboutUs = findViewById(R.id.item_view_about_us);
        mItemViewSettings = findViewById(R.id.item_view_settings);
        mTvSignToday = findViewById(R.id.tv_sign_today);

        // Hidden from the start; its listener is still attached below.
        mTvSignToday.setVisibility(View.GONE);


        mIvAvatar.setOnClickListener(this);
        tv_buy_vip_now.setOnClickListener(this);
        mCardImageViewAd.setOnClickListener(this);
        mItemViewTeacher.setOnClickListener(this);
        mItemViewHelper.setOnClickListener(this);
        mItemViewAboutUs.setOnClickListener(this);
        mItemViewSettings.setOnClickListener(this);
        mTvSignToday.setOnClickListener(this);
        mItemMyCollection.setOnClickListener(this);

        Glide.with(this).load("http://img1.imgtn.bdimg.com/it/u=2346534066,858534169&fm=11&gp=0.jpg")
                .centerCrop()
                .error(R.drawable.ic_avatar_placeholder)
                .placeholder(R.drawable.ic_avatar_placeholder)
                .into(mIvAvatar);

        // The tint is applied to the view, so it also colors the placeholder and error drawables
        // shown before or instead of the loaded image.
        mIvAvatar.setColorFilter(ContextCompat.getColor(mActivity, R.color.love_pink));

        Glide.with(this).load("https://pic.rmb.bdstatic.com/984e63dba6a620bb3e91cc18b4fb496a.jpeg")
                .centerCrop()
                .into(mCardImageViewAd);
        // The ad card is hidden right after its load is queued; the image still loads into the
        // hidden view.
        mCardImageViewAd.setVisibility(View.GONE);
    }

    @Override
    protected void afterOnCreateView(View view)
    {
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_avatar:
                // Logged-out users go to LoginActivity for result 1001 with no toType extra, so a
                // successful login returns here instead of opening the main page.
                if (LoveSpUtils.getInstance(mContext).isLogin())
                {
                    //已登录，进入个人信息界面
                    AppUtils.startActivity(mContext, UserInfoActivity.class);
                } else
                {
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 1001);
                }
                break;

            case R.id.tv_buy_vip_now:
                ToastUtils.toast(mContext, "立即购买");
                // 看广告，变vip
                ADHelper.getInstance().showRewardAD(mActivity, "but_vip_ad_pos", new ADCallback()
                {
                    @Override
                    public void onReward()
                    {
                        super.onReward();
                        //获得奖励后，调接口，变为vip
                        PostRequest postRequest = OkGo.<String>post("http://203.0.113.10:8080/ll/app/TAppAdInfoC/updateUserQy")
                                .params("token", LoveSpUtils.getInstance(mActivity).getToken());
                        // The reply is not read, so the VIP button stays as it is until initData
                        // runs again from a login result or an update event.
                        postRequest.execute(new StringCallback()
                        {
                            @Override
                            public void onSuccess(Response<String> response)
                            {
                            }
                        });
                    }
                });
                break;

            case R.id.card_imageview_ad:
                ToastUtils.toast(mContext, "横幅图片");
                break;

            case R.id.item_view_teacher:
                askToTeacher();
                break;

            case R.id.item_view_helper:
                AppUtils.startActivity(mActivity, HelperActivity.class);
                break;

            case R.id.item_view_about_us:
                AppUtils.startActivity(mContext, AboutUsActivity.class);
                break;

            case R.id.item_view_settings:
                AppUtils.startActivity(mContext, SettingsActivity.class);
                break;

            case R.id.tv_sign_today:
                break;
            // 我的收藏
            case R.id.item_my_collection:
                // Uses the same login gate as the avatar and shares request code 1001, so either
                // entry point refreshes user data after a successful login.
                if (!LoveSpUtils.getInstance(mContext).isLogin())
                {
                    //未登录，进入登陆界面
                    startActivityForResult(new Intent(mActivity, LoginActivity.class), 1001);
                } else
                {
                    AppUtils.startActivity(mActivity, MyCollectionsActivity.class);
                }
                break;

            default:
                break;
        }
    }


    /**
     * 问老师
     */
    private void askToTeacher()
    {
        // Builds the two entries shown by DialogService, each tagged with a platform string, "qq"
        // or "wx"; only the QQ entry sets qqNum.
        ArrayList<ServiceListInfo> platformlist = new ArrayList<>();
        ServiceListInfo qqServiceInfo = new ServiceListInfo("QQ客服", R.drawable.icon_qq, "1对1为您服务，快速解答");
        qqServiceInfo.qqNum = "123456789";
        qqServiceInfo.setPlatform("qq");
        platformlist.add(qqServiceInfo);

        ServiceListInfo wechatInfo = new ServiceListInfo("微信客服:example_cs", R.drawable.icon_wechat, "1对1为您服务，添加微信，领取精美礼包");
        wechatInfo.setPlatform("wx");
        platformlist.add(wechatInfo);

        final HomeServiceInfo itemBean = new HomeServiceInfo();
        itemBean.setPlatformlist(platformlist);

        // A new dialog and list are built on every tap; nothing is cached between calls.
        DialogService dialogService = new DialogService(mActivity, itemBean);
        dialogService.show();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //登陆页面登陆成功回调更新用户信息
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK)
        {
            // Only a successful login under request code 1001 reaches here; a cancelled login
            // leaves the screen unchanged.
            loadData();
        }
    }

    //用户信息更新
    @Subscribe
    public void onUserUpdated(UserInfoUpdateEvent event)
    {
        // On logout the name is cleared first, because initData writes fields only when stored
        // UserInfo with data still exists; with nothing stored, the blank name remains.
        if (event.isLogout)
        {
            //退出登陆
            mTvName.setText("");
        }
        initData();
    }

    @Override
    public void onDestroy()
    {
        // Unregistering drops EventBus's reference, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
