package com.talmevex.adsdk.base.http;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.utils.StringUtils;

/**
 * Parsed Content-Range value. Parts that are missing or fail to parse keep their defaults: start
 * 0, end 0, length -1.
 */
public final class ContentRange {

    /**
     * Current resource start offset
     * 当前资源的开始位置
     */
    public long start;

    /**
     * Current resource end offset
     * 当前资源的结束位置
     */
    private long end;

    /**
     * Current resource total size
     * 当前资源总大小
     */
    public long length = -1;

    private ContentRange() {}

    /**
     * 解析 HTTP Content-Range 响应头
     *
     * @param crh 响应头字符串
     * @return 解析结果或 {@code null}
     */
    @Nullable
    public static ContentRange parse(String crh) {

        // Content-Range响应头格式例如
        // Content-Range:bytes 10485760-14585759/14585760

        // Range:
        // |<--- 开始 --->|<--- 结束 --->/<--- 全长 --->|

        //如果响应头为空返回null
        if (StringUtils.isEmpty(crh)) return null;

        //"bytes 10485760-14585759/14585760"
        // 获取空格的位置
        int sa = crh.indexOf(" ");
        // 获取横杠的位置
        int da = crh.indexOf("-");
        // 获取斜杠的位置
        int za = crh.indexOf("/");

        //判断是否有有值并且索引有值的顺序是否合理
        if (0 <= sa && 0 <= za && sa < za) {
            // 构造对象
            ContentRange contentRange = new ContentRange();
            if (da > sa && da < za) {
                //例如 从 "bytes 10485760-14585759/14585760",只获取开始位置和结束位置

                // 例如截取空格之后的内容，断言da的值必须大于sa的值，以防异常
                // 例如"10485760-14585759/14585760"
                // 在截取出来的字符串中是获取开始位置
                String start = crh.substring(sa + 1, da);
                // 在截取出来的字符串中是获取结束位置
                String end = crh.substring(da + 1, za);
                // If start or end fails to parse, the object is returned at once and length stays
                // -1. In "bytes 10-x/100", start is already 10.
                try {
                    contentRange.start = Long.parseLong(start);
                    contentRange.end = Long.parseLong(end);
                } catch (Exception ignore) {
                    // 如果此处发生异常，请忽略这个异常
                    return contentRange;
                }
            }

            //此处代表偏移值获取后面的服务端资源的大小
            try {
                // 例如 "bytes 10485760-14585759/14585760"
                // 在此处截取服务端资源的大小，
                String length = crh.substring(za + 1);
                // A total of "*" leaves length at -1. "bytes 0-99/1000" gives start 0, end 99 and
                // length 1000.
                if (!"*".equals(length)) {
                    contentRange.length = Long.parseLong(length);
                }
            } catch (Exception ignore) {
                // 如果此处发生异常，请忽略这个异常
            }
            //功能正常时返回的结果
            return contentRange;
        }
        //没有值的时候返回null
        return null;
    }
}
