package com.pelvinia.strands;

/**
 * 服务器地址
 * <p>
 * The base address of the address using the POST request.
 */


public class ServerUrl {


    //POST请求  个人信息修改
    public static final String EDIT_USER_INFO = "user/updateUserInfo";

    //POST请求  忘记密码
    public static final String FORGET_PASSWORD = "user/pwdForget";

    //POST请求 获取字典信息
    public static final String GET_DICTINFOS = "cfg/dictInfo";

    //POST请求 获取协议信息
    public static final String GET_CLAUSE_INFO = "cfg/findInfClauseInfoList";

    //POST请求 获取所有股票列表
    public static final String GET_BUSSTOCKLIST = "stock/getBusStockList";

    //POST请求 获取股票详情
    public static final String GET_BUSSTOCKINFOBYID = "stock/getBusStockInfoById";

    //POST请求 反馈意见
    public static final String USER_FEED_BACK = "cfg/userFeedback";

    //POST请求 注册
    public static final String USER_REGISTER = "user/register";

    //POST请求 获取验证码
    public static final String USER_GET_MOBILE_CODE = "user/getMobileCode";

    //POST请求 获取消息列表
    public static final String HOME_MESSAGE = "cfg/messagetList";

    //POST请求 获取股票发起询价
    public static final String POST_ENQUIRY = "order/enQuiry";

    //POST请求 获取执行
    public static final String POST_EXERCISES = "order/exercises";

    //POST请求 认购执行
    public static final String POST_SUBSCRIBEDSHARES = "order/subscribedShares";

    //POST请求 个人所有订单信息
    public static final String POST_MYORDERS = "order/myorders";

    //POST请求 个人订单明细
    public static final String POST_ORDERDETAIL = "order/orderDetail";

    //POST请求 登陆
    public static final String USER_LOGIN = "user/login";

    //POST请求  修改密码
    public static final String POST_MODIFYPASSWORD = "user/pwdUpdate";

    //POST请求  系统推荐列表
    public static final String POST_SYSSUBSCRIBEDORDERS = "order/sysSubscribedOrders";

    //POST请求  获取微信支付参数
    public static final String GET_WXPAY_STR = "wxpay/getPayParams";


    //POST请求 评论
    public static final String COMMENT_COURSE = "commont/saveMoments";

    //POST请求 回复
    public static final String REPLAY_COMMENT = "commont/saveMomentsInteraction";

    //POST请求 获取支付宝支付参数
    public static final String GET_ALIPAY_STR = "alipay/getOrderStr";

    //POST请求 更新股票
    public static final String POST_UPDATESTOCK = "stock/updateStock";

    //POST请求 线下支付
    public static final String GET_BLANK_STR = "order/payOffline";

}
