/*
 * Works out a frame's body length from its headers in three tiers. If the first header is present,
 * the result is -1 or -2. Otherwise, if the second header is present, the result is a number
 * parsed from header values. Otherwise it is the configured default length. INSTANCE is a shared
 * resolver whose default is -1.
 */
package com.velnovel.singular.mobile.sdk;

/**
 * 报文体传输大小的解析实现。
 *
 */
public class ContentLengthResolver implements LengthResolver {

    /**
     * Stays null if the constructor throws DeviceException2 inside the static block.
     */
    public final static ContentLengthResolver INSTANCE;

    static {
        ContentLengthResolver resolver = null;
        try {
            resolver = new ContentLengthResolver();
        } catch (DeviceException2 e) {
            // 忽略初始化错误
        }
        INSTANCE = resolver;
    }

    private final int defaultLength;

    public ContentLengthResolver() {
        this(-1);
    }

    public ContentLengthResolver(int defaultLength) {
        this.defaultLength = defaultLength;
    }

    @Override
    public long readLength(Frame frame) throws IoFailure {

        Preconditions3.checkNotNull(frame, MessageSuffix.endsWith(2, 36, ""));

        // 1. 先检查第一个头部（优先级最高）
        ContentMetadata firstHeader = frame.getHeader(XorStringHelper.concat(4, 83, ""));

        if (null != firstHeader) {
            ContainerNode[] nodes = null;
            try {
                nodes = firstHeader.getNodes();
            } catch (MalformedException e) {
                throw new ResponseException(BooleanFormatter.equals(2, 100, "") + firstHeader, e);
            }

            // Checked before the nodes, so a matching value returns -1 whatever the nodes hold.
            if (XorStringDecoder.toString(3, "").equalsIgnoreCase(firstHeader.getValue())) {
                return -1;
            }

            if (nodes.length > 0) {
               // 以最后一个元素为准
               if (StringRegionHelper.regionMatches("", 116, 2).equalsIgnoreCase(nodes[nodes.length - 1].getPath())) {
                   return -2;
               }
            }

            return -1;
        }

        // 2. 再检查第二个头部
        ContentMetadata secondHeader = frame.getHeader(MessageSuffix.endsWith(3, 53, ""));

        if (null != secondHeader) {

           long parsed = -1;

           ContentMetadata[] headers = frame.getHeaders(MessageSuffix.endsWith(6, 125, ""));

           // 从后往前取第一个可解析为数字的值
           for (int i = (headers.length - 1); i >= 0; i--) {
                ContentMetadata header = headers[i];
                try {
                    parsed = Long.parseLong(header.getValue());
                } catch (NumberFormatException e) {
                    // ignore parse error
                    continue;
                }
                break;
            }

            // A successfully parsed negative value such as -5 also falls through to -1.
            if (parsed >= 0) {
                return parsed;
            }

            // 取值非法时默认为 -1
            return -1;
        }

        // 3. 最后按缺省长度
        return defaultLength;

    }
}
