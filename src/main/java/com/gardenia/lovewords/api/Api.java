/*
 * Central list of server endpoints. The string constants give full URLs for callers that build
 * their own requests. The annotated methods describe Retrofit POST calls whose relative paths
 * resolve against the base URL of the Retrofit instance that implements this interface. Each
 * method returns an RxJava Observable that emits the response body converted into the named bean
 * type.
 */
package com.gardenia.lovewords.api;

import com.gardenia.lovewords.home.bean.BannerBean;
import com.gardenia.lovewords.home.bean.HomeChannelBean;
import com.gardenia.lovewords.login.bean.UserInfo;
import com.gardenia.lovewords.search.bean.HotWordsBean;
import com.gardenia.lovewords.search.bean.SearchResultBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    String BASE_LOAD_URL = "http://203.0.113.10:8080/";
    String BASE_IMAGE_URL = "http://203.0.113.10:8080/";
    String BASE_HTML_URL = "http://203.0.113.10:8080/html/";
    /**
     * Most endpoint constants hang off this prefix, so changing BASE_LOAD_URL moves all of them
     * together.
     */
    String BASE_URL = BASE_LOAD_URL + "ll/app/";
    String PERSON_INFO = BASE_URL + "AppUserC/getUserInfo";         // 个人信息
    String CHANGE_PASSWORD = BASE_URL + "AppUserC/updatePassword";  // 修改密码
    String DESTROY_USER = BASE_URL + "AppUserC/cancelUnso";         // 注销用户
    String EXPAND_INFO_URL = BASE_URL + "explainInfoC/list";       // 拓展资讯
    String UPDATE_URL = BASE_URL + "AppUserC/updateUserInfo";   // 更新用户信息
    String UPDATE_FINANCE_URL = BASE_URL + "TAppAdInfoC/updateUserQy";
    String APP_CONFIG_URL = BASE_URL + "TAppAdInfoC/list";    // app 配置信息
    String UPDATE_APP_VERSION_URL = BASE_URL + "TAppVersionC/list";    // 检查版本更新
    String TEST_FUNC_INFO = BASE_URL + "CommonServeInfoC/list";    // 服务功能信息
    String EMOJI_LIST = BASE_URL + "TEmojiInfoC/list";    // 表情包列表
    String EMOJI_DETAIL = BASE_URL + "TEmojiInfoDetailC/detail";    // 表情包详情
    String TUWEI_LOVE_WORDS = BASE_URL + "TEarthyHoneyWordC/list";    // 土味情话
    String FIGHT_CATEGORY = BASE_URL + "ArticleCategoryC/list";    // 最新干货文章类别
    String FIGHT_CATEGORY_LIST = BASE_URL + "ArticleContentC/list";    // 最新干货文章列表
    String COLLECTION = BASE_URL + "ArticleCollectC/collect";    // 收藏
    String UNCOLLECTION = BASE_URL + "ArticleCollectC/uncollect";    // 取消收藏
    String IS_COLLECTED = BASE_URL + "ArticleCollectC/isCollect";    // 是否收藏
    String MY_COLLECTION = BASE_URL + "ArticleCollectC/myList";    // 我的收藏列表
    String FIGHT_DETAIL = BASE_URL + "ArticleContentC/selectArticleContentById";// 干货详情
    String TEST_LOVE_LIST = BASE_URL + "TestLoveC/list";
    String TEST_LOVE_DETAIL = BASE_URL + "TestLoveC/getDetailById";
    /**
     * Built on BASE_LOAD_URL rather than BASE_URL, so this endpoint sits under a different path
     * prefix than the others.
     */
    String UPLOAD_TEST_RESULT_URL = BASE_LOAD_URL + "interest/app/TInterestTestRecordC/add";    // 上传测试结果

    /**
     * Takes no parameters and is not form-encoded, so the request goes out as a POST with an empty
     * body.
     */
    @POST("TalkChannelC/listTalkChannel")
    Observable<HomeChannelBean> loadChannelData();

    @POST("ImgBannerC/list")
    Observable<BannerBean> getBanner();

    @FormUrlEncoded
    @POST("TalkSubChannelMsgC/list")
    Observable<SearchResultBean> loadSubChannelDetail(@Field("idTalkSubChannel") String idTalkSubChannel,
                                                      @Field("token") String token,
                                                      @Field("pageSize") int pageSize,
                                                      @Field("pageNum") int pageNum);


    /**
     * Uses the same token and paging fields as the sub-channel call, but selects messages by the
     * search text in content.
     */
    @FormUrlEncoded
    @POST("TalkSubChannelMsgC/listTalkSubChannelMsgForSercah")
    Observable<SearchResultBean> searchMessage(@Field("content") String content,
                                               @Field("token") String token,
                                               @Field("pageSize") int pageSize,
                                               @Field("pageNum") int pageNum);

    /**
     * type is sent as a single form field that selects which hot-word list the server returns.
     */
    @FormUrlEncoded
    @POST("SearchHotWordC/list")
    Observable<HotWordsBean> loadHotWords(@Field("type") String type);


    /**
     * Sends phone, password and invite code as form fields, and the reply is converted into
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("AppUserC/login")
    Observable<UserInfo> login(@Field("phone") String phone,
                               @Field("password") String password,
                               @Field("inviteCode") String inviteCode);

}
