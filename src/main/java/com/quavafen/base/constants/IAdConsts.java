/*
 * Holds one feed ad-position identifier as a string constant.
 */
package com.quavafen.base.constants;

public interface IAdConsts {

    /* 信息流广告位id */
    String AD_FLOW_POSITION_273 = "273";

}
