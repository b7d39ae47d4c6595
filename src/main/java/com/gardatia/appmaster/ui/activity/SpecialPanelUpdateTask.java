/*
 * Carries querySpecialPermissionStats results to the main thread for updateSpecialPanel. count1 is
 * the forbidden special-permission row count and count2 today's records. text1, text2 and text3
 * are app name, permission label and elapsed time, in that method's parameter order.
 */
package com.gardatia.appmaster.ui.activity;

final class SpecialPanelUpdateTask implements Runnable {
    private final AppPermissionFragment owner;
    private final int count1;
    private final int count2;
    private final String text1;
    private final String text2;
    private final String text3;

    private SpecialPanelUpdateTask(AppPermissionFragment fragment, int c1, int c2, String t1, String t2, String t3) {
        owner = fragment;
        count1 = c1;
        count2 = c2;
        text1 = t1;
        text2 = t2;
        text3 = t3;
    }

    public static Runnable create(AppPermissionFragment frag, int c1, int c2, String t1, String t2, String t3) {
        return new SpecialPanelUpdateTask(frag, c1, c2, t1, t2, t3);
    }

    @Override
    public void run() {
        owner.updateSpecialPanel(count1, count2, text1, text2, text3);
    }
}
