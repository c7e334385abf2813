/*
 * Stand-in for NoHttp's Headers (see NoHttp.java): handed to a download's onStart; the app reads none.
 */
package com.yanzhenjie.nohttp;

public class Headers {
}
