package com.pelvinia.strands.base.api;

/**
 * Null-tolerant checks and conversions. BaseAppcompatFragment forwards each one to QMUtil, so
 * results for empty or malformed input are whatever QMUtil returns.
 */
public interface IUtil {

    /**
     * 校验对象是否为空 true为空 false不为空
     */
    boolean checkObject(Object object);

    /**
     * 1.校验字符串是否为空 2.不为空：去空格
     *
     * @param value 待校验的字符串数值
     * @return 校验后的字符串结果
     */
    String checkStr(String value);


    /**
     * 将校验后的字符串结果 转成 int类型 （防止强转出错）
     *
     * @param value 校验后的字符串数值
     * @return 最终的int结果
     */
    int str2Int(String value);

    /**
     * 将校验后的字符串结果 转成 long类型
     *
     * @param value 校验后的字符串数值
     * @return 最终的long结果
     */
    long str2Long(String value);

    /**
     * 将校验后的字符串结果 转成 float类型
     *
     * @param value 校验后的字符串数值
     * @return 最终的float结果
     */
    float str2Float(String value);

    /**
     * 将校验后的字符串结果 转成 double类型
     *
     * @param value 校验后的字符串数值
     * @return 最终的double结果
     */
    double str2Double(String value);


    /**
     * 对象转换为字符串
     *
     * @param o 对象
     * @return String类型
     */
    String object2Str(Object o);

}
