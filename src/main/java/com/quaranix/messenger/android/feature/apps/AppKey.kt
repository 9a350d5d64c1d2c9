/*
 * Each constant names one kind of app and carries the string key used for it; for DOCUMENTS the
 * key differs from the constant's name.
 */
package com.quaranix.messenger.android.feature.apps

enum class AppKey(val value: String) {
    HOMEPAGE("homepage"), TIMELINE("timeline"), STORIES("stories"), BLOG("blog"), WIKI("wiki"), EVENTS("events"),
    LIST("list"), DOCUMENTS("file-library"), FORM("form"), FORUM("forum"), CONTENT("content"),
    CHAMPIONSHIP("championship"), TASK("task"), NON_NATIVE_APPS("non_native_apps"), USER_PROFILE("user_profile"),
    COMMUNITY_INFO("community_info"), PAGE_INFO("page_info"), MANAGE_APP("manage_app"), NOTIFICATIONS("notifications");
}
