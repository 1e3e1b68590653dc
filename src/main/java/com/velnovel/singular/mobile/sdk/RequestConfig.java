/*
 * Holds a list of configuration items plus up to five attached sub-collections: the session,
 * cookie, option, filter and label sets. Each setter stores its collection, appends that
 * collection's items to the inherited items list, and then calls notifyChanged, so listeners see
 * the added items. Getters return the stored reference, which is null until its setter runs.
 * dispose releases each stored collection that is not null.
 */
package com.velnovel.singular.mobile.sdk;

import java.util.List;

/**
 * 配置信息集合。
 *
 */
public class RequestConfig extends ItemListBase<ColorDataSet<?>> {

  /**
   * 默认构造函数。
   */
  public RequestConfig() {
  }

  /**
   * 根据配置元素的集合构造配置集。
   *
   * @param items – 配置元素的集合
   */
  public RequestConfig(List<String> items) {
    super(items);
  }

  /**
   * 根据配置元素的数组构造配置集。
   *
   * @param items – 配置元素的数组
   */
  public RequestConfig(String[] items) {
    super(items);
  }

  /**
   * 释放所有的持有资源。
   */
  @Override
  public void dispose() {
      // Disposes in a fixed order: label, cookie, filter, option, then session set. Fields and
      // items are left in place, so getters still return the disposed collections.
      final com.velnovel.singular.mobile.sdk.SmoothedSeries labelSet = this.labelSet;
      if (null != labelSet) {
        labelSet.dispose();
      }
      final com.velnovel.singular.mobile.sdk.TypedItemList cookieStore = this.cookieStore;
      if (null != cookieStore) {
        cookieStore.dispose();
      }
      final com.velnovel.singular.mobile.sdk.PropertyList filterSet = this.filterSet;
      if (null != filterSet) {
        filterSet.dispose();
      }
      final com.velnovel.singular.mobile.sdk.OptionSet optionSet = this.optionSet;
      if (null != optionSet) {
        optionSet.dispose();
      }
      final com.velnovel.singular.mobile.sdk.SessionStore sessionStore = this.sessionStore;
      if (null != sessionStore) {
        sessionStore.dispose();
      }
  }

  /**
   * 设置会话集合。
   *
   * @param sessionStore – 会话的集合
   */
  public void setSessionStore(SessionStore sessionStore) {
    // The field is assigned before getItems is called. A null argument therefore throws
    // NullPointerException with the field already set and no items added.
    this.sessionStore = sessionStore;
    // Appends without removing items added from an earlier store, so setting the same store twice
    // adds its items twice.
    this.items.addAll(sessionStore.getItems());
    notifyChanged();
  }

  private SessionStore sessionStore;

  /**
   * 设置该集合，并把其元素追加到配置集。
   *
   * @param cookieStore – 要追加的集合
   */
  public void setCookieStore(TypedItemList cookieStore) {
    this.cookieStore = cookieStore;
    // Same pattern as setSessionStore: store the reference, append its items, then notify.
    this.items.addAll(cookieStore.getItems());
    notifyChanged();
  }

  private TypedItemList cookieStore;

  /**
   * 获取该集合，可能是 null。
   *
   * @return 已设置的集合
   */
  public TypedItemList getCookieStore() {
      return cookieStore;
  }

  /**
   * 获取标签集合，可能是 null。
   *
   * @return 已设置的标签集合
   */
  public SmoothedSeries getLabelSet() {
      return labelSet;
  }

  /**
   * 获取会话列表，可能是 null。
   *
   * @return 会话参数化配置
   */
  public SessionStore getSessionStore() {
      return sessionStore;
  }

  /**
   * 设置选项集合。
   *
   * @param optionSet – 选项集合
   */
  public void setOptionSet(OptionSet optionSet) {
    this.optionSet = optionSet;
    this.items.addAll(optionSet.getItems());
    notifyChanged();
  }

  private OptionSet optionSet;

  /**
   * 设置过滤集合。
   *
   * @param filterSet – 过滤集合
   */
  public void setFilterSet(PropertyList filterSet) {
    this.filterSet = filterSet;
    this.items.addAll(filterSet.getItems());
    notifyChanged();
  }

  private PropertyList filterSet;

  /**
   * 设置标签集合。
   *
   * @param labelSet – 标签集合
   */
  public void setLabelSet(SmoothedSeries labelSet) {
    this.labelSet = labelSet;
    this.items.addAll(labelSet.getItems());
    notifyChanged();
  }

  private SmoothedSeries labelSet;

  /**
   * 获取选项集合，可能是 null。
   *
   * @return 已设置的选项集合
   */
  public OptionSet getOptionSet() {
      return optionSet;
  }

  /**
   * 获取过滤集合，可能是 null。
   *
   * @return 已设置的过滤集合
   */
  public PropertyList getFilterSet() {
      return filterSet;
  }
}
