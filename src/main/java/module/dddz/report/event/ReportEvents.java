/*
 * Event name constants for analytics reporting, plus three small integer codes. Each name has the
 * form prefix_action, and the prefix groups events by screen: homepage, videopage, all, navigation
 * or my. The strings fit the id parameter of StatTracker.onEvent and trackEvent, but this
 * interface does not itself send anything. Any change to a string value changes the event id that
 * gets reported.
 */
package module.dddz.report.event;

/**
 * Fields declared in an interface are implicitly public, static and final, so the modifiers
 * written here are redundant but harmless.
 */
public interface ReportEvents {

    public final static String homepageRestart = "homepage_restart";//首页_点击重新连接
    public final static String videopageAdjustbar = "videopage_adjustbar";//视频页_拖动进度条

    /**
     * Video page actions: like, dislike, download, share, reconnect and comment.
     */
    public final static String videopageLike = "videopage_like";//视频页_喜欢
    public final static String videopageDislike = "videopage_dislike";//视频页_不喜欢
    public final static String videopageDownload = "videopage_download";//视频页_下载
    public final static String videopageShare = "videopage_share";//视频页_分享
    public final static String videopageRestart = "videopage_restart";//视频页_点击重新连接
    public final static String videopageMakecomment = "videopage_makecomment"; //视频页_点击评论

    public final static String videopageCommentlike = "videopage_commentlike"; //视频页_点击评论喜欢
    /**
     * The all_ prefix marks events that can fire on any page rather than on one screen.
     */
    public final static String allSharesucces = "all_sharesucces"; //所有页_分享成功
    public final static String allViewvideo = "all_viewvideo";//所有页_视频真正播放
    public final static String allLike = "all_like"; //所有页_喜欢


    /**
     * Unlike the event names, these are plain ints 0, 1 and 2, and nothing in this interface ties
     * them to a particular event.
     */
    public final static int CODE_ZERO = 0;
    public final static int CODE_ONE = 1;
    public final static int CODE_TWO = 2;

    /**
     * Taps on the bottom navigation tabs, one constant per tab.
     */
    public final static String navigationHomepage = "navigation_homepage";//点击底部_首页Tab
    public final static String navigationUpload = "navigation_upload";//点击底部_上传Tab
    public final static String navigationMy = "navigation_my";//点击底部_我Tab
    public final static String navigationMessage = "navigation_message";//点击底部_消息Tab


    /**
     * Actions on the "me" screen, covering login, settings, avatar, upload, tab switches, the wifi
     * toggle and opening a work.
     */
    public final static String myLogin = "my_login";//我_点击登录
    public final static String mySetting = "my_setting";//我_点击设置
    public final static String myProfie = "my_profie";//我_点击头像
    public final static String myUpload = "my_upload";//我_点击视频发布

    public final static String myLike = "my_like";//我_点击喜欢Tab
    public final static String myComment = "my_comment";//我_点击评论Tab
    public final static String myWifion = "my_wifion";//我_点击wifion
    public final static String myWifioff = "my_wifioff";//我_点击wifioff
    public final static String myClickvideo = "my_clickvideo";//我_点击作品

    /**
     * Homepage feed events. They run from fetching new data through playback and clicks to
     * sharing.
     */
    public final static String homepageGetlist = "homepage_getlist";	//首页_拉取到新数据
    public final static String homepageViewvideo = "homepage_viewvideo";	//首页_视频播放
    public final static String homepageClickvideo = "homepage_clickvideo";	//首页_点击视频
    public final static String homepageClickprofile =  "homepage_clickprofile";	//首页_点击头像
    public final static String homepageLike = "homepage_like";	//首页_点击喜欢


    public final static String homepageDislike = "homepage_dislike";	//首页_点击不喜欢
    public final static String homepageVideopage = "homepage_videopage";	//首页_点击进入视频播放页
    public final static String homepageComment = "homepage_comment";	//首页_点击评论
    public final static String homepageShare =  "homepage_share";	//首页_点击分享
    public final static String homepageAftervideoshare = "homepage_aftervideoshare"; //首页_分享完成

}
