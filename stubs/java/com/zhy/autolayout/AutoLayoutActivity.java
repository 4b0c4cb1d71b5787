// Stand-in for AutoLayout's AutoLayoutActivity, based on the Fragmentation stand-in's SupportActivity (its callers use both); layouts keep their sizes.
package com.zhy.autolayout;

import me.yokeyword.fragmentation.SupportActivity;

public class AutoLayoutActivity extends SupportActivity {
}
