// A small replacement for devlight's NavigationTabBar (not served): a row of icon tabs, the selected
// one on its model's colour, reporting the selected index to a listener. Called members only.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Here the tabs are child ImageViews of equal weight in a LinearLayout, while devlight's bar is a
 * single View that draws its tabs itself, with animation and titles, neither of which is shown
 * here.
 */
public class NavigationTabBar extends LinearLayout {

    private final List<Model> models = new ArrayList<>();
    private int modelIndex = -1;
    private OnTabBarSelectedIndexListener listener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> newModels) {
        models.clear();
        models.addAll(newModels);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable(models.get(i).icon);
            tab.setScaleType(ImageView.ScaleType.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModelIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setGravity(Gravity.CENTER_VERTICAL);
        showSelection();
    }

    /**
     * Selects the tab; a change of tab is reported to the listener (start, then end).
     */
    public void setModelIndex(int index) {
        if (index == modelIndex || index < 0 || index >= models.size()) {
            return;
        }
        modelIndex = index;
        showSelection();
        if (listener != null) {
            listener.onStartTabSelected(models.get(index), index);
            // Both callbacks fire together at once here, while in devlight's bar the end callback
            // waits until the selection animation has finished.
            listener.onEndTabSelected(models.get(index), index);
        }
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == modelIndex ? models.get(i).color : Color.TRANSPARENT);
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }
}
