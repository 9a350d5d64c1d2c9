/*
 * Inflates a layout with a LayoutInflater taken from the parent's context, after null-checking the
 * parent.
 */
package app.documents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewInflater {
    public static View inflate(ViewGroup parent, String parameterName, int layoutRes, ViewGroup attachTo, boolean attachToRoot) {
        // parameterName becomes the name reported in the exception when parent is null.
        Intrinsics.checkNotNullParameter(parent, parameterName);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return layoutInflater.inflate(layoutRes, attachTo, attachToRoot);
    }
}
