// Stand-in for the leanback library's GuidedAction (not served by any registry here): an id and a
// title, made with its Builder.
package android.support.v17.leanback.widget;

public class GuidedAction {

    private long mId;
    private CharSequence mTitle;

    public long getId() {
        return mId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public static class Builder {
        private final GuidedAction mAction = new GuidedAction();

        public Builder id(long id) {
            mAction.mId = id;
            return this;
        }

        public Builder title(CharSequence title) {
            mAction.mTitle = title;
            return this;
        }

        /**
         * Returns one shared instance on every call, whereas leanback's build makes a new action
         * each time.
         */
        public GuidedAction build() {
            return mAction;
        }
    }
}
