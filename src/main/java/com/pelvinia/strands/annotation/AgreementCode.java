/*
 * String typedef for three agreement codes, for example REGISTER_CODE; source-retained @StringDef
 * lets lint flag other strings, but any string passes at run time.
 */
package com.pelvinia.strands.annotation;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 协议code
 * <p>
 */
@StringDef({
        // 注册协议
        AgreementCode.REGISTER_CODE, // 注册协议


        // 委托协议
        AgreementCode.ENTRUSTCOOPERATION_CODE, // 委托协议

        // 关于我们
        AgreementCode.ABOUTUS_CODE, // 关于我们

})
@Retention(RetentionPolicy.SOURCE)
public @interface AgreementCode {


    String REGISTER_CODE = "CLAUS_REGIST";

    String ABOUTUS_CODE = "CLAUS_ABOUT_US";

    String ENTRUSTCOOPERATION_CODE = "CLAUS_ORDER_PRODUCTION";

}
