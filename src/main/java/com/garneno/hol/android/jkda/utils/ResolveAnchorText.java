/*
 * Rewrites custom <M …>…</M> anchor markup into <a> links. Each href becomes an in-app scheme URL
 * that carries the full H5 address of the page it linked to.
 */
package com.garneno.hol.android.jkda.utils;

import com.garneno.hol.android.jkda.common.constant.URLs;

import java.util.ArrayList;
import java.util.List;

public class ResolveAnchorText {

    /**
     * True when origin contains includeType as a plain substring. origin must not be null.
     */
    public static boolean isAnchorText(String origin, String includeType){
        boolean isanchor;
        if(origin.contains(includeType)){
            isanchor = true;
        }else{
            isanchor = false;
        }
        return  isanchor;
    }
     /**
     * 解析锚文本
     * @param text 内容
     * @return 解析锚文本
     */
    public static String getAnchorText(String text){
        StringBuffer buff = new StringBuffer();
        String replaceanchorType = text.replace("<M","<a");
        String repl = replaceanchorType.replace("</M>","</a>");
        String replac = repl.replace("id='", "href='");
        // Each piece after the first holds one link, from just after a 'type' up to the next one.
        // Every such piece must contain href=' and html', or substring throws.
        String[] split = replac.split("type");
        List<String> list = new ArrayList<>();
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            String ss = split[i];
            if( i!= 0) {
                // +6 skips href=' and +4 keeps html but drops its closing quote, so
                // href='a/b.html' yields a/b.html.
                String anchorText = ss.substring(ss.indexOf("href") + 6, ss.indexOf("html'") + 4);
                String url = URLs.HOST_JKDA_H5 + anchorText;
                lists.add(url);
            }
            if( i==0){
                buff.append(replac.contains("type") ? ss + "type" : ss);
            }else{
                String anchorText = ss.substring(ss.indexOf("href") + 6, ss.indexOf("html'") + 4);
                list.add(anchorText);
                // Together with the 'type' appended after the first piece, this puts one 'type'
                // back between each pair of pieces. Three pieces become p0 type p1 type p2.
                if( i!= 1) {
                    buff.append("type");
                }
                // Piece i has its relative path at index i-1 in list and its full URL at index i-1
                // in lists. Here the path is replaced by the scheme URL.
                String t1 = ss.replace(list.get(i - 1),"jkda://blb.app/AnchorTextActivity?imgurl=" + lists.get(i - 1));
               buff.append(t1);
            }
        }
        return buff.toString();
    }
}
