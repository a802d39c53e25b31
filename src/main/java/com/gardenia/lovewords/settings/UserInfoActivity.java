/*
 * A profile editing screen whose state is a UserInfo read once from LoveSpUtils in onCreate.
 * initView copies its fields into the item sub texts, and each tapped item opens a popup or
 * picker. On confirm the new value goes into both the item view and the in-memory userInfo, and
 * then updateUserInfo posts the fields with the stored token. Only when the server replies with
 * success is the whole object saved back to LoveSpUtils and a UserInfoUpdateEvent posted. Edits
 * build up in userInfo, so every request carries all earlier edits too.
 */
package com.gardenia.lovewords.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.CommonItemView;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.eventbus.UserInfoUpdateEvent;
import com.gardenia.lovewords.login.bean.UserInfo;
import com.gardenia.lovewords.settings.ui.EditPopupWindow;
import com.gardenia.lovewords.utils.LoveSpUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private XToolBarLayout mXtoolbar;
    private CommonItemView mNickname;
    private CommonItemView mSex;
    private CommonItemView mBirthday;
    private CommonItemView mPhone;
    /**
     * Shared by every popup callback and by updateUserInfo; it is loaded in onCreate before
     * initView runs.
     */
    private UserInfo userInfo;
    private CommonItemView mProfession;
    private CommonItemView mHobby;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        // Read before initView because initView fills the sub texts from it.
        userInfo = LoveSpUtils.getInstance(mActivity).getUserInfo();
        initView();
    }

    private void initView() {

        this.mXtoolbar = findViewById(R.id.xtoolbar);
        this.mNickname = findViewById(R.id.nickname);
        this.mSex = findViewById(R.id.sex);
        this.mBirthday = findViewById(R.id.birthday);
        this.mPhone = findViewById(R.id.phone);
        this.mProfession = findViewById(R.id.profession);
        this.mHobby = findViewById(R.id.hobby);


        mNickname.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mBirthday.setOnClickListener(this);
        mProfession.setOnClickListener(this);
        mHobby.setOnClickListener(this);
        mPhone.setOnClickListener(this);

        mXtoolbar.setTitleTextColor(Color.BLACK);
        mXtoolbar.setTitle("个人资料");
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });

        // With no stored user or no data, the items keep their layout defaults.
        if (userInfo != null && userInfo.getData() != null) {
            mBirthday.setSubText("");


            // Turns a numeric or empty sex value into a display label and leaves an existing label
            // unchanged, e.g. "1" becomes 男, "0" or empty becomes 未知, and any other value such as
            // "2" becomes 女.
            String sex = userInfo.getData().getSex();
            if (!TextUtils.equals("男", sex) && !TextUtils.equals("女", sex)&&!TextUtils.equals("未知", sex)){
                if (TextUtils.isEmpty(sex) || TextUtils.equals("0",sex)){
                    sex = "未知";
                }else if (TextUtils.equals("1",sex)){
                    sex = "男";
                }else {
                    sex = "女";
                }
            }
            mNickname.setSubText(userInfo.getData().getUserName());
            mSex.setSubText(sex);
            mBirthday.setSubText(userInfo.getData().getBirthday());
            mProfession.setSubText(userInfo.getData().getOccupation());
            mHobby.setSubText(userInfo.getData().getHobby());
            mPhone.setSubText(userInfo.getData().getPhonenumber());
        }
    }

    /**
     * Only the five handled ids open an editor; the phone item is registered but has no case here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nickname:
                showNickNamePop();
                break;
            case R.id.sex:
                showSexPop();
                break;
            case R.id.birthday:
                showBirthDayPop();
                break;
            case R.id.profession:
                showProfessionEditPop();
                break;
            case R.id.hobby:
                showHobbyEditPop();
                break;
        }
    }

    private void showNickNamePop(){
        EditPopupWindow nicknamePop = new EditPopupWindow(mActivity);
        // Nicknames are capped at 8 characters, and the field starts with the current name, or
        // empty when there is none.
        nicknamePop.setEditTextMaxLength(8);
        nicknamePop.setEditTextHint("请输入昵称...");
        // userInfo and its data must be non-null here, as in every popup callback below.
        nicknamePop.setEditText(TextUtils.isEmpty(userInfo.getData().getUserName())? "" : userInfo.getData().getUserName());
        nicknamePop.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirm dismisses first, then updates the view and the in-memory userInfo,
                // and then sends the request.
                nicknamePop.dismiss();
                String content = nicknamePop.getContent();
                mNickname.setSubText(content);
                userInfo.getData().setUserName(content);
                updateUserInfo();
            }
        });
        nicknamePop.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknamePop.dismiss();
            }
        });
        nicknamePop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
    }
    private void showPhonePop(){
        EditPopupWindow phonePop = new EditPopupWindow(mActivity);
        // Digits only and at most 11 characters; unlike the nickname popup, no current value is
        // filled in.
        phonePop.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        phonePop.setEditTextMaxLength(11);
        phonePop.setEditTextHint("请输入电话号码...");
        phonePop.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePop.dismiss();
                String content = phonePop.getContent();
                mPhone.setSubText(content);
                userInfo.getData().setPhonenumber(content);
                updateUserInfo();
            }
        });
        phonePop.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePop.dismiss();
            }
        });
        phonePop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
    }
    private void showHobbyEditPop() {
        EditPopupWindow hobbyPop = new EditPopupWindow(mActivity);
        // No length limit and no prefill are set for the hobby popup.
        hobbyPop.setEditTextHint("请输入您的爱好...");
        hobbyPop.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hobbyPop.dismiss();
                String content = hobbyPop.getContent();
                mHobby.setSubText(content);
                userInfo.getData().setHobby(content);
                updateUserInfo();
            }
        });
        hobbyPop.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hobbyPop.dismiss();
            }
        });
        hobbyPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
    }

    private void showProfessionEditPop() {
        EditPopupWindow proPop = new EditPopupWindow(mActivity);
        // Same flow as the hobby popup, but the value is stored as the occupation.
        proPop.setEditTextHint("请输入您的职业...");
        proPop.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proPop.dismiss();
                String content = proPop.getContent();
                mProfession.setSubText(content);
                userInfo.getData().setOccupation(content);
                updateUserInfo();

            }
        });
        proPop.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proPop.dismiss();
            }
        });
        proPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER_VERTICAL, 0, 0);
    }

    private void showBirthDayPop(){
        DatePicker datePicker = new DatePicker(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so in March MONTH is 2 and the picker gets 3.
        int month = calendar.get(Calendar.MONTH) + 1; // 注意：月份从0开始
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.setTopPadding(15);
        // Dates run from 1990-01-01 to 2200-01-01, and the picker opens on today's date, not on
        // the stored birthday.
        datePicker.setRangeStart(1990, 1,1);//开始范围日期
        datePicker.setRangeEnd(2200, 1, 1);//结束范围日期
        datePicker.setSelectedItem(year, month,day);//设置当前日期
        datePicker.setWeightEnable(true);
        datePicker.setLineColor(Color.BLACK);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The birthday is saved as the picker's year, month and day strings joined by
                // hyphens, in whatever form the picker gives them.
                mBirthday.setSubText(year + "-" + month + "-" + day);
                userInfo.getData().setBirthday(year + "-" + month + "-" + day);
                updateUserInfo();
            }
        });

        datePicker.show();
    }

    private void showSexPop(){
        // Only 男 and 女 can be picked, so this stores the text label, not a numeric code; 未知 can
        // come only from the stored value.
        SinglePicker<String> picker = new SinglePicker<>(this, new String[]{"男", "女"});
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);
        picker.setLineColor(ContextCompat.getColor(this,R.color.beautiful_pink));//分割线颜色
        picker.setTextSize(22);
        picker.setGravity(Gravity.BOTTOM);
        // Always starts on the first option, whatever the current value is.
        picker.setSelectedIndex(0);
        picker.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
        picker.setOuterLabelEnable(true);
        picker.setSelectedTextColor(ContextCompat.getColor(this,R.color.beautiful_pink));
        picker.setUnSelectedTextColor(Color.GRAY);
        // The wheel listener does nothing; only a confirmed pick reaches onItemPicked.
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                mSex.setSubText(item);
                userInfo.getData().setSex(item);
                updateUserInfo();
            }
        });
        picker.show();
    }
    public void updateUserInfo() {
        // Posts sex, username, occupation, hobby, birthday and the token from the current
        // userInfo, so one call carries every field and not only the edited one.
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/AppUserC/updateUserInfo").params("sex", userInfo.getData().getSex())
                .params("username", userInfo.getData().getUserName())
                .params("occupation", userInfo.getData().getOccupation())
                .params("hobby", userInfo.getData().getHobby())
                .params("birthday", userInfo.getData().getBirthday())
                .params("token", LoveSpUtils.getInstance(mActivity).getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // On failure the in-memory userInfo and the sub texts keep the edited value; only
                // the local save and the event are skipped.
                if (response.isSuccessful()){
                    ToastUtils.toast(mActivity,"更新成功");
                    LoveSpUtils.getInstance(mActivity).saveUserInfo(userInfo);
                    // Uses the no-argument event, unlike the boolean events posted by the settings
                    // screen.
                    EventBus.getDefault().post(new UserInfoUpdateEvent());
                }else {
                    ToastUtils.toast(mActivity,"更新失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or parse errors show the same failure toast as a response that is not
                // successful.
                ToastUtils.toast(mActivity,"更新失败");
            }

        });
    }
}
