/*
 * Settings screen that builds its header list by parsing the pref_headers XML itself, taking a
 * title, icon and fragment class from each header tag. A cloud-sync header is then inserted at the
 * third position. The theme is applied before the base onCreate runs.
 */
package com.talvenix.sportsman.activities;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.activities.SettingsActivityBase;
import com.talvenix.sportsprofile.fragments.settings.SettingsCloudFragment;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import unnamed.HeaderAttrs;
import unnamed.ThemeUtils2;

public class SettingsActivity extends SettingsActivityBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeUtils2.applyTheme(this);
        useAppTheme = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void loadHeaders(ArrayList list) {
        try (XmlResourceParser parser = getResources().getXml(R.xml.pref_headers)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips the prolog and whitespace to reach the root start tag.
            do {
                type = parser.next();
            } while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG);

            String name = parser.getName();
            if (!"preference-headers".equals(name)) {
                throw new RuntimeException("XML document must start with <preference-headers> tag; found"
                        + name + " at " + parser.getPositionDescription());
            }

            // The loop stops only at the root's own end tag. With the root at depth 1, header tags
            // sit at depth 2, so their end tags do not end the loop.
            int depth = parser.getDepth();
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }
                if ("header".equals(parser.getName())) {
                    Header header = new Header();
                    try (TypedArray array = obtainStyledAttributes(attrs, HeaderAttrs.styleable)) {
                        // Style indices are 2 for the title, 1 for the icon and 0 for the fragment
                        // class. A title given as a string resource is stored by id; a literal
                        // title is stored as text.
                        TypedValue value = array.peekValue(2);
                        if (value != null && value.type == TypedValue.TYPE_STRING) {
                            if (value.resourceId != 0) {
                                header.titleRes = value.resourceId;
                            } else {
                                header.title = value.string;
                            }
                        }
                        header.iconRes = array.getResourceId(1, 0);
                        header.fragment = array.getString(0);
                    }
                    list.add(header);
                } else {
                    // skip an unknown tag together with its children
                    int tagDepth = parser.getDepth();
                    do {
                        type = parser.next();
                    } while (type != XmlPullParser.END_DOCUMENT
                            && (type != XmlPullParser.END_TAG || parser.getDepth() > tagDepth));
                }
            }
        } catch (Exception e) {
            // Any parse failure, including the missing-root exception above, is only printed. The
            // headers read so far stay in the list, and the cloud header is still added.
            e.printStackTrace();
        }
        Header header = new Header();
        header.titleRes = R.string.pref_cloud_sync;
        header.iconRes = R.drawable.cloud_24;
        header.fragment = SettingsCloudFragment.class.getName();
        // Inserting at index 2 requires at least two headers already in the list; otherwise add
        // throws IndexOutOfBoundsException.
        list.add(2, header);
    }
}
