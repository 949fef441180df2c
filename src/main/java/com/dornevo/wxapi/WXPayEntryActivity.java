/*
 * Subclasses XWXPayEntryActivity without adding members, so all its behavior is inherited.
 */
package com.dornevo.wxapi;

import com.puti.paylib.XWXPayEntryActivity;

public class WXPayEntryActivity extends XWXPayEntryActivity {
}
