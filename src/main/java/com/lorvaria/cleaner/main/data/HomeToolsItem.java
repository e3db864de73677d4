/*
 * Holds one tool row. The title, message, icon and router target are fixed at construction, while
 * the styled message, button text and button state can be changed later through their setters.
 */
package com.lorvaria.cleaner.main.data;

import android.net.Uri;
import android.text.Spanned;

/**
 * One tool of the tool lists. A button state of 1 is locked, 2 ready, 3 done.
 */
public class HomeToolsItem {

    private final String title;
    private final String msg;
    /**
     * Kept beside the plain msg; the constructor checks neither for null, so either may be null.
     */
    private Spanned msgSpannable;
    private final int icon;
    private String buttonText;
    /**
     * Nothing here enforces the 1, 2, 3 range; any int is stored and returned as given.
     */
    private int buttonState;
    /**
     * Fixed at construction, so a row that must open a different target needs a new item.
     */
    private final Uri routerUri;

    public HomeToolsItem(String title, String msg, Spanned msgSpannable, int icon, String buttonText, int buttonState, Uri routerUri) {
        this.title = title;
        this.msg = msg;
        this.msgSpannable = msgSpannable;
        this.icon = icon;
        this.buttonText = buttonText;
        this.buttonState = buttonState;
        this.routerUri = routerUri;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public Spanned getMsgSpannable() {
        return msgSpannable;
    }

    public void setMsgSpannable(Spanned msgSpannable) {
        this.msgSpannable = msgSpannable;
    }

    public int getIcon() {
        return icon;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public Uri getRouterUri() {
        return routerUri;
    }
}
