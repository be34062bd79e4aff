/*
 * Request options subclass that adds a list of tag strings under a name alias, plus three string
 * constants that the shared decoder builds when the class loads.
 */
package cynoVel;

import base.RequestOptions;

import Strings.StringDecoder;

import java.util.List;

import data.annotations.NameAlias;

/**
 * 渠道配置类
 */
public class ChannelConfig extends RequestOptions {

    /**
     * 渠道标签列表
     */
    @NameAlias("")
    public List<String> tags;


    public static final String EXCHANGE_TYPE = StringDecoder.decode(new byte[]{}, "");
    public static final String EMPTY_VALUE = StringDecoder.decode(new byte[]{}, "");
    public static final String SUBSCRIBE_TYPE = StringDecoder.decode(new byte[]{}, "");
}
