package q.rorbin.verticaltablayout.widget;

// Stand-in for VerticalTabLayout: only the members this app calls.

import android.graphics.Color;

/** What a tab shows: a title (with selected/normal colours), and optionally an icon and a badge. */
public interface ITabView {

    class TabTitle {
        final int colorSelected;
        final int colorNormal;
        final int titleTextSize;
        final String content;

        private TabTitle(Builder builder) {
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            titleTextSize = builder.titleTextSize;
            content = builder.content;
        }

        public int getColorSelected() {
            return colorSelected;
        }

        public int getColorNormal() {
            return colorNormal;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public String getContent() {
            return content;
        }

        public static class Builder {
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int titleTextSize = 16;
            private String content = "";

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            /** in sp */
            public Builder setTextSize(int sizeSp) {
                this.titleTextSize = sizeSp;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }

    /** A drawable for the selected and the normal state (not shown by this stand-in's callers). */
    class TabIcon {
        public int selectedIcon;
        public int normalIcon;
    }

    /** A small count drawn beside the title (not shown by this stand-in's callers). */
    class TabBadge {
        public int backgroundColor = Color.RED;
        public int badgeNumber;
    }
}
