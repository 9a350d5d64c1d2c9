package com.quaranix.messenger.android.feature.contactdetails

/**
 * The type of a profile field, by the backend's type name. The profile screen picks each text
 * field's input check by this order: LINK, EMAIL and PHONE at 6, 7 and 8 get their own checks;
 * DATE, DATETIME and BOOLEAN are bound before that choice.
 */
enum class ContactFieldType {
    TEXT,
    CHECKBOX,
    MULTISELECT,
    TEXTAREA,
    OPTIONS,
    RADIO,
    LINK,
    EMAIL,
    PHONE,
    DATE,
    DATETIME,
    BOOLEAN
}
