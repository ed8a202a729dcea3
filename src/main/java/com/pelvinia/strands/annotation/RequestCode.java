/*
 * Plain request-code constants with no typedef meta-annotations. After requestCode9 the values
 * jump to 16, 17 and 18, and all twelve values stay distinct.
 */
package com.pelvinia.strands.annotation;

/**
 * RequestCode
 */

public @interface RequestCode {

    int requestCode1 = 1;

    int requestCode2 = 2;

    int requestCode3 = 3;

    int requestCode4 = 4;

    int requestCode5 = 5;

    int requestCode6 = 6;

    int requestCode7 = 7;

    int requestCode8 = 8;

    int requestCode9 = 9;

    int requestCode10 = 16;

    int requestCode11 = 17;

    int requestCode12 = 18;

}
