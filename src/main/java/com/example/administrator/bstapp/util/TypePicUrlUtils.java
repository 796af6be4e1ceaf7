/*
 * Joins a list of strings into one string, separated by commas or by vertical bars.
 */
package com.example.administrator.bstapp.util;

import java.util.List;

public class TypePicUrlUtils {

    public static String getString(List<String> list){
        String text = "";
        for(String title:list){
            // An empty result so far counts as the start, so leading empty items vanish:
            // ["","a","b"] gives "a,b", while ["a","","b"] gives "a,,b".
            if("".equals(text)){
                text = title;
            }else {
                text += ","+title;
            }
        }
        return text;
    }

    public static String getBarJoinedString(List<String> list){
        String text = "";
        for(String title:list){
            if("".equals(text)){
                text = title;
            }else {
                text += "|"+title;
            }
        }
        return text;
    }

}
