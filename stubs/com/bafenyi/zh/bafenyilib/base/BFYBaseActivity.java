/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the base activity of the app's
 * screens, a swipe-back activity.
 */
package com.bafenyi.zh.bafenyilib.base;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BFYBaseActivity extends SwipeBackActivity {
}
