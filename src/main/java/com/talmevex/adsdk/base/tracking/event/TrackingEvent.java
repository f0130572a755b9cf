/*
 * Holds one tracking event with its payload, retry count and timestamps, where a new event has no
 * id yet (-1), no retries, an empty payload and sentAt 0.
 */
package com.talmevex.adsdk.base.tracking.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TrackingEvent {
    //事件 id，默认为 -1
    public long eventId = -1;
    public String payload;
    // 事件类型
    public String eventName;
    // 事件相关信息
    public String eventInfo;
    // 事件重试次数
    public int retryCount;
    // 事件创建时间
    public long createdAt;
    // 事件修改时间
    public long updatedAt;
    // 发送事件请求时间
    public long sentAt;

    public TrackingEvent(String eventName, String eventInfo) {
        // The clock is read once so that createdAt and updatedAt start equal.
        long timeMillis = System.currentTimeMillis();
        this.eventName = eventName;
        this.eventInfo = eventInfo;
        retryCount = 0;
        //默认为空
        payload = "";
        //设置创建时间
        createdAt = timeMillis;
        //设置修改时间
        updatedAt = timeMillis;
        //设置发送时间
        sentAt = 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        // An exact class check, so an instance of a subclass never equals a TrackingEvent.
        if (obj.getClass() != TrackingEvent.class) return false;
        // An event with a negative id equals only itself; otherwise equality rests on eventId
        // alone.
        if (0 > this.eventId) return false;
        return (this.eventId == ((TrackingEvent) obj).eventId);
    }

    @Override
    @NonNull
    public String toString() {
        return "mId = " + eventId + ",eventInfo=" + eventInfo;
    }
}
