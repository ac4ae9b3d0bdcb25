/*
 * Stand-in for the ResideMenu side-menu library, which no package registry serves. A small working
 * side menu with only the members the app calls: it sits beside the activity's content, lists its
 * items, and while open shows them with the content shrunk by the scale value. It has no swipe
 * gestures; the menu button opens it.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final ScrollView menuScroll;
    private final LinearLayout menuItems;
    private View content;
    private float scaleValue = 0.5f;
    private boolean opened;

    public ResideMenu(Context context) {
        super(context);
        menuItems = new LinearLayout(context);
        menuItems.setOrientation(LinearLayout.VERTICAL);
        menuItems.setGravity(Gravity.CENTER_VERTICAL);
        menuScroll = new ScrollView(context);
        menuScroll.addView(menuItems);
        menuScroll.setVisibility(GONE);
        addView(menuScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content into this menu, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int imageResource) {
        setBackgroundResource(imageResource);
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    /** This stand-in has no swipe gestures, so there is nothing to turn off. */
    public void setSwipeDirectionDisable(int direction) {
    }

    /** This stand-in has one list of items, on the left. */
    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        menuItems.addView(menuItem);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        opened = true;
        menuScroll.setVisibility(VISIBLE);
        // The content shrinks towards the right edge, leaving the left side to the menu.
        content.setPivotX(content.getWidth());
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
    }

    public void closeMenu() {
        opened = false;
        menuScroll.setVisibility(GONE);
        content.setScaleX(1);
        content.setScaleY(1);
    }
}
