/*
 * Lets greenDAO store Uri properties as their string form and rebuild them with Uri.parse when
 * read.
 */
package com.media.music.data.local.dao;

import android.net.Uri;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UriConverter implements PropertyConverter<Uri, String> {

    @Override
    public String convertToDatabaseValue(Uri entityProperty) {
        return entityProperty.toString();
    }

    @Override
    public Uri convertToEntityProperty(String databaseValue) {
        return Uri.parse(databaseValue);
    }
}
