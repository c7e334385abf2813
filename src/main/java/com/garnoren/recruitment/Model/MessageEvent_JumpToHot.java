/*
 * Carries one refresh flag. The no-argument constructor leaves it false, and the other constructor
 * or setRefresh sets it.
 */
package com.garnoren.recruitment.Model;

public class MessageEvent_JumpToHot {

    private boolean Refresh;

    public MessageEvent_JumpToHot() {
    }

    public MessageEvent_JumpToHot(boolean refresh) {
        Refresh = refresh;
    }

    public boolean isRefresh() {
        return Refresh;
    }

    public void setRefresh(boolean refresh) {
        Refresh = refresh;
    }
}
