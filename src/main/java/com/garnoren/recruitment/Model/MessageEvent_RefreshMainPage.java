/*
 * Carries one refresh flag, declared after the constructors. The no-argument constructor leaves it
 * false, and the other constructor and setRefresh write what isRefresh reads.
 */
package com.garnoren.recruitment.Model;

public class MessageEvent_RefreshMainPage {
    public MessageEvent_RefreshMainPage() {
    }

    public MessageEvent_RefreshMainPage(boolean refresh) {
        isRefresh = refresh;
    }

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
