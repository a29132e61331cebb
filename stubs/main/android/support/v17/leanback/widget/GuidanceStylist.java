// Stand-in for the leanback library's GuidanceStylist (not served by any registry here): only the
// Guidance that SignOutFragment builds; the breadcrumb and icon are not shown.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

public class GuidanceStylist {

    /** The title, description, breadcrumb and icon shown beside a guided step's actions. */
    public static class Guidance {
        private final String mTitle;
        private final String mDescription;

        /**
         * Drops the breadcrumb and icon, whereas leanback's Guidance keeps both for its getters.
         */
        public Guidance(String title, String description, String breadcrumb, Drawable icon) {
            mTitle = title;
            mDescription = description;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
