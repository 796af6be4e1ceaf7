/*
 * Server endpoint addresses, each made by appending a path to the base URL, so changing URL moves
 * every endpoint at once.
 */
package com.example.administrator.bstapp.util;

public class MyUrl {
    /**
     * Ends with a slash because each path below is appended without a leading one.
     */
    public final static String URL = "http://www.example/";

    public final static String LOGIN = URL+"index.php/Home/Index/index.html";
    public final static String DATA = URL+"index.php/Home/Interface/index.html";//首页
    public final static String SHARE = URL+"index.php/Home/Interface/share.html";//分享
    public final static String PRESS_ZAN = URL+"index.php/Home/Interface/up.html";//点赞
    public final static String EVALUATE = URL+"index.php/Home/Interface/discuss.html";//评论
}
