/*
 * Sends category, action and label events, and page views, to analytics.
 */
package com.lordavia.core.service;

/**
 * 统计服务
 */
public interface IDataAnalyticsService {
    void submitEvent(String category, String action, String label);

    void screenView(String pageName);
}
