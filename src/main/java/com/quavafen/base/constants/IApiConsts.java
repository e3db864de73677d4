package com.quavafen.base.constants;

/**
 * These paths have no leading slash. The default server addresses in QuavafenParams end with "/",
 * so joining the two gives exactly one slash.
 */
public interface IApiConsts {

    interface COMMON {
        /**
         * 归因统计
         */
        String ATTRIBUTION = "tool-appbase-service/api/attribution";

        /**
         * 获取活动渠道
         */
        String ACTIVITY_CHANNEL = "tool-appbase-service/api/activityChannel/getActivityChannel";
    }

    interface SENSOR {

        /**
         * 神策归因属性
         */
        String SHENCE_ATTRIBUTE = "tool-shence-service/api/common/shenceAttribute";

        /**
         * 留存回调
         */
        String RETENTION_CALLBACK = "tool-appbase-service/api/common/retentionCallback";

        /**
         * 获取预置distinctID
         */
        String GET_DISTINCT_ID = "tool-appbase-service/api/getDistinctId";
    }
}
