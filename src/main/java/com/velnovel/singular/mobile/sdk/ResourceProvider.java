package com.velnovel.singular.mobile.sdk;

/**
 * 配置选项的解析接口，继承 Lookup 接口，添加选项集访问方法。
 *
 */
public interface ResourceProvider extends Lookup {

     /**
      * 返回当前解析器关联的选项集。
      *
      * @return 选项集
      */
     public OptionSet getOptionSet();
}
