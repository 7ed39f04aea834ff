/*
 * Names the two call modes an API request can use: syn and async.
 */
package com.garneno.hol.android.jkda.core.client.type;

public enum ApiType {
    syn,    //同步
    async   //异步
}
